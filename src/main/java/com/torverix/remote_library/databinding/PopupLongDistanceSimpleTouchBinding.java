/*
 * Binds the 16 required child views of popup_long_distance_simple_touch under a LinearLayout root:
 * two user slots, each with an image, a state view and a text, a close text, two follow hint
 * texts, a LongDistanceLineView, a LongDistancePlayView, a SeekBar with a FrameLayout, and three
 * control texts. inflate always passes the new root to bind, which looks the views up in a fixed
 * order and returns a full binding or throws on the first missing id. Connecting playView to
 * lineView is left to the caller.
 */
package com.torverix.remote_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverix.remote_library.R;
import com.torverix.remote_library.touchview.views.LongDistanceLineView;
import com.torverix.remote_library.touchview.views.LongDistancePlayView;

/**
 * View binding for popup_long_distance_simple_touch. Every public field is a view that the layout must contain.
 */
public final class PopupLongDistanceSimpleTouchBinding implements ViewBinding {
  /**
   * bind casts the passed root to LinearLayout only after every lookup has succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the two slots exposes an image and a state view, but no container layout.
   */
  @NonNull
  public final ImageView userImage1;

  /**
   * Plain View, so any view class with this id is accepted.
   */
  @NonNull
  public final View userState1;

  @NonNull
  public final TextView touchHouseTxt;

  @NonNull
  public final ImageView userImage2;

  @NonNull
  public final View userState2;

  @NonNull
  public final TextView touchGuestTxt;

  @NonNull
  public final TextView closeBtn;

  @NonNull
  public final TextView followHintTxt;

  @NonNull
  public final TextView sheFollowHint;

  /**
   * Track view that shows points only once something pushes them, such as playView after
   * setPlayLineView.
   */
  @NonNull
  public final LongDistanceLineView lineView;

  /**
   * Touch pad; nothing in the binding links it to lineView.
   */
  @NonNull
  public final LongDistancePlayView playView;

  @NonNull
  public final FrameLayout seekLayout;

  @NonNull
  public final SeekBar verticalSeek;

  @NonNull
  public final TextView mutualControl;

  @NonNull
  public final TextView followControl;

  @NonNull
  public final TextView acceptControl;

  /**
   * Private, so only bind creates instances, after every view has been found.
   */
  private PopupLongDistanceSimpleTouchBinding(@NonNull LinearLayout rootView, @NonNull ImageView userImage1, @NonNull View userState1, @NonNull TextView touchHouseTxt, @NonNull ImageView userImage2, @NonNull View userState2, @NonNull TextView touchGuestTxt, @NonNull TextView closeBtn, @NonNull TextView followHintTxt, @NonNull TextView sheFollowHint, @NonNull LongDistanceLineView lineView, @NonNull LongDistancePlayView playView, @NonNull FrameLayout seekLayout, @NonNull SeekBar verticalSeek, @NonNull TextView mutualControl, @NonNull TextView followControl, @NonNull TextView acceptControl) {
    this.rootView = rootView;
    this.userImage1 = userImage1;
    this.userState1 = userState1;
    this.touchHouseTxt = touchHouseTxt;
    this.userImage2 = userImage2;
    this.userState2 = userState2;
    this.touchGuestTxt = touchGuestTxt;
    this.closeBtn = closeBtn;
    this.followHintTxt = followHintTxt;
    this.sheFollowHint = sheFollowHint;
    this.lineView = lineView;
    this.playView = playView;
    this.seekLayout = seekLayout;
    this.verticalSeek = verticalSeek;
    this.mutualControl = mutualControl;
    this.followControl = followControl;
    this.acceptControl = acceptControl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLongDistanceSimpleTouchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLongDistanceSimpleTouchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root; with true the inflater would
    // return parent and bind would search and cast that.
    View root = inflater.inflate(R.layout.popup_long_distance_simple_touch, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLongDistanceSimpleTouchBinding bind(@NonNull View rootView) {
    // Carries the id being looked up, so the exception below names the missing view.
    int id;
    // Labeled block: a failed lookup breaks straight to the exception, and only a full run
    // returns.
    missingId: {
      id = R.id.user_image1;
      // Searches the descendants of rootView only, and gets null if rootView is not a ViewGroup.
      ImageView userImage1 = ViewBindings.findChildViewById(rootView, id);
      if (userImage1 == null) {
        break missingId;
      }

      id = R.id.user_state1;
      View userState1 = ViewBindings.findChildViewById(rootView, id);
      if (userState1 == null) {
        break missingId;
      }

      // Order matters: when several views are absent, only the first in this sequence is reported.
      id = R.id.touch_house_txt;
      TextView touchHouseTxt = ViewBindings.findChildViewById(rootView, id);
      if (touchHouseTxt == null) {
        break missingId;
      }

      id = R.id.user_image2;
      ImageView userImage2 = ViewBindings.findChildViewById(rootView, id);
      if (userImage2 == null) {
        break missingId;
      }

      id = R.id.user_state2;
      View userState2 = ViewBindings.findChildViewById(rootView, id);
      if (userState2 == null) {
        break missingId;
      }

      id = R.id.touch_guest_txt;
      TextView touchGuestTxt = ViewBindings.findChildViewById(rootView, id);
      if (touchGuestTxt == null) {
        break missingId;
      }

      id = R.id.close_btn;
      TextView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.follow_hint_txt;
      TextView followHintTxt = ViewBindings.findChildViewById(rootView, id);
      if (followHintTxt == null) {
        break missingId;
      }

      id = R.id.she_follow_hint;
      TextView sheFollowHint = ViewBindings.findChildViewById(rootView, id);
      if (sheFollowHint == null) {
        break missingId;
      }

      id = R.id.line_view;
      // A layout class that does not match the custom type throws ClassCastException here, not the
      // missing-view exception.
      LongDistanceLineView lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.play_view;
      LongDistancePlayView playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.seek_layout;
      FrameLayout seekLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekLayout == null) {
        break missingId;
      }

      id = R.id.vertical_seek;
      SeekBar verticalSeek = ViewBindings.findChildViewById(rootView, id);
      if (verticalSeek == null) {
        break missingId;
      }

      id = R.id.mutual_control;
      TextView mutualControl = ViewBindings.findChildViewById(rootView, id);
      if (mutualControl == null) {
        break missingId;
      }

      id = R.id.follow_control;
      TextView followControl = ViewBindings.findChildViewById(rootView, id);
      if (followControl == null) {
        break missingId;
      }

      id = R.id.accept_control;
      TextView acceptControl = ViewBindings.findChildViewById(rootView, id);
      if (acceptControl == null) {
        break missingId;
      }

      // All 16 views were found; the root cast to LinearLayout happens only at this point.
      return new PopupLongDistanceSimpleTouchBinding((LinearLayout) rootView, userImage1, userState1, touchHouseTxt, userImage2, userState2, touchGuestTxt, closeBtn, followHintTxt, sheFollowHint, lineView, playView, seekLayout, verticalSeek, mutualControl, followControl, acceptControl);
    }
    // Converts the numeric id to its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

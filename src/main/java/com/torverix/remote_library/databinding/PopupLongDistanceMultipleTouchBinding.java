/*
 * Binds the 26 required child views of popup_long_distance_multiple_touch under a LinearLayout
 * root: house and close texts, five user slots, follow and time texts, a LongDistanceLineView
 * track, a LongDistancePlayView touch pad, a SeekBar with a FrameLayout, and two control texts.
 * Every inflate path ends in bind, which looks the views up in a fixed order and either builds the
 * binding with all of them or throws, naming the first one missing. The binding only finds views.
 * Linking the play view to the line view through setPlayLineView is left to the caller.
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
 * View binding for popup_long_distance_multiple_touch. Every public field is a view that the layout must contain.
 */
public final class PopupLongDistanceMultipleTouchBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the passed view to LinearLayout, so a layout with
   * another root type fails with ClassCastException after all lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView houseTxt;

  @NonNull
  public final TextView closeBtn;

  /**
   * Slot 1 exposes only an image and a state view; slots 2 to 5 also expose their FrameLayout.
   */
  @NonNull
  public final ImageView userImage1;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View userState1;

  /**
   * Unlike slot 1, this slot's FrameLayout is reachable too, not just its image and state.
   */
  @NonNull
  public final FrameLayout userLayout2;

  @NonNull
  public final ImageView userImage2;

  @NonNull
  public final View userState2;

  @NonNull
  public final FrameLayout userLayout3;

  @NonNull
  public final ImageView userImage3;

  @NonNull
  public final View userState3;

  @NonNull
  public final FrameLayout userLayout4;

  @NonNull
  public final ImageView userImage4;

  @NonNull
  public final View userState4;

  @NonNull
  public final FrameLayout userLayout5;

  @NonNull
  public final ImageView userImage5;

  @NonNull
  public final View userState5;

  /**
   * A TextView despite its name; a view of another class under this id throws ClassCastException
   * in bind when assigned, not the missing-view exception.
   */
  @NonNull
  public final TextView multipleMoreImg;

  @NonNull
  public final TextView followNumTxt;

  @NonNull
  public final TextView followHintTxt;

  @NonNull
  public final TextView timeTxt;

  /**
   * Draws whatever strength points are pushed into it; this binding pushes none.
   */
  @NonNull
  public final LongDistanceLineView lineView;

  /**
   * Touch pad that feeds lineView only after setPlayLineView has been called with it.
   */
  @NonNull
  public final LongDistancePlayView playView;

  @NonNull
  public final FrameLayout seekLayout;

  /**
   * Bound only as a SeekBar; the binding sets no range or listener on it.
   */
  @NonNull
  public final SeekBar verticalSeek;

  @NonNull
  public final TextView permissionControl;

  @NonNull
  public final TextView acceptControl;

  /**
   * Private, so instances come only from bind, which has checked every argument for null.
   */
  private PopupLongDistanceMultipleTouchBinding(@NonNull LinearLayout rootView, @NonNull TextView houseTxt, @NonNull TextView closeBtn, @NonNull ImageView userImage1, @NonNull View userState1, @NonNull FrameLayout userLayout2, @NonNull ImageView userImage2, @NonNull View userState2, @NonNull FrameLayout userLayout3, @NonNull ImageView userImage3, @NonNull View userState3, @NonNull FrameLayout userLayout4, @NonNull ImageView userImage4, @NonNull View userState4, @NonNull FrameLayout userLayout5, @NonNull ImageView userImage5, @NonNull View userState5, @NonNull TextView multipleMoreImg, @NonNull TextView followNumTxt, @NonNull TextView followHintTxt, @NonNull TextView timeTxt, @NonNull LongDistanceLineView lineView, @NonNull LongDistancePlayView playView, @NonNull FrameLayout seekLayout, @NonNull SeekBar verticalSeek, @NonNull TextView permissionControl, @NonNull TextView acceptControl) {
    this.rootView = rootView;
    this.houseTxt = houseTxt;
    this.closeBtn = closeBtn;
    this.userImage1 = userImage1;
    this.userState1 = userState1;
    this.userLayout2 = userLayout2;
    this.userImage2 = userImage2;
    this.userState2 = userState2;
    this.userLayout3 = userLayout3;
    this.userImage3 = userImage3;
    this.userState3 = userState3;
    this.userLayout4 = userLayout4;
    this.userImage4 = userImage4;
    this.userState4 = userState4;
    this.userLayout5 = userLayout5;
    this.userImage5 = userImage5;
    this.userState5 = userState5;
    this.multipleMoreImg = multipleMoreImg;
    this.followNumTxt = followNumTxt;
    this.followHintTxt = followHintTxt;
    this.timeTxt = timeTxt;
    this.lineView = lineView;
    this.playView = playView;
    this.seekLayout = seekLayout;
    this.verticalSeek = verticalSeek;
    this.permissionControl = permissionControl;
    this.acceptControl = acceptControl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLongDistanceMultipleTouchBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLongDistanceMultipleTouchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's own root; with true the inflater would return
    // parent, which bind would then search and cast.
    View root = inflater.inflate(R.layout.popup_long_distance_multiple_touch, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLongDistanceMultipleTouchBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view that was not found.
    int id;
    // Labeled block: each failed lookup breaks out to the shared exception, and only a run that
    // finds every view reaches the return.
    missingId: {
      id = R.id.house_txt;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when rootView is not a ViewGroup.
      TextView houseTxt = ViewBindings.findChildViewById(rootView, id);
      if (houseTxt == null) {
        break missingId;
      }

      id = R.id.close_btn;
      TextView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.user_image1;
      ImageView userImage1 = ViewBindings.findChildViewById(rootView, id);
      if (userImage1 == null) {
        break missingId;
      }

      id = R.id.user_state1;
      // Lookups follow field order, so when several views are missing only the first in this
      // sequence is reported.
      View userState1 = ViewBindings.findChildViewById(rootView, id);
      if (userState1 == null) {
        break missingId;
      }

      id = R.id.user_layout2;
      FrameLayout userLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (userLayout2 == null) {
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

      id = R.id.user_layout3;
      FrameLayout userLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (userLayout3 == null) {
        break missingId;
      }

      id = R.id.user_image3;
      ImageView userImage3 = ViewBindings.findChildViewById(rootView, id);
      if (userImage3 == null) {
        break missingId;
      }

      id = R.id.user_state3;
      View userState3 = ViewBindings.findChildViewById(rootView, id);
      if (userState3 == null) {
        break missingId;
      }

      id = R.id.user_layout4;
      FrameLayout userLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (userLayout4 == null) {
        break missingId;
      }

      id = R.id.user_image4;
      ImageView userImage4 = ViewBindings.findChildViewById(rootView, id);
      if (userImage4 == null) {
        break missingId;
      }

      id = R.id.user_state4;
      View userState4 = ViewBindings.findChildViewById(rootView, id);
      if (userState4 == null) {
        break missingId;
      }

      id = R.id.user_layout5;
      FrameLayout userLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (userLayout5 == null) {
        break missingId;
      }

      id = R.id.user_image5;
      ImageView userImage5 = ViewBindings.findChildViewById(rootView, id);
      if (userImage5 == null) {
        break missingId;
      }

      id = R.id.user_state5;
      View userState5 = ViewBindings.findChildViewById(rootView, id);
      if (userState5 == null) {
        break missingId;
      }

      id = R.id.multiple_more_img;
      TextView multipleMoreImg = ViewBindings.findChildViewById(rootView, id);
      if (multipleMoreImg == null) {
        break missingId;
      }

      id = R.id.follow_num_txt;
      TextView followNumTxt = ViewBindings.findChildViewById(rootView, id);
      if (followNumTxt == null) {
        break missingId;
      }

      id = R.id.follow_hint_txt;
      TextView followHintTxt = ViewBindings.findChildViewById(rootView, id);
      if (followHintTxt == null) {
        break missingId;
      }

      id = R.id.time_txt;
      TextView timeTxt = ViewBindings.findChildViewById(rootView, id);
      if (timeTxt == null) {
        break missingId;
      }

      id = R.id.line_view;
      // The class in the layout must match the custom view type; a mismatch throws
      // ClassCastException here.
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

      id = R.id.permission_control;
      TextView permissionControl = ViewBindings.findChildViewById(rootView, id);
      if (permissionControl == null) {
        break missingId;
      }

      id = R.id.accept_control;
      TextView acceptControl = ViewBindings.findChildViewById(rootView, id);
      if (acceptControl == null) {
        break missingId;
      }

      // All 26 views were found; only now is the root cast to LinearLayout.
      return new PopupLongDistanceMultipleTouchBinding((LinearLayout) rootView, houseTxt, closeBtn, userImage1, userState1, userLayout2, userImage2, userState2, userLayout3, userImage3, userState3, userLayout4, userImage4, userState4, userLayout5, userImage5, userState5, multipleMoreImg, followNumTxt, followHintTxt, timeTxt, lineView, playView, seekLayout, verticalSeek, permissionControl, acceptControl);
    }
    // Converts the saved numeric id to its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carries the name, in keeping with the non-null contract of every
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

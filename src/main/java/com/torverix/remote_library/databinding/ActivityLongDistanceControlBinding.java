/*
 * Holds typed references to the views of the control screen layout, so callers reach them without
 * looking them up by id. inflate builds the view tree and passes it to bind, which finds each of
 * the sixteen required children by id. bind wraps the tools view in its own binding and hands
 * everything to the private constructor. If any required child is missing, bind stops and throws,
 * so a built instance has every field set.
 */
package com.torverix.remote_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverix.remote_library.R;

public final class ActivityLongDistanceControlBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind casts whatever root it is given to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View badgeView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RelativeLayout codeLayout;

  @NonNull
  public final TextView followHintTxt;

  @NonNull
  public final RelativeLayout gifLayout;

  @NonNull
  public final TextView longDistanceTips;

  @NonNull
  public final LinearLayout modeLayout;

  @NonNull
  public final ImageView moreImg;

  @NonNull
  public final TextView permissionTimer;

  @NonNull
  public final FrameLayout remoteLayout;

  @NonNull
  public final TextView remoteNum;

  /**
   * Not a plain view but the binding of the tools view, built in bind from the view found under
   * remote_tools_view.
   */
  @NonNull
  public final LongDistanceViewToolsBinding remoteToolsView;

  @NonNull
  public final TextView roomIdTxt;

  @NonNull
  public final TextView sendFeedBtn;

  @NonNull
  public final TextView sendMsgBtn;

  @NonNull
  public final TextView stateTxt;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private ActivityLongDistanceControlBinding(@NonNull RelativeLayout rootView,
      @NonNull View badgeView, @NonNull LinearLayout bottomLayout,
      @NonNull RelativeLayout codeLayout, @NonNull TextView followHintTxt,
      @NonNull RelativeLayout gifLayout, @NonNull TextView longDistanceTips,
      @NonNull LinearLayout modeLayout, @NonNull ImageView moreImg,
      @NonNull TextView permissionTimer, @NonNull FrameLayout remoteLayout,
      @NonNull TextView remoteNum, @NonNull LongDistanceViewToolsBinding remoteToolsView,
      @NonNull TextView roomIdTxt, @NonNull TextView sendFeedBtn, @NonNull TextView sendMsgBtn,
      @NonNull TextView stateTxt) {
    this.rootView = rootView;
    this.badgeView = badgeView;
    this.bottomLayout = bottomLayout;
    this.codeLayout = codeLayout;
    this.followHintTxt = followHintTxt;
    this.gifLayout = gifLayout;
    this.longDistanceTips = longDistanceTips;
    this.modeLayout = modeLayout;
    this.moreImg = moreImg;
    this.permissionTimer = permissionTimer;
    this.remoteLayout = remoteLayout;
    this.remoteNum = remoteNum;
    this.remoteToolsView = remoteToolsView;
    this.roomIdTxt = roomIdTxt;
    this.sendFeedBtn = sendFeedBtn;
    this.sendMsgBtn = sendMsgBtn;
    this.stateTxt = stateTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLongDistanceControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLongDistanceControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the root by hand afterwards; when attachToParent
    // is true, parent must not be null or addView fails.
    View root = inflater.inflate(R.layout.activity_long_distance_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLongDistanceControlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id in id before searching, so when a child is missing the break
    // leaves id naming the first missing view, and the code after the block builds the message
    // from it.
    missingId: {
      id = R.id.badge_view;
      View badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.code_layout;
      RelativeLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.follow_hint_txt;
      TextView followHintTxt = ViewBindings.findChildViewById(rootView, id);
      if (followHintTxt == null) {
        break missingId;
      }

      id = R.id.gif_layout;
      RelativeLayout gifLayout = ViewBindings.findChildViewById(rootView, id);
      if (gifLayout == null) {
        break missingId;
      }

      id = R.id.long_distance_tips;
      TextView longDistanceTips = ViewBindings.findChildViewById(rootView, id);
      if (longDistanceTips == null) {
        break missingId;
      }

      id = R.id.mode_layout;
      LinearLayout modeLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeLayout == null) {
        break missingId;
      }

      id = R.id.more_img;
      ImageView moreImg = ViewBindings.findChildViewById(rootView, id);
      if (moreImg == null) {
        break missingId;
      }

      id = R.id.permission_timer;
      TextView permissionTimer = ViewBindings.findChildViewById(rootView, id);
      if (permissionTimer == null) {
        break missingId;
      }

      id = R.id.remote_layout;
      FrameLayout remoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (remoteLayout == null) {
        break missingId;
      }

      id = R.id.remote_num;
      TextView remoteNum = ViewBindings.findChildViewById(rootView, id);
      if (remoteNum == null) {
        break missingId;
      }

      id = R.id.remote_tools_view;
      // The tools child is looked up as a plain View, then passed to
      // LongDistanceViewToolsBinding.bind to get its nested binding.
      View remoteToolsView = ViewBindings.findChildViewById(rootView, id);
      if (remoteToolsView == null) {
        break missingId;
      }
      LongDistanceViewToolsBinding binding_remoteToolsView = LongDistanceViewToolsBinding.bind(remoteToolsView);

      id = R.id.room_id_txt;
      TextView roomIdTxt = ViewBindings.findChildViewById(rootView, id);
      if (roomIdTxt == null) {
        break missingId;
      }

      id = R.id.send_feed_btn;
      TextView sendFeedBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendFeedBtn == null) {
        break missingId;
      }

      id = R.id.send_msg_btn;
      TextView sendMsgBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendMsgBtn == null) {
        break missingId;
      }

      id = R.id.state_txt;
      TextView stateTxt = ViewBindings.findChildViewById(rootView, id);
      if (stateTxt == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivityLongDistanceControlBinding((RelativeLayout) rootView, badgeView,
          bottomLayout, codeLayout, followHintTxt, gifLayout, longDistanceTips, modeLayout, moreImg,
          permissionTimer, remoteLayout, remoteNum, binding_remoteToolsView, roomIdTxt, sendFeedBtn,
          sendMsgBtn, stateTxt);
    }
    // getResourceName turns the numeric id into its full resource name in package:type/entry form
    // for the message, and the throw means bind never returns a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

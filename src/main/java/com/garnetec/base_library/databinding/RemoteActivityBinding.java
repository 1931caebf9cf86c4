/*
 * Maps the remote_activity layout, a LinearLayout root, onto eleven public fields: five TextViews,
 * an ImageView, three containers, a plain View and a nested binding for the remote_tools_view
 * subtree. Callers get an instance from either inflate overload or from bind, and each inflate
 * call builds the tree and passes its root to bind. bind searches the ids in field order and stops
 * at the first absent one, reporting its resource name. It wraps remote_tools_view with
 * RemoteViewToolsBinding.bind before going on, so the outer binding exists only once all its own
 * lookups and that nested bind have returned.
 */
package com.garnetec.base_library.databinding;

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

import com.garnetec.base_library.R;

public final class RemoteActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so the lookup below accepts whatever view class carries the badge_view
   * id.
   */
  @NonNull
  public final View badgeView;

  @NonNull
  public final RelativeLayout gifLayout;

  @NonNull
  public final LinearLayout modeLayout;

  @NonNull
  public final FrameLayout remoteLayout;

  @NonNull
  public final TextView remoteNum;

  /**
   * Holds a nested binding object rather than a view; it is built from the view found at
   * remote_tools_view.
   */
  @NonNull
  public final RemoteViewToolsBinding remoteToolsView;

  @NonNull
  public final TextView roomIdTxt;

  @NonNull
  public final TextView sendFeedBtn;

  @NonNull
  public final TextView sendMsgBtn;

  @NonNull
  public final ImageView shareImg;

  @NonNull
  public final TextView stateTxt;

  private RemoteActivityBinding(@NonNull LinearLayout rootView, @NonNull View badgeView,
      @NonNull RelativeLayout gifLayout, @NonNull LinearLayout modeLayout,
      @NonNull FrameLayout remoteLayout, @NonNull TextView remoteNum,
      @NonNull RemoteViewToolsBinding remoteToolsView, @NonNull TextView roomIdTxt,
      @NonNull TextView sendFeedBtn, @NonNull TextView sendMsgBtn, @NonNull ImageView shareImg,
      @NonNull TextView stateTxt) {
    this.rootView = rootView;
    this.badgeView = badgeView;
    this.gifLayout = gifLayout;
    this.modeLayout = modeLayout;
    this.remoteLayout = remoteLayout;
    this.remoteNum = remoteNum;
    this.remoteToolsView = remoteToolsView;
    this.roomIdTxt = roomIdTxt;
    this.sendFeedBtn = sendFeedBtn;
    this.sendMsgBtn = sendMsgBtn;
    this.shareImg = shareImg;
    this.stateTxt = stateTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach false keeps the returned view the layout root,
    // which bind needs for its LinearLayout cast.
    View root = inflater.inflate(R.layout.remote_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.badge_view;
      View badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.gif_layout;
      RelativeLayout gifLayout = ViewBindings.findChildViewById(rootView, id);
      if (gifLayout == null) {
        break missingId;
      }

      id = R.id.mode_layout;
      LinearLayout modeLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeLayout == null) {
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
      // Looked up as a plain View first, so this null check covers only the subtree's root; the
      // nested bind on the next line handles what is inside it.
      View remoteToolsView = ViewBindings.findChildViewById(rootView, id);
      if (remoteToolsView == null) {
        break missingId;
      }
      // Any exception from the nested bind passes straight out of this method instead of through
      // the missing-id message below, and the lookups from room_id_txt onward are then skipped.
      RemoteViewToolsBinding binding_remoteToolsView = RemoteViewToolsBinding.bind(remoteToolsView);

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

      id = R.id.share_img;
      ImageView shareImg = ViewBindings.findChildViewById(rootView, id);
      if (shareImg == null) {
        break missingId;
      }

      id = R.id.state_txt;
      TextView stateTxt = ViewBindings.findChildViewById(rootView, id);
      if (stateTxt == null) {
        break missingId;
      }

      return new RemoteActivityBinding((LinearLayout) rootView, badgeView, gifLayout, modeLayout,
          remoteLayout, remoteNum, binding_remoteToolsView, roomIdTxt, sendFeedBtn, sendMsgBtn,
          shareImg, stateTxt);
    }
    // Example: if send_msg_btn is absent, the eight lookups before it, including remote_tools_view
    // and its nested bind, have succeeded. id is R.id.send_msg_btn, and share_img and state_txt
    // are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

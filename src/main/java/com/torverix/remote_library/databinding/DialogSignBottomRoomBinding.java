/*
 * Binds the dialog_sign_bottom_room layout, which holds two parallel groups of views under a
 * LinearLayout root. Each group is a container LinearLayout with an ImageView, two TextViews and a
 * plain View. bind finds all ten children by ID, owner-side IDs first and visitor-side IDs second,
 * and stops at the first one missing. It then throws with that ID's resource name. Both inflate
 * overloads inflate the layout and pass the result to bind. After construction the fields are
 * final, so the binding always refers to the same views.
 */
package com.torverix.remote_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverix.remote_library.R;

/**
 * View binding for dialog_sign_bottom_room. Every public field is a view that the layout must contain.
 */
public final class DialogSignBottomRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout homeOwnerLayout;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final TextView userNameTxt;

  @NonNull
  public final TextView deviceNameTxt;

  /**
   * Typed as plain View, so any view class in the layout satisfies this binding.
   */
  @NonNull
  public final View onlineState;

  @NonNull
  public final LinearLayout visitorLayout;

  /**
   * The visitor-side views carry their own IDs (suffixed _visitors) and are searched from the
   * root, not from visitorLayout. The owner and visitor IDs must therefore differ, or both fields
   * would resolve to the same view.
   */
  @NonNull
  public final ImageView headerImageVisitors;

  @NonNull
  public final TextView userNameTxtVisitors;

  @NonNull
  public final TextView deviceNameTxtVisitors;

  @NonNull
  public final View onlineStateVisitors;

  private DialogSignBottomRoomBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout homeOwnerLayout, @NonNull ImageView headerImage, @NonNull TextView userNameTxt, @NonNull TextView deviceNameTxt, @NonNull View onlineState, @NonNull LinearLayout visitorLayout, @NonNull ImageView headerImageVisitors, @NonNull TextView userNameTxtVisitors, @NonNull TextView deviceNameTxtVisitors, @NonNull View onlineStateVisitors) {
    this.rootView = rootView;
    this.homeOwnerLayout = homeOwnerLayout;
    this.headerImage = headerImage;
    this.userNameTxt = userNameTxt;
    this.deviceNameTxt = deviceNameTxt;
    this.onlineState = onlineState;
    this.visitorLayout = visitorLayout;
    this.headerImageVisitors = headerImageVisitors;
    this.userNameTxtVisitors = userNameTxtVisitors;
    this.deviceNameTxtVisitors = deviceNameTxtVisitors;
    this.onlineStateVisitors = onlineStateVisitors;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignBottomRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSignBottomRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params during inflation; the manual addView
    // below means a null parent must not be combined with attachToParent true.
    View root = inflater.inflate(R.layout.dialog_sign_bottom_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSignBottomRoomBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block gives one exit for all ten lookups; id tracks the lookup in progress, so
    // the thrown message names the first missing view.
    missingId: {
      id = R.id.home_owner_layout;
      // The search covers all descendants of the root, and when an ID repeats, the first match in
      // child order is returned.
      LinearLayout homeOwnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeOwnerLayout == null) {
        break missingId;
      }

      id = R.id.header_image;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.user_name_txt;
      TextView userNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (userNameTxt == null) {
        break missingId;
      }

      id = R.id.device_name_txt;
      TextView deviceNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTxt == null) {
        break missingId;
      }

      id = R.id.online_state;
      // A view type mismatch on the typed lookups throws ClassCastException when the result is
      // assigned. This one and online_state_visitors accept any View.
      View onlineState = ViewBindings.findChildViewById(rootView, id);
      if (onlineState == null) {
        break missingId;
      }

      // The visitor lookups are reached only when all five owner-side views were found, so a
      // missing visitor view is reported only after any missing owner view has been fixed.
      id = R.id.visitor_layout;
      LinearLayout visitorLayout = ViewBindings.findChildViewById(rootView, id);
      if (visitorLayout == null) {
        break missingId;
      }

      id = R.id.header_image_visitors;
      ImageView headerImageVisitors = ViewBindings.findChildViewById(rootView, id);
      if (headerImageVisitors == null) {
        break missingId;
      }

      id = R.id.user_name_txt_visitors;
      TextView userNameTxtVisitors = ViewBindings.findChildViewById(rootView, id);
      if (userNameTxtVisitors == null) {
        break missingId;
      }

      id = R.id.device_name_txt_visitors;
      TextView deviceNameTxtVisitors = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTxtVisitors == null) {
        break missingId;
      }

      id = R.id.online_state_visitors;
      View onlineStateVisitors = ViewBindings.findChildViewById(rootView, id);
      if (onlineStateVisitors == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child has been located.
      return new DialogSignBottomRoomBinding((LinearLayout) rootView, homeOwnerLayout, headerImage, userNameTxt, deviceNameTxt, onlineState, visitorLayout, headerImageVisitors, userNameTxtVisitors, deviceNameTxtVisitors, onlineStateVisitors);
    }
    // Throws NullPointerException with the resource name of the first ID not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the dialog_multiple_bottom_room layout: a LinearLayout root with two text views, a
 * GridView, a LinearLayout and two more text views, each found by ID. Both inflate overloads end
 * in bind, and bind is also the entry point for a tree inflated elsewhere. Lookups run in
 * declaration order and stop at the first ID that cannot be found. In that case bind reports the
 * ID's resource name instead of returning a binding with a null field.
 */
package com.torverix.remote_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverix.remote_library.R;

/**
 * View binding for dialog_multiple_bottom_room. Every public field is a view that the layout must contain.
 */
public final class DialogMultipleBottomRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView popupDownImg;

  @NonNull
  public final TextView roomNameTxt;

  /**
   * Only the GridView widget is bound here; its adapter and items are set up by whoever holds this
   * binding.
   */
  @NonNull
  public final GridView gridView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView okButton;

  private DialogMultipleBottomRoomBinding(@NonNull LinearLayout rootView, @NonNull TextView popupDownImg, @NonNull TextView roomNameTxt, @NonNull GridView gridView, @NonNull LinearLayout buttonLayout, @NonNull TextView cancelBtn, @NonNull TextView okButton) {
    this.rootView = rootView;
    this.popupDownImg = popupDownImg;
    this.roomNameTxt = roomNameTxt;
    this.gridView = gridView;
    this.buttonLayout = buttonLayout;
    this.cancelBtn = cancelBtn;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMultipleBottomRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the root gets no container layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMultipleBottomRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root pick up layout params from it;
    // attaching is done separately just below.
    View root = inflater.inflate(R.layout.dialog_multiple_bottom_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMultipleBottomRoomBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it still identifies the view that was
    // missing.
    missingId: {
      id = R.id.popup_down_img;
      TextView popupDownImg = ViewBindings.findChildViewById(rootView, id);
      if (popupDownImg == null) {
        break missingId;
      }

      id = R.id.room_name_txt;
      TextView roomNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (roomNameTxt == null) {
        break missingId;
      }

      id = R.id.grid_view;
      // findChildViewById is generic and the assignment casts the result, so a view with this ID
      // that is not a GridView throws ClassCastException here instead of breaking to the
      // missing-ID path.
      GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.button_layout;
      // button_layout is looked up on its own, separately from the two buttons that follow, and
      // all three searches start from the root, so each must be present somewhere below it.
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      return new DialogMultipleBottomRoomBinding((LinearLayout) rootView, popupDownImg, roomNameTxt, gridView, buttonLayout, cancelBtn, okButton);
    }
    // Converts the numeric ID into its resource name so the message is readable, for example
    // "package:id/grid_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

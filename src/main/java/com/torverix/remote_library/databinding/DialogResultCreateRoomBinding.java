/*
 * Holds typed references to the views of the dialog_result_create_room layout: a LinearLayout root
 * with six TextViews. inflate inflates the layout, attaches it only when asked, then calls bind.
 * bind searches the tree for each ID in turn and builds the immutable binding only when all six
 * are found. Otherwise it throws with the name of the first missing ID.
 */
package com.torverix.remote_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverix.remote_library.R;

/**
 * View binding for dialog_result_create_room. Every public field is a view that the layout must contain.
 */
public final class DialogResultCreateRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final TextView closeBtn;

  @NonNull
  public final TextView nameTxt;

  /**
   * Declared as a TextView, so whatever the layout puts here is read as display text, not as a
   * numeric identifier.
   */
  @NonNull
  public final TextView roomId;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView okButton;

  private DialogResultCreateRoomBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTxt, @NonNull TextView closeBtn, @NonNull TextView nameTxt, @NonNull TextView roomId, @NonNull TextView cancelButton, @NonNull TextView okButton) {
    this.rootView = rootView;
    this.titleTxt = titleTxt;
    this.closeBtn = closeBtn;
    this.nameTxt = nameTxt;
    this.roomId = roomId;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogResultCreateRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogResultCreateRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent is handled by the explicit
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_result_create_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogResultCreateRoomBinding bind(@NonNull View rootView) {
    int id;
    // Every null lookup leaves this block for the shared error path; id keeps the last ID tried,
    // so the error points at the first absent view.
    missingId: {
      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      // close_btn, cancel_button and ok_button are IDs also bound by other layouts. Each search is
      // limited to this binding's own root, so matching views elsewhere in the window are never
      // picked up.
      id = R.id.close_btn;
      TextView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.name_txt;
      TextView nameTxt = ViewBindings.findChildViewById(rootView, id);
      if (nameTxt == null) {
        break missingId;
      }

      id = R.id.room_id;
      TextView roomId = ViewBindings.findChildViewById(rootView, id);
      if (roomId == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The LinearLayout cast on the root runs only once every child lookup has succeeded.
      return new DialogResultCreateRoomBinding((LinearLayout) rootView, titleTxt, closeBtn, nameTxt, roomId, cancelButton, okButton);
    }
    // Builds the error message from the resource name, not the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

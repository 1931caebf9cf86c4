/*
 * Binds a dialog layout with a title text, a close control, a name input, and cancel and OK
 * buttons under a LinearLayout root. The inflate methods build the tree and defer to bind. bind
 * finds the five ids in order, starting with title_txt, and throws on the first that is absent.
 */
package com.torverix.remote_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverix.remote_library.R;

/**
 * View binding for dialog_edit_name_room. Every public field is a view that the layout must contain.
 */
public final class DialogEditNameRoomBinding implements ViewBinding {
  /**
   * Root of the inflated layout, handed out by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final TextView closeBtn;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView okButton;

  /**
   * Private, so every instance passes through the lookups in bind.
   */
  private DialogEditNameRoomBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTxt, @NonNull TextView closeBtn, @NonNull EditText nameEdit, @NonNull TextView cancelButton, @NonNull TextView okButton) {
    this.rootView = rootView;
    this.titleTxt = titleTxt;
    this.closeBtn = closeBtn;
    this.nameEdit = nameEdit;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditNameRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditNameRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true, the addView below attaches it, which
    // dereferences parent.
    View root = inflater.inflate(R.layout.dialog_edit_name_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditNameRoomBinding bind(@NonNull View rootView) {
    // The last id tried, kept outside the labelled block so the failure path can read it.
    int id;
    missingId: {
      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.close_btn;
      TextView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.name_edit;
      EditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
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

      // Runs only after every lookup returned a view; a root that is not a LinearLayout fails this
      // cast.
      return new DialogEditNameRoomBinding((LinearLayout) rootView, titleTxt, closeBtn, nameEdit, cancelButton, okButton);
    }
    // Example: if title_txt is absent, the first lookup already breaks out, so the exception names
    // title_txt and no later id is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

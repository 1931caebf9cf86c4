/*
 * Binds the six required views of popup_permission_long_distance under a LinearLayout root: a
 * close text, a ListView, min and max texts around an EditText, and an OK text. inflate always
 * hands the root to bind, which returns a complete binding or throws, naming the first id not
 * found. The binding sets no content, listeners or limits on these views.
 */
package com.torverix.remote_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverix.remote_library.R;

/**
 * View binding for popup_permission_long_distance. Every public field is a view that the layout must contain.
 */
public final class PopupPermissionLongDistanceBinding implements ViewBinding {
  /**
   * bind casts the passed root to LinearLayout after all lookups succeed, so another root type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView closeBtn;

  /**
   * A ListView shows no rows until an adapter is set on it, and the binding sets none.
   */
  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView minBtn;

  /**
   * Plain EditText: nothing here restricts or parses what is typed, so any check of the value is
   * up to the caller.
   */
  @NonNull
  public final EditText timeEdit;

  @NonNull
  public final TextView maxBtn;

  @NonNull
  public final TextView okButton;

  private PopupPermissionLongDistanceBinding(@NonNull LinearLayout rootView, @NonNull TextView closeBtn, @NonNull ListView listView, @NonNull TextView minBtn, @NonNull EditText timeEdit, @NonNull TextView maxBtn, @NonNull TextView okButton) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.listView = listView;
    this.minBtn = minBtn;
    this.timeEdit = timeEdit;
    this.maxBtn = maxBtn;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPermissionLongDistanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPermissionLongDistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root rather than parent, which is what bind must
    // search; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_permission_long_distance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPermissionLongDistanceBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the exception names the view that broke the chain.
    int id;
    missingId: {
      id = R.id.close_btn;
      // Searches only the descendants of rootView and returns null if rootView is not a ViewGroup.
      TextView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.min_btn;
      TextView minBtn = ViewBindings.findChildViewById(rootView, id);
      if (minBtn == null) {
        break missingId;
      }

      id = R.id.time_edit;
      EditText timeEdit = ViewBindings.findChildViewById(rootView, id);
      if (timeEdit == null) {
        break missingId;
      }

      id = R.id.max_btn;
      TextView maxBtn = ViewBindings.findChildViewById(rootView, id);
      if (maxBtn == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      return new PopupPermissionLongDistanceBinding((LinearLayout) rootView, closeBtn, listView, minBtn, timeEdit, maxBtn, okButton);
    }
    // getResourceName gives the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

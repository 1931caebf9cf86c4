/*
 * Binds the single required popup_delete text view of popup_join_more_view under a LinearLayout
 * root. inflate always hands the new root to bind, which either returns a binding holding the view
 * or throws, naming the id it could not find.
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
 * View binding for popup_join_more_view. Every public field is a view that the layout must contain.
 */
public final class PopupJoinMoreViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView popupDelete;

  private PopupJoinMoreViewBinding(@NonNull LinearLayout rootView, @NonNull TextView popupDelete) {
    this.rootView = rootView;
    this.popupDelete = popupDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupJoinMoreViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupJoinMoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root rather than parent, so bind searches the right
    // tree; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_join_more_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupJoinMoreViewBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so the exception below can name it.
    int id;
    missingId: {
      id = R.id.popup_delete;
      // Searches only the descendants of rootView and yields null when rootView is not a
      // ViewGroup.
      TextView popupDelete = ViewBindings.findChildViewById(rootView, id);
      if (popupDelete == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after the lookup has succeeded.
      return new PopupJoinMoreViewBinding((LinearLayout) rootView, popupDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

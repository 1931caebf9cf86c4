/*
 * Looks up the four text views of the popup_create_more_view layout under its LinearLayout root
 * and keeps them in final fields. Both inflate overloads end in bind, and bind either finds every
 * view or throws, so a binding never holds a missing view.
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
 * View binding for popup_create_more_view. Every public field is a view that the layout must contain.
 */
public final class PopupCreateMoreViewBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the passed view to LinearLayout, so a layout whose
   * root is another type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView popupInvitation;

  @NonNull
  public final TextView popupOpenJoin;

  @NonNull
  public final TextView popupName;

  @NonNull
  public final TextView popupDelete;

  private PopupCreateMoreViewBinding(@NonNull LinearLayout rootView, @NonNull TextView popupInvitation, @NonNull TextView popupOpenJoin, @NonNull TextView popupName, @NonNull TextView popupDelete) {
    this.rootView = rootView;
    this.popupInvitation = popupInvitation;
    this.popupOpenJoin = popupOpenJoin;
    this.popupName = popupName;
    this.popupDelete = popupDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCreateMoreViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are dropped, because there is no container to
    // build LayoutParams for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCreateMoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root; with true the inflater would
    // return parent, which bind would then search and cast instead.
    View root = inflater.inflate(R.layout.popup_create_more_view, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCreateMoreViewBinding bind(@NonNull View rootView) {
    // id keeps the id being looked up, so after a break it still names the view that was missing.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss, so only the first absent view is
      // reported.
      id = R.id.popup_invitation;
      TextView popupInvitation = ViewBindings.findChildViewById(rootView, id);
      if (popupInvitation == null) {
        break missingId;
      }

      id = R.id.popup_open_join;
      TextView popupOpenJoin = ViewBindings.findChildViewById(rootView, id);
      if (popupOpenJoin == null) {
        break missingId;
      }

      id = R.id.popup_name;
      TextView popupName = ViewBindings.findChildViewById(rootView, id);
      if (popupName == null) {
        break missingId;
      }

      id = R.id.popup_delete;
      TextView popupDelete = ViewBindings.findChildViewById(rootView, id);
      if (popupDelete == null) {
        break missingId;
      }

      return new PopupCreateMoreViewBinding((LinearLayout) rootView, popupInvitation, popupOpenJoin, popupName, popupDelete);
    }
    // Turns the saved numeric id into its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

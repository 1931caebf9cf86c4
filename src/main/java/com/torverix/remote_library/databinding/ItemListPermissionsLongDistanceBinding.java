/*
 * Binds the item_list_permissions_long_distance layout: an ImageView, a TextView and a plain View
 * under a LinearLayout root. inflate inflates the layout and delegates to bind. bind looks up the
 * three children by ID in order, throws with the name of the first missing one, and otherwise
 * returns a binding with final references to them.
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
 * View binding for item_list_permissions_long_distance. Every public field is a view that the layout must contain.
 */
public final class ItemListPermissionsLongDistanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final TextView userNameTxt;

  /**
   * Declared as plain View, so any widget class in the layout fits; reading checked state needs a
   * cast by the caller.
   */
  @NonNull
  public final View longDistanceCheck;

  private ItemListPermissionsLongDistanceBinding(@NonNull LinearLayout rootView, @NonNull ImageView headerImage, @NonNull TextView userNameTxt, @NonNull View longDistanceCheck) {
    this.rootView = rootView;
    this.headerImage = headerImage;
    this.userNameTxt = userNameTxt;
    this.longDistanceCheck = longDistanceCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListPermissionsLongDistanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListPermissionsLongDistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater set layout params on the root; a true attachToParent then
    // adds it by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_list_permissions_long_distance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListPermissionsLongDistanceBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives all three lookups one failure exit, with id naming the view that
    // was not found.
    missingId: {
      id = R.id.header_image;
      // header_image is also an ID in other layouts, but the search is limited to this root, so
      // only this layout's view can match.
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.user_name_txt;
      TextView userNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (userNameTxt == null) {
        break missingId;
      }

      id = R.id.long_distance_check;
      View longDistanceCheck = ViewBindings.findChildViewById(rootView, id);
      if (longDistanceCheck == null) {
        break missingId;
      }

      // Every child is found before the root is cast to LinearLayout.
      return new ItemListPermissionsLongDistanceBinding((LinearLayout) rootView, headerImage, userNameTxt, longDistanceCheck);
    }
    // Maps the missing integer ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

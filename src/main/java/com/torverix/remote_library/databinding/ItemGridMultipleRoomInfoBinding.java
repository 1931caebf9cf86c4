/*
 * Binds the item_grid_multiple_room_info layout: a LinearLayout root with a CircleImageView, two
 * plain Views and two TextViews. Both inflate overloads call bind after inflating. bind looks up
 * the five children by ID in a fixed order, and the first ID not found makes it throw with that
 * ID's resource name. On success it returns a binding whose fields are final.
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
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * View binding for item_grid_multiple_room_info. Every public field is a view that the layout must contain.
 */
public final class ItemGridMultipleRoomInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as CircleImageView from the de.hdodenhof library, so the layout must use that class for
   * header_image.
   */
  @NonNull
  public final CircleImageView headerImage;

  /**
   * Both indicator views are typed as plain View, so their widget class in the layout can change
   * without touching this binding.
   */
  @NonNull
  public final View onlineState;

  @NonNull
  public final View multipleItemCheck;

  @NonNull
  public final TextView houseOwner;

  @NonNull
  public final TextView userNameTxt;

  private ItemGridMultipleRoomInfoBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView headerImage, @NonNull View onlineState, @NonNull View multipleItemCheck, @NonNull TextView houseOwner, @NonNull TextView userNameTxt) {
    this.rootView = rootView;
    this.headerImage = headerImage;
    this.onlineState = onlineState;
    this.multipleItemCheck = multipleItemCheck;
    this.houseOwner = houseOwner;
    this.userNameTxt = userNameTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridMultipleRoomInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridMultipleRoomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params; attachToParent true adds the root manually, so parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.item_grid_multiple_room_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridMultipleRoomInfoBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks here to one shared error path; id holds the ID being searched at that
    // moment.
    missingId: {
      id = R.id.header_image;
      // The generic lookup is cast on assignment, so a header_image view that is not a
      // CircleImageView throws ClassCastException here instead of being reported as missing.
      CircleImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.online_state;
      View onlineState = ViewBindings.findChildViewById(rootView, id);
      if (onlineState == null) {
        break missingId;
      }

      id = R.id.multiple_item_check;
      View multipleItemCheck = ViewBindings.findChildViewById(rootView, id);
      if (multipleItemCheck == null) {
        break missingId;
      }

      id = R.id.house_owner;
      TextView houseOwner = ViewBindings.findChildViewById(rootView, id);
      if (houseOwner == null) {
        break missingId;
      }

      id = R.id.user_name_txt;
      TextView userNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (userNameTxt == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found.
      return new ItemGridMultipleRoomInfoBinding((LinearLayout) rootView, headerImage, onlineState, multipleItemCheck, houseOwner, userNameTxt);
    }
    // Resolves the integer ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the item_list_long_distance layout: a LinearLayout root holding three TextViews and an
 * ImageView. inflate produces the view tree and passes it to bind. bind finds each child by ID in
 * declaration order and returns a binding once all four are present. Otherwise it throws on the
 * first ID it cannot find.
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
 * View binding for item_list_long_distance. Every public field is a view that the layout must contain.
 */
public final class ItemListLongDistanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemRoomName;

  @NonNull
  public final TextView itemRoomData;

  @NonNull
  public final TextView itemRoomNum;

  /**
   * The only image in this binding; the three entries above it are text views.
   */
  @NonNull
  public final ImageView itemMoreImg;

  private ItemListLongDistanceBinding(@NonNull LinearLayout rootView, @NonNull TextView itemRoomName, @NonNull TextView itemRoomData, @NonNull TextView itemRoomNum, @NonNull ImageView itemMoreImg) {
    this.rootView = rootView;
    this.itemRoomName = itemRoomName;
    this.itemRoomData = itemRoomData;
    this.itemRoomNum = itemRoomNum;
    this.itemMoreImg = itemMoreImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListLongDistanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with a null parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListLongDistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the parent only shapes the root's layout params; attaching is a separate
    // addView that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_list_long_distance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListLongDistanceBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the error path after the block knows which view was
    // missing.
    missingId: {
      id = R.id.item_room_name;
      TextView itemRoomName = ViewBindings.findChildViewById(rootView, id);
      if (itemRoomName == null) {
        break missingId;
      }

      id = R.id.item_room_data;
      // Each typed lookup casts on assignment, so a view with the right ID but the wrong class
      // throws ClassCastException rather than reaching the missing-ID path.
      TextView itemRoomData = ViewBindings.findChildViewById(rootView, id);
      if (itemRoomData == null) {
        break missingId;
      }

      id = R.id.item_room_num;
      TextView itemRoomNum = ViewBindings.findChildViewById(rootView, id);
      if (itemRoomNum == null) {
        break missingId;
      }

      id = R.id.item_more_img;
      ImageView itemMoreImg = ViewBindings.findChildViewById(rootView, id);
      if (itemMoreImg == null) {
        break missingId;
      }

      // The LinearLayout cast on the root runs last, after all four children are found.
      return new ItemListLongDistanceBinding((LinearLayout) rootView, itemRoomName, itemRoomData, itemRoomNum, itemMoreImg);
    }
    // The error message uses the resource name, for example "package:id/item_room_num".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the custom_v2_mycreate_item layout to seven typed view fields under a RelativeLayout root.
 * inflate builds the view tree and passes its root to bind. bind checks the views in a fixed order
 * and builds the holder only when every one is found, so a caller that gets a binding can use all
 * the public fields without null checks. The private constructor means each instance passes
 * through those checks.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;

public final class CustomV2MycreateItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView customV2More;

  @NonNull
  public final TextView customV2Name;

  @NonNull
  public final ImageView customV2Play;

  @NonNull
  public final ImageView customV2PlayState;

  @NonNull
  public final TextView itemData;

  @NonNull
  public final TextView itemFrom;

  @NonNull
  public final TextView itemPlay;

  private CustomV2MycreateItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView customV2More, @NonNull TextView customV2Name,
      @NonNull ImageView customV2Play, @NonNull ImageView customV2PlayState,
      @NonNull TextView itemData, @NonNull TextView itemFrom, @NonNull TextView itemPlay) {
    this.rootView = rootView;
    this.customV2More = customV2More;
    this.customV2Name = customV2Name;
    this.customV2Play = customV2Play;
    this.customV2PlayState = customV2PlayState;
    this.itemData = itemData;
    this.itemFrom = itemFrom;
    this.itemPlay = itemPlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomV2MycreateItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes produce no LayoutParams, and the view
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomV2MycreateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned root is this layout's view and not the
    // parent. Attaching is done by hand below, and a null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.custom_v2_mycreate_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomV2MycreateItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, and the first null breaks out of the block with id still
    // naming that view. For example, when custom_v2_more through item_from are found but item_play
    // is not, id is R.id.item_play at the throw.
    missingId: {
      id = R.id.custom_v2_more;
      ImageView customV2More = ViewBindings.findChildViewById(rootView, id);
      if (customV2More == null) {
        break missingId;
      }

      id = R.id.custom_v2_name;
      TextView customV2Name = ViewBindings.findChildViewById(rootView, id);
      if (customV2Name == null) {
        break missingId;
      }

      id = R.id.custom_v2_play;
      ImageView customV2Play = ViewBindings.findChildViewById(rootView, id);
      if (customV2Play == null) {
        break missingId;
      }

      id = R.id.custom_v2_play_state;
      ImageView customV2PlayState = ViewBindings.findChildViewById(rootView, id);
      if (customV2PlayState == null) {
        break missingId;
      }

      id = R.id.item_data;
      TextView itemData = ViewBindings.findChildViewById(rootView, id);
      if (itemData == null) {
        break missingId;
      }

      id = R.id.item_from;
      TextView itemFrom = ViewBindings.findChildViewById(rootView, id);
      if (itemFrom == null) {
        break missingId;
      }

      id = R.id.item_play;
      TextView itemPlay = ViewBindings.findChildViewById(rootView, id);
      if (itemPlay == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException even though all
      // seven children were found.
      return new CustomV2MycreateItemBinding((RelativeLayout) rootView, customV2More, customV2Name,
          customV2Play, customV2PlayState, itemData, itemFrom, itemPlay);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the exception
    // message points to the exact layout id that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the custom_v2_item_grid layout to typed fields: inflate builds the view tree and hands its
 * root to bind, which looks up mode_bg, mode_img, mode_txt and setting_img under it. A binding is
 * built only when all four views are found, so callers can use the public fields without null
 * checks; otherwise bind throws.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;

public final class CustomV2ItemGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout modeBg;

  @NonNull
  public final ImageView modeImg;

  @NonNull
  public final TextView modeTxt;

  @NonNull
  public final ImageView settingImg;

  private CustomV2ItemGridBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout modeBg,
      @NonNull ImageView modeImg, @NonNull TextView modeTxt, @NonNull ImageView settingImg) {
    this.rootView = rootView;
    this.modeBg = modeBg;
    this.modeImg = modeImg;
    this.modeTxt = modeTxt;
    this.settingImg = settingImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomV2ItemGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomV2ItemGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, not the parent, while still
    // giving it the parent's LayoutParams. When attachToParent is true the root is added by hand,
    // so a null parent then throws.
    View root = inflater.inflate(R.layout.custom_v2_item_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomV2ItemGridBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so after a break id holds the first missing view.
    // For example, if mode_img is absent, mode_bg passes and the error names mode_img.
    missingId: {
      id = R.id.mode_bg;
      RelativeLayout modeBg = ViewBindings.findChildViewById(rootView, id);
      if (modeBg == null) {
        break missingId;
      }

      id = R.id.mode_img;
      ImageView modeImg = ViewBindings.findChildViewById(rootView, id);
      if (modeImg == null) {
        break missingId;
      }

      id = R.id.mode_txt;
      TextView modeTxt = ViewBindings.findChildViewById(rootView, id);
      if (modeTxt == null) {
        break missingId;
      }

      id = R.id.setting_img;
      ImageView settingImg = ViewBindings.findChildViewById(rootView, id);
      if (settingImg == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new CustomV2ItemGridBinding((LinearLayout) rootView, modeBg, modeImg, modeTxt,
          settingImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the login_item_setting layout, a RelativeLayout with an arrow ImageView, a name TextView,
 * a SwitchCompat and a version TextView, to final fields. Every inflate call ends in bind. bind
 * looks the four children up in the listed order and builds the binding only if none is missing;
 * otherwise it throws with the first missing id's resource name. The class keeps no state beyond
 * these references.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garnetec.base_library.R;

public final class LoginItemSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowImg;

  @NonNull
  public final TextView nameTxt;

  @NonNull
  public final SwitchCompat switchCompat;

  @NonNull
  public final TextView versionTxt;

  /**
   * Private, so the only route to an instance is bind, which passes only views it has already
   * checked for null.
   */
  private LoginItemSettingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrowImg, @NonNull TextView nameTxt, @NonNull SwitchCompat switchCompat, @NonNull TextView versionTxt) {
    this.rootView = rootView;
    this.arrowImg = arrowImg;
    this.nameTxt = nameTxt;
    this.switchCompat = switchCompat;
    this.versionTxt = versionTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginItemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginItemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.login_item_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginItemSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrow_img;
      ImageView arrowImg = ViewBindings.findChildViewById(rootView, id);
      if (arrowImg == null) {
        break missingId;
      }

      id = R.id.name_txt;
      TextView nameTxt = ViewBindings.findChildViewById(rootView, id);
      if (nameTxt == null) {
        break missingId;
      }

      id = R.id.switch_compat;
      // The found view is cast to the AndroidX SwitchCompat on assignment, so a view with this id
      // of another type throws ClassCastException instead of reaching the null check.
      SwitchCompat switchCompat = ViewBindings.findChildViewById(rootView, id);
      if (switchCompat == null) {
        break missingId;
      }

      id = R.id.version_txt;
      TextView versionTxt = ViewBindings.findChildViewById(rootView, id);
      if (versionTxt == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed, and the root itself must be a RelativeLayout
      // for this cast.
      return new LoginItemSettingBinding((RelativeLayout) rootView, arrowImg, nameTxt, switchCompat, versionTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

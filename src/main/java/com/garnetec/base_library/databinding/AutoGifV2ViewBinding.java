/*
 * Gives typed access to the auto_gif_v2_view layout: a TextView, an ImageView and a
 * HintRelativeLayout under a RelativeLayout root. inflate creates the tree and bind resolves the
 * three children in order. bind returns only when all three are found and otherwise throws with
 * the missing resource name.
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
import com.garnetec.base_library.views.HintRelativeLayout;

public final class AutoGifV2ViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ImageView modeGif;

  @NonNull
  public final HintRelativeLayout remoteHint;

  private AutoGifV2ViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView deviceName, @NonNull ImageView modeGif, @NonNull HintRelativeLayout remoteHint) {
    this.rootView = rootView;
    this.deviceName = deviceName;
    this.modeGif = modeGif;
    this.remoteHint = remoteHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoGifV2ViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoGifV2ViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. attachToParent decides separately whether the root
    // is added, and then parent must not be null.
    View root = inflater.inflate(R.layout.auto_gif_v2_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoGifV2ViewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as a single exit for failures. Every null result breaks to the code
    // after it, where id still holds the resource being searched.
    missingId: {
      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.mode_gif;
      ImageView modeGif = ViewBindings.findChildViewById(rootView, id);
      if (modeGif == null) {
        break missingId;
      }

      id = R.id.remote_hint;
      // A custom view type. If the view found under remote_hint is not a HintRelativeLayout, the
      // typed assignment throws ClassCastException instead of reaching the null check.
      HintRelativeLayout remoteHint = ViewBindings.findChildViewById(rootView, id);
      if (remoteHint == null) {
        break missingId;
      }

      // Runs only after every lookup returned a view. The root must be a RelativeLayout or the
      // cast fails.
      return new AutoGifV2ViewBinding((RelativeLayout) rootView, deviceName, modeGif, remoteHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

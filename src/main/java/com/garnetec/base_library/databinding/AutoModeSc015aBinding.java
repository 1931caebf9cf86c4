/*
 * Gives typed access to the auto_mode_sc015a layout: two play ImageViews and an overlay View under
 * a FrameLayout root. Either inflate overload ends in bind. bind resolves the three children in
 * order and either returns a complete binding or throws with the resource name of the first view
 * it could not find.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garnetec.base_library.R;

public final class AutoModeSc015aBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView chu1Play;

  @NonNull
  public final ImageView chu2Play;

  @NonNull
  public final View overlayView;

  private AutoModeSc015aBinding(@NonNull FrameLayout rootView, @NonNull ImageView chu1Play, @NonNull ImageView chu2Play, @NonNull View overlayView) {
    this.rootView = rootView;
    this.chu1Play = chu1Play;
    this.chu2Play = chu2Play;
    this.overlayView = overlayView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoModeSc015aBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoModeSc015aBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater for layout params, not for attaching. The addView step
    // below runs only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.auto_mode_sc015a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoModeSc015aBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives one failure exit. Each break leaves id set to the lookup that just
    // failed, for example chu2_play when only chu1_play was found.
    missingId: {
      id = R.id.chu1_play;
      ImageView chu1Play = ViewBindings.findChildViewById(rootView, id);
      if (chu1Play == null) {
        break missingId;
      }

      id = R.id.chu2_play;
      ImageView chu2Play = ViewBindings.findChildViewById(rootView, id);
      if (chu2Play == null) {
        break missingId;
      }

      id = R.id.overlay_view;
      // Typed as plain View, so any view class with this id passes. Only its absence triggers the
      // exception.
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views. A root that is not a FrameLayout makes
      // this cast throw.
      return new AutoModeSc015aBinding((FrameLayout) rootView, chu1Play, chu2Play, overlayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

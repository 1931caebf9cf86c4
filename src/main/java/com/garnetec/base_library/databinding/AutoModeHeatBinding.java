/*
 * Gives typed access to the auto_mode_heat layout: one ImageView button and an overlay View under
 * a FrameLayout root. inflate builds the tree and passes it to bind, which looks up both children.
 * bind returns only when both children are present and otherwise throws naming the missing one.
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

public final class AutoModeHeatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView hotBtn;

  @NonNull
  public final View overlayView;

  private AutoModeHeatBinding(@NonNull FrameLayout rootView, @NonNull ImageView hotBtn, @NonNull View overlayView) {
    this.rootView = rootView;
    this.hotBtn = hotBtn;
    this.overlayView = overlayView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoModeHeatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoModeHeatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent only sets the layout params. The root is attached separately,
    // and that step requires a non-null parent.
    View root = inflater.inflate(R.layout.auto_mode_heat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoModeHeatBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a failure of hot_btn is reported before overlay_view is
    // tried.
    missingId: {
      id = R.id.hot_btn;
      ImageView hotBtn = ViewBindings.findChildViewById(rootView, id);
      if (hotBtn == null) {
        break missingId;
      }

      id = R.id.overlay_view;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      // Both children were found. The root must be a FrameLayout or the cast throws.
      return new AutoModeHeatBinding((FrameLayout) rootView, hotBtn, overlayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

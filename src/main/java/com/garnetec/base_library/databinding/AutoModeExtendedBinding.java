/*
 * Gives typed access to the auto_mode_extended layout: one ImageView button and an overlay View
 * under a FrameLayout root. inflate builds the tree and always finishes in bind. bind returns a
 * binding only when both children are present, and otherwise throws with the missing resource
 * name.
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

public final class AutoModeExtendedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView extendedBtn;

  @NonNull
  public final View overlayView;

  private AutoModeExtendedBinding(@NonNull FrameLayout rootView, @NonNull ImageView extendedBtn, @NonNull View overlayView) {
    this.rootView = rootView;
    this.extendedBtn = extendedBtn;
    this.overlayView = overlayView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoModeExtendedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoModeExtendedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets matching layout params. Adding to the parent is a
    // separate step that needs a non-null parent.
    View root = inflater.inflate(R.layout.auto_mode_extended, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoModeExtendedBinding bind(@NonNull View rootView) {
    int id;
    // The id is reassigned before every search, so after a break it names the first view not
    // found.
    missingId: {
      id = R.id.extended_btn;
      ImageView extendedBtn = ViewBindings.findChildViewById(rootView, id);
      if (extendedBtn == null) {
        break missingId;
      }

      id = R.id.overlay_view;
      // Typed as View, so the lookup accepts any view class under overlay_view.
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new AutoModeExtendedBinding((FrameLayout) rootView, extendedBtn, overlayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

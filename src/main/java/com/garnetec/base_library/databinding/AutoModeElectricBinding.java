/*
 * Gives typed access to the auto_mode_electric layout: five numbered ImageViews, a play ImageView
 * and an overlay View under a FrameLayout root. inflate creates the tree and bind resolves all
 * seven children one after another. If any one is absent, bind throws and no binding is returned.
 * Because instances come only through bind, every public field is non-null.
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

public final class AutoModeElectricBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView electric1;

  @NonNull
  public final ImageView electric2;

  @NonNull
  public final ImageView electric3;

  @NonNull
  public final ImageView electric4;

  @NonNull
  public final ImageView electric5;

  @NonNull
  public final ImageView electricPlayBtn;

  @NonNull
  public final View overlayView;

  /**
   * Takes the seven children in the same order bind looks them up. Callable only from bind.
   */
  private AutoModeElectricBinding(@NonNull FrameLayout rootView, @NonNull ImageView electric1, @NonNull ImageView electric2, @NonNull ImageView electric3, @NonNull ImageView electric4, @NonNull ImageView electric5, @NonNull ImageView electricPlayBtn, @NonNull View overlayView) {
    this.rootView = rootView;
    this.electric1 = electric1;
    this.electric2 = electric2;
    this.electric3 = electric3;
    this.electric4 = electric4;
    this.electric5 = electric5;
    this.electricPlayBtn = electricPlayBtn;
    this.overlayView = overlayView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoModeElectricBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoModeElectricBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root fitting layout params without attaching it. The root is added
    // below only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.auto_mode_electric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoModeElectricBinding bind(@NonNull View rootView) {
    int id;
    // Each of the seven lookups first stores its resource id. The first null result breaks out
    // with that id still set, so the exception names the earliest missing view, for example
    // electric_3 when the first two were found.
    missingId: {
      id = R.id.electric_1;
      ImageView electric1 = ViewBindings.findChildViewById(rootView, id);
      if (electric1 == null) {
        break missingId;
      }

      id = R.id.electric_2;
      ImageView electric2 = ViewBindings.findChildViewById(rootView, id);
      if (electric2 == null) {
        break missingId;
      }

      id = R.id.electric_3;
      ImageView electric3 = ViewBindings.findChildViewById(rootView, id);
      if (electric3 == null) {
        break missingId;
      }

      id = R.id.electric_4;
      ImageView electric4 = ViewBindings.findChildViewById(rootView, id);
      if (electric4 == null) {
        break missingId;
      }

      id = R.id.electric_5;
      ImageView electric5 = ViewBindings.findChildViewById(rootView, id);
      if (electric5 == null) {
        break missingId;
      }

      id = R.id.electric_play_btn;
      ImageView electricPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (electricPlayBtn == null) {
        break missingId;
      }

      id = R.id.overlay_view;
      // Declared as a plain View, so any view type with this id is accepted. Only its absence
      // fails.
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. A root that is not a FrameLayout makes this
      // cast throw.
      return new AutoModeElectricBinding((FrameLayout) rootView, electric1, electric2, electric3, electric4, electric5, electricPlayBtn, overlayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the pressure_activity layout, whose root is a RelativeLayout, and exposes eight children.
 * These are a device_name TextView, a hint_layout LinearLayout, two RelativeLayouts found by
 * pai_btn and vibrate_btn, and four ImageViews found by the pressure_mode ids. inflate builds the
 * tree and passes it to bind. bind looks up each child in field order, throws on the first missing
 * id, and is the only caller of the private constructor, so every returned binding has all nine
 * references set.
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

public final class PressureActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final LinearLayout hintLayout;

  /**
   * Declared as RelativeLayout, not a button type, so only View and RelativeLayout methods are
   * available on it without a cast.
   */
  @NonNull
  public final RelativeLayout paiBtn;

  @NonNull
  public final ImageView pressureMode1;

  @NonNull
  public final ImageView pressureMode2;

  @NonNull
  public final ImageView pressureModePai;

  @NonNull
  public final ImageView pressureModeVibrate;

  @NonNull
  public final RelativeLayout vibrateBtn;

  private PressureActivityBinding(@NonNull RelativeLayout rootView, @NonNull TextView deviceName,
      @NonNull LinearLayout hintLayout, @NonNull RelativeLayout paiBtn,
      @NonNull ImageView pressureMode1, @NonNull ImageView pressureMode2,
      @NonNull ImageView pressureModePai, @NonNull ImageView pressureModeVibrate,
      @NonNull RelativeLayout vibrateBtn) {
    this.rootView = rootView;
    this.deviceName = deviceName;
    this.hintLayout = hintLayout;
    this.paiBtn = paiBtn;
    this.pressureMode1 = pressureMode1;
    this.pressureMode2 = pressureMode2;
    this.pressureModePai = pressureModePai;
    this.pressureModeVibrate = pressureModeVibrate;
    this.vibrateBtn = vibrateBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PressureActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PressureActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only. The addView below attaches when asked and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pressure_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PressureActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // device_name is also looked up by other bindings in this package. Each search is limited to
      // its own rootView, so the shared id does not cross layouts.
      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.hint_layout;
      LinearLayout hintLayout = ViewBindings.findChildViewById(rootView, id);
      if (hintLayout == null) {
        break missingId;
      }

      id = R.id.pai_btn;
      RelativeLayout paiBtn = ViewBindings.findChildViewById(rootView, id);
      if (paiBtn == null) {
        break missingId;
      }

      // The four pressure_mode ids are checked as pressure_mode_1, pressure_mode_2,
      // pressure_mode_pai, pressure_mode_vibrate. With pressure_mode_2 and pressure_mode_pai both
      // absent, the error names pressure_mode_2.
      id = R.id.pressure_mode_1;
      ImageView pressureMode1 = ViewBindings.findChildViewById(rootView, id);
      if (pressureMode1 == null) {
        break missingId;
      }

      id = R.id.pressure_mode_2;
      ImageView pressureMode2 = ViewBindings.findChildViewById(rootView, id);
      if (pressureMode2 == null) {
        break missingId;
      }

      id = R.id.pressure_mode_pai;
      ImageView pressureModePai = ViewBindings.findChildViewById(rootView, id);
      if (pressureModePai == null) {
        break missingId;
      }

      id = R.id.pressure_mode_vibrate;
      ImageView pressureModeVibrate = ViewBindings.findChildViewById(rootView, id);
      if (pressureModeVibrate == null) {
        break missingId;
      }

      id = R.id.vibrate_btn;
      RelativeLayout vibrateBtn = ViewBindings.findChildViewById(rootView, id);
      if (vibrateBtn == null) {
        break missingId;
      }

      return new PressureActivityBinding((RelativeLayout) rootView, deviceName, hintLayout, paiBtn,
          pressureMode1, pressureMode2, pressureModePai, pressureModeVibrate, vibrateBtn);
    }
    // id still holds the last value assigned before the break, and getResourceName turns it into a
    // package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

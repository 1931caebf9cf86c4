/*
 * Wraps the custom_v2_mode_grid layout, whose LinearLayout root doubles as gridRootLayout, and
 * exposes a ScrollGridView, a SeekBar and three TextViews from inside it. inflate builds the tree
 * and passes it to bind. bind casts the root, then looks up the five children in field order and
 * throws on the first one it cannot find. Only bind calls the private constructor, so every
 * binding holds all seven references.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.views.ScrollGridView;

public final class CustomV2ModeGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as getRoot(), since bind takes it from the root itself instead
   * of looking it up by id.
   */
  @NonNull
  public final LinearLayout gridRootLayout;

  @NonNull
  public final ScrollGridView gridView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final TextView totalHintLab;

  @NonNull
  public final TextView vibrateHintLab;

  private CustomV2ModeGridBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout gridRootLayout, @NonNull ScrollGridView gridView,
      @NonNull SeekBar seekBar, @NonNull TextView titleTxt, @NonNull TextView totalHintLab,
      @NonNull TextView vibrateHintLab) {
    this.rootView = rootView;
    this.gridRootLayout = gridRootLayout;
    this.gridView = gridView;
    this.seekBar = seekBar;
    this.titleTxt = titleTxt;
    this.totalHintLab = totalHintLab;
    this.vibrateHintLab = vibrateHintLab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomV2ModeGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomV2ModeGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. The addView below does any attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_v2_mode_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomV2ModeGridBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any missing child is reported.
      LinearLayout gridRootLayout = (LinearLayout) rootView;
      id = R.id.grid_view;
      ScrollGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.total_hint_lab;
      TextView totalHintLab = ViewBindings.findChildViewById(rootView, id);
      if (totalHintLab == null) {
        break missingId;
      }

      id = R.id.vibrate_hint_lab;
      TextView vibrateHintLab = ViewBindings.findChildViewById(rootView, id);
      if (vibrateHintLab == null) {
        break missingId;
      }

      return new CustomV2ModeGridBinding((LinearLayout) rootView, gridRootLayout, gridView, seekBar,
          titleTxt, totalHintLab, vibrateHintLab);
    }
    // For example, a layout without seek_bar stops at that check and the message ends in
    // id/seek_bar, even if title_txt is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

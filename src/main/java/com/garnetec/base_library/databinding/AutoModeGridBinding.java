/*
 * Gives typed access to the auto_mode_grid layout: three TextViews, a SeekBar and its LinearLayout
 * container, two ImageViews, a ScrollGridView and an overlay View under a LinearLayout root.
 * inflate builds the tree and bind resolves all nine children in declaration order. bind throws on
 * the first missing one. Since bind is the only path to the private constructor, every field is
 * non-null once a binding exists.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.views.ScrollGridView;

public final class AutoModeGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final TextView vibrateHintLab;

  @NonNull
  public final TextView totalHintLab;

  /**
   * A separate field from seekBar. Both are looked up from the root, so the bar is found whether
   * or not it sits inside this layout.
   */
  @NonNull
  public final LinearLayout seekBarLayout;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ImageView playBtn;

  @NonNull
  public final ImageView autoRandom;

  @NonNull
  public final ScrollGridView gridView;

  @NonNull
  public final View overlayView;

  /**
   * Receives the nine children in lookup order. Only bind calls it, after all null checks passed.
   */
  private AutoModeGridBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTxt, @NonNull TextView vibrateHintLab, @NonNull TextView totalHintLab, @NonNull LinearLayout seekBarLayout, @NonNull SeekBar seekBar, @NonNull ImageView playBtn, @NonNull ImageView autoRandom, @NonNull ScrollGridView gridView, @NonNull View overlayView) {
    this.rootView = rootView;
    this.titleTxt = titleTxt;
    this.vibrateHintLab = vibrateHintLab;
    this.totalHintLab = totalHintLab;
    this.seekBarLayout = seekBarLayout;
    this.seekBar = seekBar;
    this.playBtn = playBtn;
    this.autoRandom = autoRandom;
    this.gridView = gridView;
    this.overlayView = overlayView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoModeGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoModeGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and the inflater does not attach the root. When
    // attachToParent is true the root is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.auto_mode_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoModeGridBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first. For example, if title_txt through seek_bar are found but
    // play_btn is not, the break leaves id at play_btn and the exception names that resource.
    missingId: {
      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.vibrate_hint_lab;
      TextView vibrateHintLab = ViewBindings.findChildViewById(rootView, id);
      if (vibrateHintLab == null) {
        break missingId;
      }

      id = R.id.total_hint_lab;
      TextView totalHintLab = ViewBindings.findChildViewById(rootView, id);
      if (totalHintLab == null) {
        break missingId;
      }

      id = R.id.seek_bar_layout;
      LinearLayout seekBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekBarLayout == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      // The typed assignment throws ClassCastException if the view with this id is not a SeekBar.
      // A wrong view type never reaches the null check.
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.play_btn;
      ImageView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.auto_random;
      ImageView autoRandom = ViewBindings.findChildViewById(rootView, id);
      if (autoRandom == null) {
        break missingId;
      }

      id = R.id.grid_view;
      // The lookup is typed to the custom ScrollGridView. A plain grid view under this id fails
      // the assignment rather than returning null.
      ScrollGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.overlay_view;
      // Declared as a plain View, so only a missing view fails here, not its type.
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root must itself be a LinearLayout for
      // the cast.
      return new AutoModeGridBinding((LinearLayout) rootView, titleTxt, vibrateHintLab, totalHintLab, seekBarLayout, seekBar, playBtn, autoRandom, gridView, overlayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

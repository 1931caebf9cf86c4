/*
 * Binds the custom_v2_mode_grid layout, whose LinearLayout root holds a scrolling grid, a seek bar
 * and three text labels. inflate builds the tree and hands its root to bind. bind takes the root
 * itself as gridRootLayout, then finds the five children by id and builds the binding, or throws
 * naming the first id it could not find.
 */
package com.garnetec.beyourlover.databinding;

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

import com.garnetec.base_library.auto.modes.views.ScrollGridView;
import com.garnetec.beyourlover.R;

public final class CustomV2ModeGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView: bind assigns the root to this field, so gridRootLayout and
   * getRoot() return one and the same view.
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

  /**
   * Private, so every instance comes from bind with all six views present and both root arguments
   * pointing at the same LinearLayout.
   */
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

  /**
   * With attachToParent true the parent must be non-null, because it is used directly in addView;
   * inflation itself never attaches, so bind always receives the layout's own root.
   */
  @NonNull
  public static CustomV2ModeGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_v2_mode_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is handled first without a lookup, then the five children are searched in order, and
   * the first one missing stops the search.
   */
  @NonNull
  public static CustomV2ModeGridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken straight from the root because the child search only covers views below the root;
      // the cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any missing-id check.
      LinearLayout gridRootLayout = (LinearLayout) rootView;

      // From here on, id is set before each lookup so a null result can break out with the failing
      // id still recorded.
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

      // rootView is cast again for the root field; both the first and second arguments refer to
      // the same view.
      return new CustomV2ModeGridBinding((LinearLayout) rootView, gridRootLayout, gridView, seekBar,
          titleTxt, totalHintLab, vibrateHintLab);
    }
    // The message uses the resource name of the first missing child, e.g. ending in ":id/seek_bar"
    // if the seek bar is absent while the grid is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

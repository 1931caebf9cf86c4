/*
 * Wraps the home_activity layout, whose root is a LinearLayout, and exposes a Banner, the
 * device_name TextView and six DrawTopTextView buttons. Both inflate overloads hand the inflated
 * tree to bind, the only caller of the private constructor. bind looks up the eight children one
 * by one and throws on the first missing id, so a returned binding never holds a null field.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;
import com.garnetec.base_library.views.DrawTopTextView;
import com.youth.banner.Banner;

public final class HomeActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner bannerView;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final DrawTopTextView fiveBtn;

  @NonNull
  public final DrawTopTextView fourBtn;

  @NonNull
  public final DrawTopTextView oneBtn;

  @NonNull
  public final DrawTopTextView sixBtn;

  @NonNull
  public final DrawTopTextView threeBtn;

  @NonNull
  public final DrawTopTextView twoBtn;

  private HomeActivityBinding(@NonNull LinearLayout rootView, @NonNull Banner bannerView,
      @NonNull TextView deviceName, @NonNull DrawTopTextView fiveBtn,
      @NonNull DrawTopTextView fourBtn, @NonNull DrawTopTextView oneBtn,
      @NonNull DrawTopTextView sixBtn, @NonNull DrawTopTextView threeBtn,
      @NonNull DrawTopTextView twoBtn) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.deviceName = deviceName;
    this.fiveBtn = fiveBtn;
    this.fourBtn = fourBtn;
    this.oneBtn = oneBtn;
    this.sixBtn = sixBtn;
    this.threeBtn = threeBtn;
    this.twoBtn = twoBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. attachToRoot stays false so the method always
    // returns the layout's own root. The addView below does the attaching and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.home_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.banner_view;
      // The generic lookup is cast on assignment, so a view with this id but another type throws
      // ClassCastException rather than the missing-view error.
      Banner bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      // The six buttons are checked in alphabetical field order: five, four, one, six, three, two.
      // If one_btn and five_btn are both missing, the error names five_btn, not one_btn.
      id = R.id.five_btn;
      DrawTopTextView fiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (fiveBtn == null) {
        break missingId;
      }

      id = R.id.four_btn;
      DrawTopTextView fourBtn = ViewBindings.findChildViewById(rootView, id);
      if (fourBtn == null) {
        break missingId;
      }

      id = R.id.one_btn;
      DrawTopTextView oneBtn = ViewBindings.findChildViewById(rootView, id);
      if (oneBtn == null) {
        break missingId;
      }

      id = R.id.six_btn;
      DrawTopTextView sixBtn = ViewBindings.findChildViewById(rootView, id);
      if (sixBtn == null) {
        break missingId;
      }

      id = R.id.three_btn;
      DrawTopTextView threeBtn = ViewBindings.findChildViewById(rootView, id);
      if (threeBtn == null) {
        break missingId;
      }

      id = R.id.two_btn;
      DrawTopTextView twoBtn = ViewBindings.findChildViewById(rootView, id);
      if (twoBtn == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all lookups, so a wrong root type throws
      // ClassCastException only once every child has been found.
      return new HomeActivityBinding((LinearLayout) rootView, bannerView, deviceName, fiveBtn,
          fourBtn, oneBtn, sixBtn, threeBtn, twoBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the custom_v2_last_activity layout: a RelativeLayout root with seven required children,
 * among them a TabLayout and a ViewPager2. Nothing here links the tab strip to the pager; the
 * binding only exposes both. inflate builds the tree, bind resolves each id below that root and
 * passes the results to the private constructor, and the fields stay fixed afterwards. The order
 * of lookups decides which id an error names when more than one view is missing.
 */
package com.garnetec.beyourlover.databinding;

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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.garnetec.beyourlover.R;

public final class CustomV2LastActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView customTips;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView progressTxt;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Typed as a plain RelativeLayout; the lookup only needs the id to exist, and the assignment in
   * bind fails with ClassCastException if the view under this id is some other class.
   */
  @NonNull
  public final RelativeLayout waveLoadingView;

  private CustomV2LastActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView customTips, @NonNull TextView deviceName, @NonNull TextView okButton,
      @NonNull TextView progressTxt, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager,
      @NonNull RelativeLayout waveLoadingView) {
    this.rootView = rootView;
    this.customTips = customTips;
    this.deviceName = deviceName;
    this.okButton = okButton;
    this.progressTxt = progressTxt;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.waveLoadingView = waveLoadingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomV2LastActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is called with attach false even when attaching is wanted, so the parent only
   * lends layout params; addView then attaches the root, and with attachToParent true a null
   * parent fails at that call.
   */
  @NonNull
  public static CustomV2LastActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_v2_last_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the seven ids in declaration order. Each search covers only the descendants of this
   * root, so an id such as ok_button that another layout also uses finds the view in this tree.
   */
  @NonNull
  public static CustomV2LastActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.custom_tips;
      ImageView customTips = ViewBindings.findChildViewById(rootView, id);
      if (customTips == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.progress_txt;
      TextView progressTxt = ViewBindings.findChildViewById(rootView, id);
      if (progressTxt == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.waveLoadingView;
      RelativeLayout waveLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (waveLoadingView == null) {
        break missingId;
      }

      // Reached only when no lookup returned null; the root is cast to RelativeLayout, which
      // throws if the layout's root is of another type.
      return new CustomV2LastActivityBinding((RelativeLayout) rootView, customTips, deviceName,
          okButton, progressTxt, tabLayout, viewPager, waveLoadingView);
    }
    // id still holds the id whose lookup failed, so the message names that view, for instance one
    // ending in ":id/view_pager" when the pager is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

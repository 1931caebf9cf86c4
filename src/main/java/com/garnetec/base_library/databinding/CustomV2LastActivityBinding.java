/*
 * Inflates or wraps the custom_v2_last_activity layout and holds typed references to its
 * RelativeLayout root and seven child views, among them a TabLayout, a ViewPager2 and a
 * WaveLoadingView. Both inflate overloads end in bind, which is the only caller of the private
 * constructor, so every instance has all eight references set. bind checks the children one at a
 * time and stops at the first id it cannot find, throwing instead of returning a partly filled
 * binding. The fields are final, so a binding stays tied to the view tree it was built from.
 */
package com.garnetec.base_library.databinding;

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
import com.garnetec.base_library.R;
import com.garnetec.base_library.custom.views.WaveLoadingView;

public final class CustomV2LastActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView customTips;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView hintTxt;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final WaveLoadingView waveLoadingView;

  private CustomV2LastActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView customTips, @NonNull TextView deviceName, @NonNull TextView hintTxt,
      @NonNull TextView okButton, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager,
      @NonNull WaveLoadingView waveLoadingView) {
    this.rootView = rootView;
    this.customTips = customTips;
    this.deviceName = deviceName;
    this.hintTxt = hintTxt;
    this.okButton = okButton;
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
    // With no parent, LayoutInflater creates no layout params for the root, so the root's layout_
    // attributes take effect only once a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomV2LastActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching. parent is used only to build layout params,
    // and the call returns the layout's own root rather than the parent. The addView below does
    // the attaching, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_v2_last_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomV2LastActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Children are checked in field order. If both custom_tips and ok_button are missing, only
    // custom_tips is reported.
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

      id = R.id.hint_txt;
      TextView hintTxt = ViewBindings.findChildViewById(rootView, id);
      if (hintTxt == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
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

      // This id is spelled waveLoadingView, unlike the snake_case ids above, so the layout must
      // declare exactly that name.
      id = R.id.waveLoadingView;
      WaveLoadingView waveLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (waveLoadingView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. Any other root type fails here
      // with ClassCastException, and only after every child check has passed.
      return new CustomV2LastActivityBinding((RelativeLayout) rootView, customTips, deviceName,
          hintTxt, okButton, tabLayout, viewPager, waveLoadingView);
    }
    // getResourceName turns the int id into its package:id/name form, so a missing ok_button gives
    // a message ending in id/ok_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the start screen layout, which the start activity uses
 * for its buttons, hint text, list layout, tabs and pager. inflate builds the view tree and passes
 * it to bind, which finds each of the eight required children by id and hands them to the private
 * constructor. A missing child makes bind throw, so a built instance has every field set.
 */
package com.torverix.remote_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.torverix.remote_library.R;

public final class ActivityLongDistanceStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createRoom;

  @NonNull
  public final TextView joinRoom;

  @NonNull
  public final LinearLayout longDistanceListLayout;

  @NonNull
  public final ImageView longDistanceTips;

  @NonNull
  public final LinearLayout longDistanceToolsLayout;

  @NonNull
  public final TextView remoteHintTxt;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind once all views are found.
   */
  private ActivityLongDistanceStartBinding(@NonNull LinearLayout rootView,
      @NonNull TextView createRoom, @NonNull TextView joinRoom,
      @NonNull LinearLayout longDistanceListLayout, @NonNull ImageView longDistanceTips,
      @NonNull LinearLayout longDistanceToolsLayout, @NonNull TextView remoteHintTxt,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.createRoom = createRoom;
    this.joinRoom = joinRoom;
    this.longDistanceListLayout = longDistanceListLayout;
    this.longDistanceTips = longDistanceTips;
    this.longDistanceToolsLayout = longDistanceToolsLayout;
    this.remoteHintTxt = remoteHintTxt;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLongDistanceStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLongDistanceStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root by hand only when asked; passing true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_long_distance_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLongDistanceStartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id holds the id being searched before each lookup, so a break leaves it naming the first
    // missing view for the message built after the block.
    missingId: {
      id = R.id.create_room;
      TextView createRoom = ViewBindings.findChildViewById(rootView, id);
      if (createRoom == null) {
        break missingId;
      }

      id = R.id.join_room;
      TextView joinRoom = ViewBindings.findChildViewById(rootView, id);
      if (joinRoom == null) {
        break missingId;
      }

      id = R.id.long_distance_list_layout;
      LinearLayout longDistanceListLayout = ViewBindings.findChildViewById(rootView, id);
      if (longDistanceListLayout == null) {
        break missingId;
      }

      id = R.id.long_distance_tips;
      ImageView longDistanceTips = ViewBindings.findChildViewById(rootView, id);
      if (longDistanceTips == null) {
        break missingId;
      }

      id = R.id.long_distance_tools_layout;
      LinearLayout longDistanceToolsLayout = ViewBindings.findChildViewById(rootView, id);
      if (longDistanceToolsLayout == null) {
        break missingId;
      }

      id = R.id.remote_hint_txt;
      TextView remoteHintTxt = ViewBindings.findChildViewById(rootView, id);
      if (remoteHintTxt == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The pager is found like any other child; the start activity pairs it with the tab layout
      // through a TabLayoutMediator.
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityLongDistanceStartBinding((LinearLayout) rootView, createRoom, joinRoom,
          longDistanceListLayout, longDistanceTips, longDistanceToolsLayout, remoteHintTxt,
          tabLayout, viewPager);
    }
    // Builds the message from the resource name of the missing id and throws, so bind never
    // returns a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

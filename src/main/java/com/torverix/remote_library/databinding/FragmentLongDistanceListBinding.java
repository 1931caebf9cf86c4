/*
 * Binds the fragment_long_distance_list layout, whose root is a SmartRefreshLayout holding a
 * ListView. bind finds the ListView by ID and exposes the root under two fields. It throws a
 * NullPointerException naming list_view if the ListView is absent.
 */
package com.torverix.remote_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torverix.remote_library.R;

/**
 * View binding for fragment_long_distance_list. Every public field is a view that the layout must contain.
 */
public final class FragmentLongDistanceListBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final ListView listView;

  /**
   * Same object as rootView; the public field lets callers use the refresh layout directly.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragmentLongDistanceListBinding(@NonNull SmartRefreshLayout rootView, @NonNull ListView listView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.listView = listView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLongDistanceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLongDistanceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params only; a true attachToParent adds the root by hand
    // and so requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_long_distance_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLongDistanceListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only the ListView needs a lookup, so list_view is the only ID this error path can report.
      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The refresh layout is the root itself, and findChildViewById searches only below the root,
      // so it is obtained by casting instead; a root of any other type throws ClassCastException.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;
      return new FragmentLongDistanceListBinding((SmartRefreshLayout) rootView, listView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

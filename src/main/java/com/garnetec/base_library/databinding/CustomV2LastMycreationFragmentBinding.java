/*
 * Binds the custom_v2_last_mycreation_fragment layout, whose RelativeLayout root holds a TextView
 * and a SwipeRecyclerView, to two public final fields. inflate creates the tree and delegates to
 * bind. bind finds hint_nor and then list_view beneath the given root and throws
 * NullPointerException naming the first id it does not find.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class CustomV2LastMycreationFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView hintNor;

  @NonNull
  public final SwipeRecyclerView listView;

  /**
   * Only bind calls this, and only after both lookups returned non-null views.
   */
  private CustomV2LastMycreationFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView hintNor, @NonNull SwipeRecyclerView listView) {
    this.rootView = rootView;
    this.hintNor = hintNor;
    this.listView = listView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomV2LastMycreationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomV2LastMycreationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false keeps the returned view the fragment layout's
    // own root, not the parent.
    View root = inflater.inflate(R.layout.custom_v2_last_mycreation_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomV2LastMycreationFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hint_nor;
      TextView hintNor = ViewBindings.findChildViewById(rootView, id);
      if (hintNor == null) {
        break missingId;
      }

      id = R.id.list_view;
      SwipeRecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new CustomV2LastMycreationFragmentBinding((RelativeLayout) rootView, hintNor, listView);
    }
    // If hint_nor is present but list_view is not, id still holds R.id.list_view here, and the
    // message ends with its id/list_view resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the home_activity_play layout: a LinearLayout root and the GridView with
 * id play_grid_view. Callers inflate it through either inflate overload or wrap an existing tree
 * with bind. Both paths end in the same single lookup and throw if that grid is missing.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garnetec.base_library.R;

public final class HomeActivityPlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView playGridView;

  private HomeActivityPlayBinding(@NonNull LinearLayout rootView, @NonNull GridView playGridView) {
    this.rootView = rootView;
    this.playGridView = playGridView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeActivityPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, so the returned root has no parent
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeActivityPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_activity_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeActivityPlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.play_grid_view;
      GridView playGridView = ViewBindings.findChildViewById(rootView, id);
      if (playGridView == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout, and getRoot returns this same
      // object.
      return new HomeActivityPlayBinding((LinearLayout) rootView, playGridView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

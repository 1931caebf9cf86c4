/*
 * Binds the remote_view_tools layout, whose root view is itself a RemoteToolsView, so getRoot and
 * the remoteToolsView field return the same object. Callers either inflate the layout through
 * inflate or pass an already inflated root to bind, and both paths end in bind.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garnetec.base_library.R;
import com.garnetec.base_library.remote.views.RemoteToolsView;

public final class RemoteViewToolsBinding implements ViewBinding {
  @NonNull
  private final RemoteToolsView rootView;

  @NonNull
  public final RemoteToolsView remoteToolsView;

  private RemoteViewToolsBinding(@NonNull RemoteToolsView rootView,
      @NonNull RemoteToolsView remoteToolsView) {
    this.rootView = rootView;
    this.remoteToolsView = remoteToolsView;
  }

  @Override
  @NonNull
  public RemoteToolsView getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteViewToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached so that root is the layout's own view; with
    // attachToParent it is added by hand, so bind never receives the parent.
    View root = inflater.inflate(R.layout.remote_view_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteViewToolsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    RemoteToolsView remoteToolsView = (RemoteToolsView) rootView;
    return new RemoteViewToolsBinding((RemoteToolsView) rootView, remoteToolsView);
  }
}

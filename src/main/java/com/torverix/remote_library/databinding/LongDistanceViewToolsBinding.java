/*
 * Binds the long_distance_view_tools layout, whose root is the custom LongDistanceToolsView. bind
 * finds eight child views by ID in a fixed order: six TextViews and two plain overlay Views. It
 * exposes the root both through getRoot and through remoteToolsView, which are the same object.
 * The first missing ID makes bind throw with that ID's resource name. The inflater constructs the
 * custom root during inflation, so anything that view does while being built runs before these
 * fields exist.
 */
package com.torverix.remote_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverix.remote_library.R;
import com.torverix.remote_library.views.LongDistanceToolsView;

/**
 * View binding for long_distance_view_tools. Every public field is a view that the layout must contain.
 */
public final class LongDistanceViewToolsBinding implements ViewBinding {
  @NonNull
  private final LongDistanceToolsView rootView;

  /**
   * Same instance as rootView, taken from a cast in bind, not from an ID lookup.
   */
  @NonNull
  public final LongDistanceToolsView remoteToolsView;

  @NonNull
  public final TextView touchImg;

  @NonNull
  public final TextView musicImg;

  /**
   * The overlay views are typed as plain View, so their class in the layout does not matter to
   * this binding.
   */
  @NonNull
  public final View musicOverlayView;

  @NonNull
  public final TextView listImg;

  @NonNull
  public final View listOverlayView;

  @NonNull
  public final TextView videoImg;

  @NonNull
  public final TextView permissionImg;

  @NonNull
  public final TextView acceptImg;

  private LongDistanceViewToolsBinding(@NonNull LongDistanceToolsView rootView, @NonNull LongDistanceToolsView remoteToolsView, @NonNull TextView touchImg, @NonNull TextView musicImg, @NonNull View musicOverlayView, @NonNull TextView listImg, @NonNull View listOverlayView, @NonNull TextView videoImg, @NonNull TextView permissionImg, @NonNull TextView acceptImg) {
    this.rootView = rootView;
    this.remoteToolsView = remoteToolsView;
    this.touchImg = touchImg;
    this.musicImg = musicImg;
    this.musicOverlayView = musicOverlayView;
    this.listImg = listImg;
    this.listOverlayView = listOverlayView;
    this.videoImg = videoImg;
    this.permissionImg = permissionImg;
    this.acceptImg = acceptImg;
  }

  @Override
  @NonNull
  public LongDistanceToolsView getRoot() {
    return rootView;
  }

  @NonNull
  public static LongDistanceViewToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LongDistanceViewToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for the root's layout params; when attachToParent is true the root
    // is added by hand, so parent must not be null then.
    View root = inflater.inflate(R.layout.long_distance_view_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LongDistanceViewToolsBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup jumps to the shared error path; id always holds the ID being tried, so
    // only the first missing view is reported.
    missingId: {
      id = R.id.touch_img;
      TextView touchImg = ViewBindings.findChildViewById(rootView, id);
      if (touchImg == null) {
        break missingId;
      }

      id = R.id.music_img;
      TextView musicImg = ViewBindings.findChildViewById(rootView, id);
      if (musicImg == null) {
        break missingId;
      }

      // Each overlay is looked up right after its paired image view, so a missing overlay is
      // reported only if the view before it exists.
      id = R.id.music_overlay_view;
      View musicOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (musicOverlayView == null) {
        break missingId;
      }

      id = R.id.list_img;
      TextView listImg = ViewBindings.findChildViewById(rootView, id);
      if (listImg == null) {
        break missingId;
      }

      id = R.id.list_overlay_view;
      View listOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (listOverlayView == null) {
        break missingId;
      }

      id = R.id.video_img;
      TextView videoImg = ViewBindings.findChildViewById(rootView, id);
      if (videoImg == null) {
        break missingId;
      }

      id = R.id.permission_img;
      TextView permissionImg = ViewBindings.findChildViewById(rootView, id);
      if (permissionImg == null) {
        break missingId;
      }

      id = R.id.accept_img;
      TextView acceptImg = ViewBindings.findChildViewById(rootView, id);
      if (acceptImg == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the tools view, which is the root
      // itself, is obtained by a cast; a root of another class throws ClassCastException.
      LongDistanceToolsView remoteToolsView = (LongDistanceToolsView) rootView;
      return new LongDistanceViewToolsBinding((LongDistanceToolsView) rootView, remoteToolsView, touchImg, musicImg, musicOverlayView, listImg, listOverlayView, videoImg, permissionImg, acceptImg);
    }
    // Converts the missing integer ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Finds five image views under a FrameLayout root and keeps them as public final fields. inflate
 * creates the tree, then bind does the lookups in field order and throws for the first absent id,
 * so no field of a returned binding is null.
 */
package com.torverix.local_music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverix.local_music.R;

/**
 * Binding for the music_background_view layout (the floating player).
 */
public final class MusicBackgroundViewBinding implements ViewBinding {
  /**
   * The FrameLayout root, exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView centerImg;

  @NonNull
  public final ImageView musicBack;

  @NonNull
  public final ImageView musicNext;

  @NonNull
  public final ImageView musicPlay;

  @NonNull
  public final ImageView musicPre;

  /**
   * Private: bind is the sole place that builds an instance, after every lookup has succeeded.
   */
  private MusicBackgroundViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView centerImg,
      @NonNull ImageView musicBack, @NonNull ImageView musicNext, @NonNull ImageView musicPlay,
      @NonNull ImageView musicPre) {
    this.rootView = rootView;
    this.centerImg = centerImg;
    this.musicBack = musicBack;
    this.musicNext = musicNext;
    this.musicPlay = musicPlay;
    this.musicPre = musicPre;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicBackgroundViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so the root gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicBackgroundViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding by hand below keeps attaching optional, while the parent still
    // shapes the layout params.
    View root = inflater.inflate(R.layout.music_background_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicBackgroundViewBinding bind(@NonNull View rootView) {
    // Set before each lookup so the throw can report which view was absent.
    int id;
    missingId: {
      id = R.id.center_img;
      ImageView centerImg = ViewBindings.findChildViewById(rootView, id);
      if (centerImg == null) {
        break missingId;
      }

      id = R.id.music_back;
      ImageView musicBack = ViewBindings.findChildViewById(rootView, id);
      if (musicBack == null) {
        break missingId;
      }

      id = R.id.music_next;
      ImageView musicNext = ViewBindings.findChildViewById(rootView, id);
      if (musicNext == null) {
        break missingId;
      }

      id = R.id.music_play;
      ImageView musicPlay = ViewBindings.findChildViewById(rootView, id);
      if (musicPlay == null) {
        break missingId;
      }

      id = R.id.music_pre;
      ImageView musicPre = ViewBindings.findChildViewById(rootView, id);
      if (musicPre == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views.
      return new MusicBackgroundViewBinding((FrameLayout) rootView, centerImg, musicBack,
          musicNext, musicPlay, musicPre);
    }
    // getResourceName turns the failing id into a readable name, for example one ending in
    // id/music_play when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

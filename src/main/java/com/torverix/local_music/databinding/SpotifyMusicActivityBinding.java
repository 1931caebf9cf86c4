/*
 * Maps the spotify_music_activity layout onto typed fields for a player screen: playback buttons,
 * two seek bars, time and track labels, a device name label and layout containers. inflate builds
 * the tree, and bind resolves seventeen required children by ID before calling the private
 * constructor. A binding instance therefore exists only when all of them were found. Lookups run
 * in a fixed order, and the first missing ID ends the search with a NullPointerException. The root
 * must be a RelativeLayout.
 */
package com.torverix.local_music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverix.local_music.R;

public final class SpotifyMusicActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView currTime;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ImageView listImage;

  @NonNull
  public final TextView musicAuthor;

  @NonNull
  public final TextView musicName;

  @NonNull
  public final ImageView musicPan;

  /**
   * A nested container found by its own ID, distinct from the root RelativeLayout.
   */
  @NonNull
  public final RelativeLayout musicPanLayout;

  @NonNull
  public final ImageView musicPlayRepeat;

  /**
   * Typed as plain View, so whatever widget class sits at navi_gradient is accepted.
   */
  @NonNull
  public final View naviGradient;

  @NonNull
  public final ImageView nextBtn;

  @NonNull
  public final ImageView playBtn;

  /**
   * Found by its own ID and kept apart from strongSeek; the two seek bars are never the same view.
   */
  @NonNull
  public final SeekBar playSeek;

  @NonNull
  public final ImageView preBtn;

  @NonNull
  public final ImageView spotifyLoverBtn;

  @NonNull
  public final SeekBar strongSeek;

  @NonNull
  public final TextView totalTime;

  /**
   * Private; every argument is a child that bind has already checked is non-null.
   */
  private SpotifyMusicActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull TextView currTime,
      @NonNull TextView deviceName, @NonNull ImageView listImage, @NonNull TextView musicAuthor,
      @NonNull TextView musicName, @NonNull ImageView musicPan,
      @NonNull RelativeLayout musicPanLayout, @NonNull ImageView musicPlayRepeat,
      @NonNull View naviGradient, @NonNull ImageView nextBtn, @NonNull ImageView playBtn,
      @NonNull SeekBar playSeek, @NonNull ImageView preBtn, @NonNull ImageView spotifyLoverBtn,
      @NonNull SeekBar strongSeek, @NonNull TextView totalTime) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.currTime = currTime;
    this.deviceName = deviceName;
    this.listImage = listImage;
    this.musicAuthor = musicAuthor;
    this.musicName = musicName;
    this.musicPan = musicPan;
    this.musicPanLayout = musicPanLayout;
    this.musicPlayRepeat = musicPlayRepeat;
    this.naviGradient = naviGradient;
    this.nextBtn = nextBtn;
    this.playBtn = playBtn;
    this.playSeek = playSeek;
    this.preBtn = preBtn;
    this.spotifyLoverBtn = spotifyLoverBtn;
    this.strongSeek = strongSeek;
    this.totalTime = totalTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpotifyMusicActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout attributes on the XML root are dropped during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpotifyMusicActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; the parent only shapes layout params, and attaching happens
    // below only when requested, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.spotify_music_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpotifyMusicActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the exception.
    int id;
    // A break leaves this labeled block with id holding the failed ID. Lookups follow the order
    // written, so if both play_btn and total_time are missing, the exception names play_btn, the
    // earlier of the two.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.curr_time;
      TextView currTime = ViewBindings.findChildViewById(rootView, id);
      if (currTime == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.list_image;
      ImageView listImage = ViewBindings.findChildViewById(rootView, id);
      if (listImage == null) {
        break missingId;
      }

      id = R.id.music_author;
      TextView musicAuthor = ViewBindings.findChildViewById(rootView, id);
      if (musicAuthor == null) {
        break missingId;
      }

      id = R.id.music_name;
      TextView musicName = ViewBindings.findChildViewById(rootView, id);
      if (musicName == null) {
        break missingId;
      }

      id = R.id.music_pan;
      ImageView musicPan = ViewBindings.findChildViewById(rootView, id);
      if (musicPan == null) {
        break missingId;
      }

      id = R.id.music_pan_layout;
      RelativeLayout musicPanLayout = ViewBindings.findChildViewById(rootView, id);
      if (musicPanLayout == null) {
        break missingId;
      }

      id = R.id.music_play_repeat;
      ImageView musicPlayRepeat = ViewBindings.findChildViewById(rootView, id);
      if (musicPlayRepeat == null) {
        break missingId;
      }

      id = R.id.navi_gradient;
      // The untyped lookup here can't fail on the view's class, only on its absence.
      View naviGradient = ViewBindings.findChildViewById(rootView, id);
      if (naviGradient == null) {
        break missingId;
      }

      id = R.id.next_btn;
      ImageView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.play_btn;
      ImageView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.play_seek;
      SeekBar playSeek = ViewBindings.findChildViewById(rootView, id);
      if (playSeek == null) {
        break missingId;
      }

      id = R.id.pre_btn;
      ImageView preBtn = ViewBindings.findChildViewById(rootView, id);
      if (preBtn == null) {
        break missingId;
      }

      id = R.id.spotify_lover_btn;
      ImageView spotifyLoverBtn = ViewBindings.findChildViewById(rootView, id);
      if (spotifyLoverBtn == null) {
        break missingId;
      }

      id = R.id.strong_seek;
      SeekBar strongSeek = ViewBindings.findChildViewById(rootView, id);
      if (strongSeek == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      // Unlike the item binding, no separate field repeats the root; the root is cast directly, so
      // a non-RelativeLayout root throws ClassCastException here.
      return new SpotifyMusicActivityBinding((RelativeLayout) rootView, bottomLayout, currTime,
          deviceName, listImage, musicAuthor, musicName, musicPan, musicPanLayout, musicPlayRepeat,
          naviGradient, nextBtn, playBtn, playSeek, preBtn, spotifyLoverBtn, strongSeek, totalTime);
    }
    // The numeric ID becomes its "package:type/entry" name, so the message shows which layout
    // child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

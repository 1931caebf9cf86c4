/*
 * Binds the music_item_list layout to typed fields. inflate creates the view tree, then bind looks
 * up each required child by ID and hands them all to the private constructor. A binding therefore
 * exists only when every listed child was found; otherwise bind throws a NullPointerException
 * naming the first absent ID. The root must be a RelativeLayout, and it is stored both as the root
 * and as rootLayout.
 */
package com.torverix.local_music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverix.local_music.R;

public final class MusicItemListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView musicAuthor;

  @NonNull
  public final ImageView musicIcon;

  @NonNull
  public final ImageView musicLocalImg;

  @NonNull
  public final ImageView musicMore;

  @NonNull
  public final TextView musicName;

  @NonNull
  public final CheckBox removeCheckbox;

  /**
   * Not a separate child: bind sets it to the same object as the root view.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private MusicItemListBinding(@NonNull RelativeLayout rootView, @NonNull TextView musicAuthor,
      @NonNull ImageView musicIcon, @NonNull ImageView musicLocalImg,
      @NonNull ImageView musicMore, @NonNull TextView musicName,
      @NonNull CheckBox removeCheckbox, @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.musicAuthor = musicAuthor;
    this.musicIcon = musicIcon;
    this.musicLocalImg = musicLocalImg;
    this.musicMore = musicMore;
    this.musicName = musicName;
    this.removeCheckbox = removeCheckbox;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicItemListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout attributes on the XML root are not applied, since LayoutInflater
    // needs a parent to build layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to derive layout params; attaching is done by hand below, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.music_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicItemListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the exception.
    int id;
    // A break leaves this labeled block with id still holding the ID that failed. For example, if
    // both music_icon and music_name are missing, the message names music_icon because it is
    // checked first.
    missingId: {
      id = R.id.music_author;
      TextView musicAuthor = ViewBindings.findChildViewById(rootView, id);
      if (musicAuthor == null) {
        break missingId;
      }

      id = R.id.music_icon;
      ImageView musicIcon = ViewBindings.findChildViewById(rootView, id);
      if (musicIcon == null) {
        break missingId;
      }

      id = R.id.music_local_img;
      ImageView musicLocalImg = ViewBindings.findChildViewById(rootView, id);
      if (musicLocalImg == null) {
        break missingId;
      }

      id = R.id.music_more;
      ImageView musicMore = ViewBindings.findChildViewById(rootView, id);
      if (musicMore == null) {
        break missingId;
      }

      id = R.id.music_name;
      TextView musicName = ViewBindings.findChildViewById(rootView, id);
      if (musicName == null) {
        break missingId;
      }

      id = R.id.remove_checkbox;
      CheckBox removeCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (removeCheckbox == null) {
        break missingId;
      }

      // No lookup happens here: the root itself is cast, so a root that isn't a RelativeLayout
      // throws ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new MusicItemListBinding((RelativeLayout) rootView, musicAuthor, musicIcon,
          musicLocalImg, musicMore, musicName, removeCheckbox, rootLayout);
    }
    // getResourceName turns the numeric ID into its "package:type/entry" form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

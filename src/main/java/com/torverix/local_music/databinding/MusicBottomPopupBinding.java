/*
 * Holds the eight views of the music_bottom_popup layout under a LinearLayout root, among them a
 * SwipeRecyclerView list and a CheckBox. The static inflate methods build the tree and pass it to
 * bind, which searches for each id in turn and throws on the first absent one. Callers therefore
 * get either a binding with every field set or an exception.
 */
package com.torverix.local_music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverix.local_music.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Binding for the music_bottom_popup layout.
 */
public final class MusicBottomPopupBinding implements ViewBinding {
  /**
   * The root view returned by getRoot; the other fields are its descendants, found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout cancelLayout;

  /**
   * Typed as the library's SwipeRecyclerView, so the layout must use that class for music_list, or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SwipeRecyclerView musicList;

  @NonNull
  public final TextView norHiddenTxt;

  @NonNull
  public final LinearLayout okLayout;

  @NonNull
  public final TextView okTxt;

  @NonNull
  public final CheckBox removeCheckbox;

  @NonNull
  public final TextView titleTxt;

  /**
   * Private constructor that only copies references; bind calls it once all lookups have
   * succeeded.
   */
  private MusicBottomPopupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull LinearLayout cancelLayout,
      @NonNull SwipeRecyclerView musicList, @NonNull TextView norHiddenTxt,
      @NonNull LinearLayout okLayout, @NonNull TextView okTxt, @NonNull CheckBox removeCheckbox,
      @NonNull TextView titleTxt) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.cancelLayout = cancelLayout;
    this.musicList = musicList;
    this.norHiddenTxt = norHiddenTxt;
    this.okLayout = okLayout;
    this.okTxt = okTxt;
    this.removeCheckbox = removeCheckbox;
    this.titleTxt = titleTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicBottomPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicBottomPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, addView below adds the root
    // to parent, which needs a non-null parent.
    View root = inflater.inflate(R.layout.music_bottom_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicBottomPopupBinding bind(@NonNull View rootView) {
    // Tracks the id under test so the failure path knows which one was absent.
    int id;
    // Every null lookup breaks out of this labelled block straight to the throw.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cancel_layout;
      LinearLayout cancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelLayout == null) {
        break missingId;
      }

      id = R.id.music_list;
      SwipeRecyclerView musicList = ViewBindings.findChildViewById(rootView, id);
      if (musicList == null) {
        break missingId;
      }

      id = R.id.nor_hidden_txt;
      TextView norHiddenTxt = ViewBindings.findChildViewById(rootView, id);
      if (norHiddenTxt == null) {
        break missingId;
      }

      id = R.id.ok_layout;
      LinearLayout okLayout = ViewBindings.findChildViewById(rootView, id);
      if (okLayout == null) {
        break missingId;
      }

      id = R.id.ok_txt;
      TextView okTxt = ViewBindings.findChildViewById(rootView, id);
      if (okTxt == null) {
        break missingId;
      }

      id = R.id.remove_checkbox;
      // A CheckBox is expected here; any other view type under remove_checkbox fails the cast.
      CheckBox removeCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (removeCheckbox == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout happens last, after all eight children were found.
      return new MusicBottomPopupBinding((LinearLayout) rootView, bottomLayout, cancelLayout,
          musicList, norHiddenTxt, okLayout, okTxt, removeCheckbox, titleTxt);
    }
    // Example: with title_txt absent, the seven earlier lookups pass and id holds R.id.title_txt,
    // so the message ends with id/title_txt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

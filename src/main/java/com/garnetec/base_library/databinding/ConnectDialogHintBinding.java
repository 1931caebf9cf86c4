/*
 * Wraps the connect_dialog_hint layout, a LinearLayout holding three hint TextViews and a close
 * ImageView, in an object with one final field per view. Both inflate overloads create the view
 * tree and hand its root to bind, and bind alone can also wrap a tree inflated elsewhere. bind
 * resolves the four ids in turn and throws on the first one it cannot find, so a returned instance
 * always has all four fields set.
 */
package com.garnetec.base_library.databinding;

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

import com.garnetec.base_library.R;

public final class ConnectDialogHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hintBleTxt;

  @NonNull
  public final ImageView hintCloseImg;

  @NonNull
  public final TextView hintLocalTxt;

  @NonNull
  public final TextView hintPermissionTxt;

  private ConnectDialogHintBinding(@NonNull LinearLayout rootView, @NonNull TextView hintBleTxt,
      @NonNull ImageView hintCloseImg, @NonNull TextView hintLocalTxt,
      @NonNull TextView hintPermissionTxt) {
    this.rootView = rootView;
    this.hintBleTxt = hintBleTxt;
    this.hintCloseImg = hintCloseImg;
    this.hintLocalTxt = hintLocalTxt;
    this.hintPermissionTxt = hintPermissionTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectDialogHintBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout parameters from, so the root's
    // layout_ attributes in the XML are not applied before the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectDialogHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.connect_dialog_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectDialogHintBinding bind(@NonNull View rootView) {
    // Lookups run hint_ble_txt, hint_close_img, hint_local_txt, then hint_permission_txt. If both
    // of the last two are missing, only hint_local_txt is reported, because the block exits on the
    // first null.
    int id;
    missingId: {
      id = R.id.hint_ble_txt;
      TextView hintBleTxt = ViewBindings.findChildViewById(rootView, id);
      if (hintBleTxt == null) {
        break missingId;
      }

      id = R.id.hint_close_img;
      ImageView hintCloseImg = ViewBindings.findChildViewById(rootView, id);
      if (hintCloseImg == null) {
        break missingId;
      }

      id = R.id.hint_local_txt;
      TextView hintLocalTxt = ViewBindings.findChildViewById(rootView, id);
      if (hintLocalTxt == null) {
        break missingId;
      }

      id = R.id.hint_permission_txt;
      TextView hintPermissionTxt = ViewBindings.findChildViewById(rootView, id);
      if (hintPermissionTxt == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views. The cast then throws ClassCastException
      // if the bound root is not a LinearLayout.
      return new ConnectDialogHintBinding((LinearLayout) rootView, hintBleTxt, hintCloseImg,
          hintLocalTxt, hintPermissionTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the custom_v2_tip_dialog layout to six typed fields under a RelativeLayout root: three
 * TextViews, a close ImageView and two RelativeLayout sections. inflate builds the view tree and
 * passes its root to bind. bind builds the holder only when every view is found, so the fields can
 * be used without null checks.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;

public final class CustomV2TipDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView centerTxt;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final RelativeLayout stepLayout;

  @NonNull
  public final TextView topTxt;

  /**
   * Private, so each instance comes from bind with all six views checked.
   */
  private CustomV2TipDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView centerTxt,
      @NonNull ImageView closeBtn, @NonNull RelativeLayout contentLayout,
      @NonNull TextView okButton, @NonNull RelativeLayout stepLayout, @NonNull TextView topTxt) {
    this.rootView = rootView;
    this.centerTxt = centerTxt;
    this.closeBtn = closeBtn;
    this.contentLayout = contentLayout;
    this.okButton = okButton;
    this.stepLayout = stepLayout;
    this.topTxt = topTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomV2TipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomV2TipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached but with the parent's LayoutParams. It is then added to the
    // parent only on request, so a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.custom_v2_tip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomV2TipDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so a break leaves id on the first missing view. For
    // example, if close_btn is missing, center_txt passes and the message names close_btn, and
    // later views are never searched.
    missingId: {
      id = R.id.center_txt;
      TextView centerTxt = ViewBindings.findChildViewById(rootView, id);
      if (centerTxt == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.step_layout;
      RelativeLayout stepLayout = ViewBindings.findChildViewById(rootView, id);
      if (stepLayout == null) {
        break missingId;
      }

      id = R.id.top_txt;
      TextView topTxt = ViewBindings.findChildViewById(rootView, id);
      if (topTxt == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new CustomV2TipDialogBinding((RelativeLayout) rootView, centerTxt, closeBtn,
          contentLayout, okButton, stepLayout, topTxt);
    }
    // The numeric id becomes its package:type/entry resource name, which the NullPointerException
    // message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

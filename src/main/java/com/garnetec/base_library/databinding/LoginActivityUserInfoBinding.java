/*
 * Wraps the login_activity_user_info layout, whose root is a LinearLayout, and exposes sixteen
 * child views. These include TextViews found by ids such as address_txt, age_txt, email_txt,
 * nick_txt and sex_txt, a Toolbar, five arrow ImageViews, the userImgSel ImageView and a
 * CircleImageView. inflate creates the view tree and hands it to bind, the only caller of the
 * private constructor. bind looks up each child in field order and throws on the first id it
 * cannot find, so a returned binding has every field set.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LoginActivityUserInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot with its LinearLayout type, so callers get LinearLayout methods without a
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressHint;

  @NonNull
  public final TextView addressTxt;

  @NonNull
  public final TextView ageTxt;

  /**
   * bind looks up exactly arrow_img_0, arrow_img_1, arrow_img_2, arrow_img_3 and arrow_img_5, so
   * the layout must keep those five ids.
   */
  @NonNull
  public final ImageView arrowImg0;

  @NonNull
  public final ImageView arrowImg1;

  @NonNull
  public final ImageView arrowImg2;

  @NonNull
  public final ImageView arrowImg3;

  @NonNull
  public final ImageView arrowImg5;

  @NonNull
  public final TextView emailTxt;

  @NonNull
  public final TextView naviTitleTxt;

  @NonNull
  public final TextView nickShowTxt;

  @NonNull
  public final TextView nickTxt;

  @NonNull
  public final TextView sexTxt;

  /**
   * This is androidx.appcompat.widget.Toolbar, not android.widget.Toolbar. The layout's view with
   * id toolbar must be that class or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView userImgSel;

  /**
   * CircleImageView comes from the de.hdodenhof.circleimageview library and is held by its own
   * type, so callers can use its API without a cast.
   */
  @NonNull
  public final CircleImageView userLogo;

  private LoginActivityUserInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addressHint, @NonNull TextView addressTxt, @NonNull TextView ageTxt,
      @NonNull ImageView arrowImg0, @NonNull ImageView arrowImg1, @NonNull ImageView arrowImg2,
      @NonNull ImageView arrowImg3, @NonNull ImageView arrowImg5, @NonNull TextView emailTxt,
      @NonNull TextView naviTitleTxt, @NonNull TextView nickShowTxt, @NonNull TextView nickTxt,
      @NonNull TextView sexTxt, @NonNull Toolbar toolbar, @NonNull ImageView userImgSel,
      @NonNull CircleImageView userLogo) {
    this.rootView = rootView;
    this.addressHint = addressHint;
    this.addressTxt = addressTxt;
    this.ageTxt = ageTxt;
    this.arrowImg0 = arrowImg0;
    this.arrowImg1 = arrowImg1;
    this.arrowImg2 = arrowImg2;
    this.arrowImg3 = arrowImg3;
    this.arrowImg5 = arrowImg5;
    this.emailTxt = emailTxt;
    this.naviTitleTxt = naviTitleTxt;
    this.nickShowTxt = nickShowTxt;
    this.nickTxt = nickTxt;
    this.sexTxt = sexTxt;
    this.toolbar = toolbar;
    this.userImgSel = userImgSel;
    this.userLogo = userLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here. attachToRoot is false, so the call returns the
    // layout's root. The addView below, which needs a non-null parent when attachToParent is true,
    // does any attaching.
    View root = inflater.inflate(R.layout.login_activity_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityUserInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The sixteen lookups run in field order. A layout lacking both age_txt and user_logo fails at
    // age_txt, the third check, so fixing it can reveal the next missing id on the following run.
    missingId: {
      id = R.id.address_hint;
      TextView addressHint = ViewBindings.findChildViewById(rootView, id);
      if (addressHint == null) {
        break missingId;
      }

      id = R.id.address_txt;
      TextView addressTxt = ViewBindings.findChildViewById(rootView, id);
      if (addressTxt == null) {
        break missingId;
      }

      id = R.id.age_txt;
      TextView ageTxt = ViewBindings.findChildViewById(rootView, id);
      if (ageTxt == null) {
        break missingId;
      }

      id = R.id.arrow_img_0;
      ImageView arrowImg0 = ViewBindings.findChildViewById(rootView, id);
      if (arrowImg0 == null) {
        break missingId;
      }

      id = R.id.arrow_img_1;
      ImageView arrowImg1 = ViewBindings.findChildViewById(rootView, id);
      if (arrowImg1 == null) {
        break missingId;
      }

      id = R.id.arrow_img_2;
      ImageView arrowImg2 = ViewBindings.findChildViewById(rootView, id);
      if (arrowImg2 == null) {
        break missingId;
      }

      id = R.id.arrow_img_3;
      ImageView arrowImg3 = ViewBindings.findChildViewById(rootView, id);
      if (arrowImg3 == null) {
        break missingId;
      }

      id = R.id.arrow_img_5;
      ImageView arrowImg5 = ViewBindings.findChildViewById(rootView, id);
      if (arrowImg5 == null) {
        break missingId;
      }

      id = R.id.email_txt;
      TextView emailTxt = ViewBindings.findChildViewById(rootView, id);
      if (emailTxt == null) {
        break missingId;
      }

      id = R.id.navi_title_txt;
      TextView naviTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (naviTitleTxt == null) {
        break missingId;
      }

      id = R.id.nick_show_txt;
      TextView nickShowTxt = ViewBindings.findChildViewById(rootView, id);
      if (nickShowTxt == null) {
        break missingId;
      }

      id = R.id.nick_txt;
      TextView nickTxt = ViewBindings.findChildViewById(rootView, id);
      if (nickTxt == null) {
        break missingId;
      }

      id = R.id.sex_txt;
      TextView sexTxt = ViewBindings.findChildViewById(rootView, id);
      if (sexTxt == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_img_sel;
      ImageView userImgSel = ViewBindings.findChildViewById(rootView, id);
      if (userImgSel == null) {
        break missingId;
      }

      id = R.id.user_logo;
      CircleImageView userLogo = ViewBindings.findChildViewById(rootView, id);
      if (userLogo == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a LinearLayout throws ClassCastException
      // only after all sixteen children were found.
      return new LoginActivityUserInfoBinding((LinearLayout) rootView, addressHint, addressTxt,
          ageTxt, arrowImg0, arrowImg1, arrowImg2, arrowImg3, arrowImg5, emailTxt, naviTitleTxt,
          nickShowTxt, nickTxt, sexTxt, toolbar, userImgSel, userLogo);
    }
    // For example, a missing nick_show_txt gives a message ending in id/nick_show_txt.
    // NullPointerException is thrown rather than null returned, so callers need no null check on
    // success.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

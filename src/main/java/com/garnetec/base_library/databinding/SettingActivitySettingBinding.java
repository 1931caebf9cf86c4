/*
 * Binds the setting_activity_setting layout, a LinearLayout root with ten required child views.
 * Among them are the user logo as a CircleImageView, name and email texts, login and verify
 * buttons as TextViews, an email EditText and a help ListView. inflate builds the tree and hands
 * it to bind. bind resolves every child by id and throws if one is missing, so each public field
 * is non-null once a binding exists.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garnetec.base_library.R;
import de.hdodenhof.circleimageview.CircleImageView;

public final class SettingActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowImg;

  @NonNull
  public final EditText emailEdit;

  @NonNull
  public final ListView helpList;

  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final RelativeLayout roundLoginLayout;

  @NonNull
  public final TextView userEmail;

  /**
   * CircleImageView comes from the de.hdodenhof circleimageview library. The layout must declare
   * that same class, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final CircleImageView userLogo;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView verifyBtn;

  @NonNull
  public final LinearLayout verifyLayout;

  /**
   * Parameters follow the order of the lookups in bind, which is alphabetic by id. Swapping two of
   * the same type, such as the TextViews, would still compile and bind the wrong views.
   */
  private SettingActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowImg, @NonNull EditText emailEdit, @NonNull ListView helpList, @NonNull TextView loginBtn, @NonNull RelativeLayout roundLoginLayout, @NonNull TextView userEmail, @NonNull CircleImageView userLogo, @NonNull TextView userName, @NonNull TextView verifyBtn, @NonNull LinearLayout verifyLayout) {
    this.rootView = rootView;
    this.arrowImg = arrowImg;
    this.emailEdit = emailEdit;
    this.helpList = helpList;
    this.loginBtn = loginBtn;
    this.roundLoginLayout = roundLoginLayout;
    this.userEmail = userEmail;
    this.userLogo = userLogo;
    this.userName = userName;
    this.verifyBtn = verifyBtn;
    this.verifyLayout = verifyLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then adding to parent keeps root as the layout's own LinearLayout,
    // which bind casts. Inflating attached would return the parent instead.
    View root = inflater.inflate(R.layout.setting_activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so after a break it holds the id of the first view found
    // missing; views after it are not checked.
    missingId: {
      id = R.id.arrow_img;
      ImageView arrowImg = ViewBindings.findChildViewById(rootView, id);
      if (arrowImg == null) {
        break missingId;
      }

      id = R.id.email_edit;
      EditText emailEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.help_list;
      ListView helpList = ViewBindings.findChildViewById(rootView, id);
      if (helpList == null) {
        break missingId;
      }

      id = R.id.login_btn;
      TextView loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.round_login_layout;
      RelativeLayout roundLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundLoginLayout == null) {
        break missingId;
      }

      id = R.id.user_email;
      TextView userEmail = ViewBindings.findChildViewById(rootView, id);
      if (userEmail == null) {
        break missingId;
      }

      id = R.id.user_logo;
      CircleImageView userLogo = ViewBindings.findChildViewById(rootView, id);
      if (userLogo == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.verify_btn;
      TextView verifyBtn = ViewBindings.findChildViewById(rootView, id);
      if (verifyBtn == null) {
        break missingId;
      }

      id = R.id.verify_layout;
      LinearLayout verifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (verifyLayout == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here, after all ten children were found.
      return new SettingActivitySettingBinding((LinearLayout) rootView, arrowImg, emailEdit, helpList, loginBtn, roundLoginLayout, userEmail, userLogo, userName, verifyBtn, verifyLayout);
    }
    // The numeric id is turned into its resource name, so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Collects the views of the login_activity_setting layout into a binding: a ListView, a TextView
 * with id login_out and an AndroidX Toolbar under a LinearLayout root. inflate always hands the
 * fresh root to bind. bind looks up list_view, login_out and toolbar in that order and constructs
 * the binding only when all three exist.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garnetec.base_library.R;

public final class LoginActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView loginOut;

  @NonNull
  public final Toolbar toolbar;

  private LoginActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull ListView listView, @NonNull TextView loginOut, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.listView = listView;
    this.loginOut = loginOut;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and, when asked, added with addView afterwards, so the view
    // handed to bind is always the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.login_activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.login_out;
      TextView loginOut = ViewBindings.findChildViewById(rootView, id);
      if (loginOut == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The local is typed as androidx.appcompat.widget.Toolbar, so a view with this id of any
      // other class fails the assignment with ClassCastException before the null check runs.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new LoginActivitySettingBinding((LinearLayout) rootView, listView, loginOut, toolbar);
    }
    // Example: a layout lacking login_out breaks with id set to R.id.login_out, and toolbar is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the home_activity layout: it looks up one toolbar and six text views under a LinearLayout
 * root and holds them as final fields. inflate builds the view tree and delegates to bind. bind
 * checks each id in a fixed order and throws on the first one that is absent, so a successful
 * binding has every field non-null.
 */
package com.garnetec.beyourlover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.views.NavigationToolBar;
import com.garnetec.beyourlover.R;

/**
 * Instances exist only through bind, since the constructor is private.
 */
public final class HomeActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fiveBtn;

  @NonNull
  public final TextView fourBtn;

  @NonNull
  public final TextView oneBtn;

  @NonNull
  public final TextView sixButton;

  @NonNull
  public final TextView threeBtn;

  @NonNull
  public final NavigationToolBar toolbar;

  @NonNull
  public final TextView twoBtn;

  /**
   * Stores the views exactly as bind found them; no checks happen here.
   */
  private HomeActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView fiveBtn,
      @NonNull TextView fourBtn, @NonNull TextView oneBtn, @NonNull TextView sixButton,
      @NonNull TextView threeBtn, @NonNull NavigationToolBar toolbar, @NonNull TextView twoBtn) {
    this.rootView = rootView;
    this.fiveBtn = fiveBtn;
    this.fourBtn = fourBtn;
    this.oneBtn = oneBtn;
    this.sixButton = sixButton;
    this.threeBtn = threeBtn;
    this.toolbar = toolbar;
    this.twoBtn = twoBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The parent only supplies layout parameters, and when attaching
    // is asked for, addView does it right after.
    View root = inflater.inflate(R.layout.home_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeActivityBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was absent.
    int id;
    // Breaking out of this block skips the return and lands on the throw below.
    missingId: {
      id = R.id.five_btn;
      TextView fiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (fiveBtn == null) {
        break missingId;
      }

      id = R.id.four_btn;
      TextView fourBtn = ViewBindings.findChildViewById(rootView, id);
      if (fourBtn == null) {
        break missingId;
      }

      id = R.id.one_btn;
      TextView oneBtn = ViewBindings.findChildViewById(rootView, id);
      if (oneBtn == null) {
        break missingId;
      }

      id = R.id.six_button;
      TextView sixButton = ViewBindings.findChildViewById(rootView, id);
      if (sixButton == null) {
        break missingId;
      }

      id = R.id.three_btn;
      TextView threeBtn = ViewBindings.findChildViewById(rootView, id);
      if (threeBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      NavigationToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.two_btn;
      TextView twoBtn = ViewBindings.findChildViewById(rootView, id);
      if (twoBtn == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout whose root is another type fails here with
      // ClassCastException.
      return new HomeActivityBinding((LinearLayout) rootView, fiveBtn, fourBtn, oneBtn, sixButton,
          threeBtn, toolbar, twoBtn);
    }
    // Example: if four_btn is absent, five_btn passes, id becomes R.id.four_btn and the lookup
    // returns null, so the message ends with id/four_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

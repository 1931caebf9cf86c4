/*
 * Wraps the connect_activity layout so callers get typed references instead of repeated id
 * lookups. inflate turns the layout into a view tree and passes its root to bind. bind finds
 * sixteen required child views by id and hands them, with the root, to the private constructor.
 * The object keeps only those view references, set once in the constructor and never reassigned.
 * Because bind is the only way to build an instance, a binding either holds every view or is never
 * created: a missing view ends in an exception that names its id.
 */
package com.garnetec.beyourlover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.beyourlover.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class ConnectActivityBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot; it is typed RelativeLayout because bind casts
   * the incoming root to that type before construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bleStateLayout;

  @NonNull
  public final TextView bleStateTxt;

  @NonNull
  public final RelativeLayout connectHelp;

  @NonNull
  public final TextView connectHint;

  @NonNull
  public final LinearLayout connectLayout;

  @NonNull
  public final ImageView connectLogoImageView;

  @NonNull
  public final TextView helpTitle;

  @NonNull
  public final View lineView;

  @NonNull
  public final ImageView listBtn;

  @NonNull
  public final AVLoadingIndicatorView loadView;

  @NonNull
  public final TextView remoteBtn;

  @NonNull
  public final TextView roomBtn;

  @NonNull
  public final TextView scanBtn;

  @NonNull
  public final ImageView setBtn;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView visitorBtn;

  /**
   * Private, so bind is the only caller, and bind only reaches this call after every lookup
   * returned a view.
   */
  private ConnectActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bleStateLayout, @NonNull TextView bleStateTxt,
      @NonNull RelativeLayout connectHelp, @NonNull TextView connectHint,
      @NonNull LinearLayout connectLayout, @NonNull ImageView connectLogoImageView,
      @NonNull TextView helpTitle, @NonNull View lineView, @NonNull ImageView listBtn,
      @NonNull AVLoadingIndicatorView loadView, @NonNull TextView remoteBtn,
      @NonNull TextView roomBtn, @NonNull TextView scanBtn, @NonNull ImageView setBtn,
      @NonNull Toolbar toolbar, @NonNull TextView visitorBtn) {
    this.rootView = rootView;
    this.bleStateLayout = bleStateLayout;
    this.bleStateTxt = bleStateTxt;
    this.connectHelp = connectHelp;
    this.connectHint = connectHint;
    this.connectLayout = connectLayout;
    this.connectLogoImageView = connectLogoImageView;
    this.helpTitle = helpTitle;
    this.lineView = lineView;
    this.listBtn = listBtn;
    this.loadView = loadView;
    this.remoteBtn = remoteBtn;
    this.roomBtn = roomBtn;
    this.scanBtn = scanBtn;
    this.setBtn = setBtn;
    this.toolbar = toolbar;
    this.visitorBtn = visitorBtn;
  }

  /**
   * Returns the exact view given to bind, which is the view a caller attaches to a window or
   * parent, not a copy.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root is inflated without parent layout params and stays
   * detached.
   */
  @NonNull
  public static ConnectActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the parent only supplies layout params and the returned
    // view is the layout's own root rather than the parent; attaching, if asked for, happens
    // through addView just below. With attachToParent true the parent must not be null, since
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.connect_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order and sets id before each lookup, so when a lookup
   * returns null the labeled break leaves the block with id still holding the missing view's id.
   * Only the first missing view in that order is reported; if both scan_btn and toolbar were
   * absent, the message would name scan_btn.
   */
  @NonNull
  public static ConnectActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a forward jump: any break missingId skips the constructor call and
    // falls through to the error path after the block.
    missingId: {
      id = R.id.ble_state_layout;
      // The lookup searches only below rootView, and the generic result is cast to the declared
      // type on assignment, so a view of another class under this id throws ClassCastException
      // instead of a missing-id error.
      RelativeLayout bleStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (bleStateLayout == null) {
        break missingId;
      }

      id = R.id.ble_state_txt;
      TextView bleStateTxt = ViewBindings.findChildViewById(rootView, id);
      if (bleStateTxt == null) {
        break missingId;
      }

      id = R.id.connect_help;
      RelativeLayout connectHelp = ViewBindings.findChildViewById(rootView, id);
      if (connectHelp == null) {
        break missingId;
      }

      id = R.id.connect_hint;
      TextView connectHint = ViewBindings.findChildViewById(rootView, id);
      if (connectHint == null) {
        break missingId;
      }

      id = R.id.connect_layout;
      LinearLayout connectLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectLayout == null) {
        break missingId;
      }

      id = R.id.connect_logo_imageView;
      ImageView connectLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (connectLogoImageView == null) {
        break missingId;
      }

      id = R.id.help_title;
      TextView helpTitle = ViewBindings.findChildViewById(rootView, id);
      if (helpTitle == null) {
        break missingId;
      }

      id = R.id.line_view;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.list_btn;
      ImageView listBtn = ViewBindings.findChildViewById(rootView, id);
      if (listBtn == null) {
        break missingId;
      }

      id = R.id.load_view;
      AVLoadingIndicatorView loadView = ViewBindings.findChildViewById(rootView, id);
      if (loadView == null) {
        break missingId;
      }

      id = R.id.remote_btn;
      TextView remoteBtn = ViewBindings.findChildViewById(rootView, id);
      if (remoteBtn == null) {
        break missingId;
      }

      id = R.id.room_btn;
      TextView roomBtn = ViewBindings.findChildViewById(rootView, id);
      if (roomBtn == null) {
        break missingId;
      }

      id = R.id.scan_btn;
      TextView scanBtn = ViewBindings.findChildViewById(rootView, id);
      if (scanBtn == null) {
        break missingId;
      }

      id = R.id.set_btn;
      ImageView setBtn = ViewBindings.findChildViewById(rootView, id);
      if (setBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.visitor_btn;
      TextView visitorBtn = ViewBindings.findChildViewById(rootView, id);
      if (visitorBtn == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException if the
      // root passed in is not a RelativeLayout.
      return new ConnectActivityBinding((RelativeLayout) rootView, bleStateLayout, bleStateTxt,
          connectHelp, connectHint, connectLayout, connectLogoImageView, helpTitle, lineView,
          listBtn, loadView, remoteBtn, roomBtn, scanBtn, setBtn, toolbar, visitorBtn);
    }
    // id is the last id tried, the one that came back null; getResourceName turns it into the
    // package:type/name form, so a missing toolbar gives a message ending in ":id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

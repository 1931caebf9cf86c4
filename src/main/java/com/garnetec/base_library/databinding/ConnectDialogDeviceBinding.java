/*
 * Holds typed references to the views of the connect_dialog_device layout: a LinearLayout root
 * with a close TextView, a device ListView, an AVLoadingIndicatorView and a SmartRefreshLayout.
 * Callers either inflate the layout through one of the two inflate methods, which both end in
 * bind, or pass a view inflated elsewhere straight to bind. bind looks up each child by id in a
 * fixed order and builds the instance only when all four are found, so every public field is set
 * once and is never null afterwards.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

public final class ConnectDialogDeviceBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as a LinearLayout rather
   * than a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView closeBtn;

  @NonNull
  public final ListView deviceList;

  @NonNull
  public final AVLoadingIndicatorView loadView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private ConnectDialogDeviceBinding(@NonNull LinearLayout rootView, @NonNull TextView closeBtn,
      @NonNull ListView deviceList, @NonNull AVLoadingIndicatorView loadView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.deviceList = deviceList;
    this.loadView = loadView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectDialogDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectDialogDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the returned view is always the layout's
    // own root, which bind needs; attaching is then done by hand, and that needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.connect_dialog_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectDialogDeviceBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block, so after any break it still holds the id of the lookup
    // that failed.
    int id;
    missingId: {
      id = R.id.close_btn;
      TextView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.device_list;
      ListView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.load_view;
      AVLoadingIndicatorView loadView = ViewBindings.findChildViewById(rootView, id);
      if (loadView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new ConnectDialogDeviceBinding((LinearLayout) rootView, closeBtn, deviceList, loadView,
          refreshLayout);
    }
    // Example: if load_view is absent, id is R.id.load_view at the break and the message reads
    // "Missing required view with ID: " followed by the id/load_view resource name. The local
    // variable shares the block label's name, which Java allows because labels live in a separate
    // namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

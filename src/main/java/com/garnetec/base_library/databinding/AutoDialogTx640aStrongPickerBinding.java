/*
 * Gives typed access to the auto_dialog_tx640a_strong_picker layout: a CheckBox and a RadioGroup
 * under a LinearLayout root. Either inflate overload ends in bind, which either returns a fully
 * populated binding or throws. The single-argument inflate uses no parent, so its root gets no
 * layout params from one.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garnetec.base_library.R;

public final class AutoDialogTx640aStrongPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final RadioGroup strongRadioGroup;

  private AutoDialogTx640aStrongPickerBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox, @NonNull RadioGroup strongRadioGroup) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.strongRadioGroup = strongRadioGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoDialogTx640aStrongPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoDialogTx640aStrongPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only for layout params, then adds the view itself when asked.
    // That path needs a non-null parent.
    View root = inflater.inflate(R.layout.auto_dialog_tx640a_strong_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoDialogTx640aStrongPickerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and id is reassigned before each one. Breaking out therefore
    // reports exactly the first missing view, here check_box before strong_radio_group.
    missingId: {
      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.strong_radio_group;
      // The generic lookup is checked on assignment. A view with this id that is not a RadioGroup
      // throws ClassCastException rather than returning null.
      RadioGroup strongRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (strongRadioGroup == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The root must be a LinearLayout for the cast to
      // pass.
      return new AutoDialogTx640aStrongPickerBinding((LinearLayout) rootView, checkBox, strongRadioGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Centered popup holding one white, padded text view that names the offered version through the
 * acc_firmware_new format string. A tap on the text dismisses it; nothing here downloads or
 * installs firmware.
 */
package com.garnetec.base_library.setting.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garnetec.base_library.R;
import com.garnetec.base_library.setting.ota.bean.FirmwareBean;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Shows the firmware build the server offers; tap to close. (The firmware row is not reached in
 * this build.)
 */
public class OTAUpdateDialog extends CenterPopupView {

    private final FirmwareBean firmwareBean;

    public OTAUpdateDialog(@NonNull Context context, FirmwareBean firmwareBean) {
        super(context);
        this.firmwareBean = firmwareBean;
    }

    @Override
    protected void addInnerContent() {
        TextView textView = new TextView(getContext());
        textView.setBackgroundColor(0xffffffff);
        // Padding values are pixels.
        textView.setPadding(48, 48, 48, 48);
        // A FirmwareBean without a version fills the format slot with null.
        textView.setText(getContext().getString(R.string.acc_firmware_new, firmwareBean.getVersion()));
        textView.setOnClickListener(v -> dismiss());
        // WRAP_CONTENT with center gravity keeps the text at its own size in the middle of the
        // popup instead of stretching it.
        centerPopupContainer.addView(textView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}

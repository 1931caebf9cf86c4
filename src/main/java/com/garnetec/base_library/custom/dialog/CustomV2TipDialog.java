/*
 * Shows a centred popup built from the tip dialog binding, with its width capped relative to the
 * app width; its close and OK buttons both just dismiss it.
 */
package com.garnetec.base_library.custom.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.garnetec.base_library.databinding.CustomV2TipDialogBinding;

public class CustomV2TipDialog extends CenterPopupView {
    private CustomV2TipDialogBinding binding;

    public CustomV2TipDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void addInnerContent() {
        // Inflating against the container without attaching gives the root layout params made by
        // that container, which the next line casts to FrameLayout params before centring.
        binding = CustomV2TipDialogBinding.inflate(LayoutInflater.from(getContext()), centerPopupContainer, false);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.getRoot().getLayoutParams();
        params.gravity = Gravity.CENTER;
        centerPopupContainer.addView(binding.getRoot(), params);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        binding.closeBtn.setOnClickListener(v -> dismiss());

        binding.okButton.setOnClickListener(v -> dismiss());
    }

    @Override
    protected int getMaxWidth() {
        // 92% of the app width, truncated: an app 1080 px wide gives 993.
        return (int) (XPopupUtils.getAppWidth(getContext()) * 0.92f);
    }

}

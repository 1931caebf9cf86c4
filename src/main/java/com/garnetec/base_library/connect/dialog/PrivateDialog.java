/*
 * Shows a centered privacy notice built on the same layout as LocationDialog. It relabels the
 * buttons as agree and disagree, and adds a refusal path that closes the hosting screen.
 */
package com.garnetec.base_library.connect.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garnetec.base_library.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * First-run privacy notice. Agreeing stores "setting"/"isFirst" so it is not shown again;
 * disagreeing closes the screen that opened it.
 */
public class PrivateDialog extends CenterPopupView {

    public PrivateDialog(Context context) {
        super(context);
    }

    @Override
    protected int getMaxWidth() {
        return (int) (XPopupUtils.getScreenWidth(getContext()) * .9f);
    }

    @Override
    protected void addInnerContent() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.connect_dialog_notice, centerPopupContainer, false);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.gravity = Gravity.CENTER;
        centerPopupContainer.addView(view, params);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.notice_title_txt)).setText(R.string.ysxy);
        ((TextView) findViewById(R.id.notice_content_txt)).setText(R.string.private_notice_content);
        TextView okBtn = findViewById(R.id.notice_ok_btn);
        okBtn.setText(R.string.notice_agree);
        okBtn.setOnClickListener(v -> {
            // Agreeing writes the same first-run flag as LocationDialog, through its saveFirst.
            LocationDialog.saveFirst(getContext());
            dismiss();
        });
        TextView cancelBtn = findViewById(R.id.notice_cancel_btn);
        cancelBtn.setText(R.string.notice_disagree);
        // The cancel button is made visible explicitly, since only this notice uses it.
        cancelBtn.setVisibility(VISIBLE);
        cancelBtn.setOnClickListener(v -> {
            // The popup is dismissed first. The host is finished only when the popup's context is
            // an Activity; with any other context, refusing just closes the popup and stores
            // nothing.
            dismiss();
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }
}

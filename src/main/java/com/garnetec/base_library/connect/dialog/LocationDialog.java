/*
 * Shows a centered XPopup notice filled from the shared notice layout with the location title and
 * text. Its single button records the first-run flag and closes the popup.
 */
package com.garnetec.base_library.connect.dialog;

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
 * First-run notice below Android 12: scanning for toys needs location. Confirming stores
 * "setting"/"isFirst" so it is not shown again.
 */
public class LocationDialog extends CenterPopupView {

    public LocationDialog(Context context) {
        super(context);
    }

    /**
     * Writes the "setting" preferences asynchronously via apply(). PrivateDialog calls this same
     * method, so both notices set one flag.
     */
    static void saveFirst(Context context) {
        context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("isFirst", true).apply();
    }

    @Override
    protected int getMaxWidth() {
        // Caps the popup at 90% of the screen width; for example, 1080 px gives 972 px.
        return (int) (XPopupUtils.getScreenWidth(getContext()) * .9f);
    }

    @Override
    protected void addInnerContent() {
        // Inflating with the container as parent, without attaching, gives the view FrameLayout
        // params. The cast on the next line relies on this.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.connect_dialog_notice, centerPopupContainer, false);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.gravity = Gravity.CENTER;
        centerPopupContainer.addView(view, params);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.notice_title_txt)).setText(R.string.location_notice_title);
        ((TextView) findViewById(R.id.notice_content_txt)).setText(R.string.location_notice_content);
        findViewById(R.id.notice_ok_btn).setOnClickListener(v -> {
            saveFirst(getContext());
            dismiss();
        });
    }
}

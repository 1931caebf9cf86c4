/*
 * Centered popup built on CenterPopupView that shows the dialog_long_distance_tips layout and
 * dismisses itself when its tips_ok_btn is tapped.
 */
package com.torverix.remote_library.popup;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.torverix.remote_library.R;

//长途模式说明
public class DialogLongDistanceTips extends CenterPopupView {

    public DialogLongDistanceTips(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_long_distance_tips;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The popup's layout is in place by onCreate, so the button lookup succeeds here.
        findViewById(R.id.tips_ok_btn).setOnClickListener(v -> dismiss());
    }
}

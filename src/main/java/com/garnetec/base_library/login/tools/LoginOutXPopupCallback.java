package com.garnetec.base_library.login.tools;

import android.graphics.Color;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * Shows the log-out button of the confirmation in a warning colour.
 */
public class LoginOutXPopupCallback implements XPopupCallback {

    @Override
    public void onCreated(BasePopupView popupView) {
        if (popupView instanceof ConfirmPopupView) {
            ((ConfirmPopupView) popupView).getConfirmTextView().setTextColor(Color.parseColor("#e53935"));
        }
    }
}

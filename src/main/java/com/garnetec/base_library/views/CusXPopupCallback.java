/*
 * When XPopup reports a popup created, this recolours the confirm and cancel buttons of confirm
 * popups from app colour resources; other popup types pass through unchanged.
 */
package com.garnetec.base_library.views;

import androidx.core.content.ContextCompat;

import com.garnetec.base_library.R;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * Gives the app's confirm popups their button colours.
 */
public class CusXPopupCallback implements XPopupCallback {

    @Override
    public void onCreated(BasePopupView popupView) {
        if (popupView instanceof ConfirmPopupView) {
            ConfirmPopupView confirmPopupView = (ConfirmPopupView) popupView;
            // Colours are resolved through the popup's own context, so they follow whatever
            // resource qualifiers apply to it, such as night mode.
            confirmPopupView.getConfirmTextView().setTextColor(ContextCompat.getColor(popupView.getContext(), R.color.popup_confirm_color));
            confirmPopupView.getCancelTextView().setTextColor(ContextCompat.getColor(popupView.getContext(), R.color.popup_cancel_color));
        }
    }
}

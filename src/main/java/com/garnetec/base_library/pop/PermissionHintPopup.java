/*
 * Keeps at most one hint popup in a static field. Showing a hint first dismisses and clears any
 * earlier one, then builds a new popup that has no shadow, slides in from the top and is destroyed
 * on dismiss.
 */
package com.garnetec.base_library.pop;

import android.app.Activity;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

/**
 * The one permission explanation shown beside a system permission request; the request's result
 * dismisses it.
 */
public class PermissionHintPopup {

    /**
     * Holds the popup and, through it, the Activity that built it. The field is cleared when the
     * popup is dismissed through this class.
     */
    private static BasePopupView basePopupView;

    public static void ShowPermissionHintPopup(Activity activity, String title, String msg) {
        // Closing the previous hint first keeps two hints from stacking when requests come back to
        // back.
        DissmissPermissionHintPopup();
        basePopupView = new XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .hasShadowBg(false)
                .popupAnimation(PopupAnimation.TranslateFromTop)
                .asCustom(new NotificationMsgPopup(activity, title, msg));
        basePopupView.show();
    }

    /**
     * Does nothing when no hint is stored, so a second call in a row is harmless.
     */
    public static void DissmissPermissionHintPopup() {
        if (basePopupView != null) {
            basePopupView.dismiss();
            basePopupView = null;
        }
    }
}

/*
 * Keeps at most one non-cancelable spinner dialog. Showing a new one first dismisses the old one,
 * and dismissing clears the field even when nothing is showing.
 */
package com.garnetec.base_library.login.views;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * Modal spinner shown while an account request runs.
 */
public class LoginLoadingView {

    private static Dialog dialog;

    public static void ShowLoginLoadingView(Activity activity) {
        DismissLoadingView();
        dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void DismissLoadingView() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }
}

/*
 * Keeps at most one blocking loading dialog in a static field. Each show call first dismisses and
 * forgets the previous dialog, then builds a fresh spinner layout and shows it. Only the hide call
 * closes it, because the dialog is not cancellable.
 */
package com.garnetec.base_library.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One loading hub at a time: a spinner (with an optional text) over the screen until hidden.
 */
public class LoadingHubManager {

    /**
     * Null whenever no hub is tracked; both methods read and replace it.
     */
    private static Dialog loadingDialog;

    public static void ShowLoadingHub(Context context) {
        ShowLoadingHub(context, null);
    }

    public static void ShowLoadingHub(Context context, String text) {
        // Hiding runs before the liveness check, so a call against a finishing activity still
        // clears the old hub and then shows nothing.
        HiddenLoadingHub();
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 24 dp converted to pixels and truncated: a density of 2.625 gives 63 px.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.parseColor("#cc000000"));
        layout.addView(new ProgressBar(context));
        // A null or empty text shows the spinner alone.
        if (text != null && !text.isEmpty()) {
            TextView textView = new TextView(context);
            textView.setTextColor(Color.WHITE);
            textView.setText(text);
            layout.addView(textView);
        }
        loadingDialog = new Dialog(context);
        loadingDialog.setContentView(layout);
        loadingDialog.setCancelable(false);
        if (loadingDialog.getWindow() != null) {
            // The transparent window background leaves only the layout's dark backdrop visible.
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        loadingDialog.show();
    }

    public static void HiddenLoadingHub() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (IllegalArgumentException ignored) {
                    //所在界面已关闭
                }
            }
            // Cleared even when the dialog was already gone or dismiss threw, so a later call
            // starts fresh.
            loadingDialog = null;
        }
    }
}

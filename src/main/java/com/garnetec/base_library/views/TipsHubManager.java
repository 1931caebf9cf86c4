/*
 * Builds a one-off dialog holding a single centred text on a dark backdrop, shows it, and posts a
 * main-thread task that dismisses it 1500 ms later. Nothing is stored, so several tips can be on
 * screen at once.
 */
package com.garnetec.base_library.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Short tip over the screen that closes itself after 1.5 s. Returns the dialog so callers can act
 * on its dismissal, or null when there is no live screen to show it on.
 */
public class TipsHubManager {

    public static Dialog ShowTipsHub(Context context, TipHubMode mode, String text) {
        if (context == null || (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()))) {
            return null;
        }
        TextView textView = new TextView(context);
        // 20 dp converted to pixels: a density of 3.0 gives 60 px.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(Color.parseColor("#cc000000"));
        // Success prefixes a tick, Failure a cross and Info nothing. A null text becomes empty, so
        // Info with a null text shows a blank box.
        String mark = mode == TipHubMode.Hub_Success ? "✓ " : mode == TipHubMode.Hub_Failure ? "✕ " : "";
        textView.setText(mark + (text == null ? "" : text));
        Dialog dialog = new Dialog(context);
        dialog.setContentView(textView);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // This check skips dialogs that are already closed, for example by the user pressing
            // back, since the dialog keeps the default cancelable setting.
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException ignored) {
                    //所在界面已关闭
                }
            }
        }, 1500);
        return dialog;
    }
}

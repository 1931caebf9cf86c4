/*
 * Centered popup that shows one large emoji picked from EMOJIS by the number after the first colon
 * of the feedback message. It dismisses itself through delayDismiss once shown.
 */
package com.garnetec.base_library.remote.popview;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;

//对方发来的表情，显示两秒
public class FeedbackEmojiPopup extends CenterPopupView {
    public static final String[] EMOJIS = {"\u2764\uFE0F", "\uD83D\uDE18", "\uD83D\uDE0D", "\uD83D\uDD25", "\uD83D\uDC4D"};

    private final String content;

    public FeedbackEmojiPopup(@NonNull Context context, String content) {
        super(context);
        this.content = content;
    }

    @Override
    protected void addInnerContent() {
        TextView textView = new TextView(getContext());
        textView.setTextSize(64);
        textView.setGravity(Gravity.CENTER);
        int index = -1;
        try {
            // With no colon, indexOf gives -1 and the whole string is parsed. For "isEmoji:3" the
            // index is 3. A non-numeric tail leaves index at -1.
            index = Integer.parseInt(content.substring(content.indexOf(':') + 1));
        } catch (NumberFormatException ignored) {
        }
        // Any index outside 0..4, including the -1 left by a failed parse, falls back to the first
        // emoji.
        textView.setText(index >= 0 && index < EMOJIS.length ? EMOJIS[index] : EMOJIS[0]);
        centerPopupContainer.addView(textView);
    }

    @Override
    protected void onShow() {
        super.onShow();
        delayDismiss(2000);
    }
}

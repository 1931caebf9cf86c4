/*
 * A bottom sheet row built in code, with one equal-width emoji per entry of
 * FeedbackEmojiPopup.EMOJIS. Tapping an emoji sends its array index to the room as feedback and
 * closes the sheet.
 */
package com.garnetec.base_library.remote.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garnetec.base_library.remote.manager.RoomSendTools;
import com.garnetec.base_library.remote.popview.FeedbackEmojiPopup;
import com.lxj.xpopup.core.BottomPopupView;

//发送表情反馈 内容为"isEmoji:序号"
public class RemoteFeedbackDialog extends BottomPopupView {

    public RemoteFeedbackDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void addInnerContent() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setBackgroundColor(0xFFFFFFFF);
        layout.setPadding(0, 30, 0, 30);
        for (int i = 0; i < FeedbackEmojiPopup.EMOJIS.length; i++) {
            TextView textView = new TextView(getContext());
            textView.setText(FeedbackEmojiPopup.EMOJIS[i]);
            textView.setTextSize(30);
            textView.setGravity(Gravity.CENTER);
            // An effectively-final copy of the loop counter for the lambda. The receiver has to
            // map the index back through the same EMOJIS order, so the third emoji sends
            // "isEmoji:2".
            int index = i;
            textView.setOnClickListener(v -> {
                RoomSendTools.sendFeedback("isEmoji:" + index);
                dismiss();
            });
            // Zero width with weight 1 splits the row evenly among the emojis.
            layout.addView(textView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        bottomPopupContainer.addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}

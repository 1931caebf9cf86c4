/*
 * A centered XPopup card that shows a title and a message passed in at construction. It is capped
 * at 90% of the screen width, and its inflated layout is pinned to the top of the popup container
 * instead of the centre.
 */
package com.garnetec.base_library.pop;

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
 * Explains why a permission is asked for while the system request is open.
 */
public class NotificationMsgPopup extends CenterPopupView {

    private final String titleStr;
    private final String msgStr;

    public NotificationMsgPopup(Context context, String titleStr, String msgStr) {
        super(context);
        this.titleStr = titleStr;
        this.msgStr = msgStr;
    }

    @Override
    protected int getMaxWidth() {
        // For example, a 1080-pixel-wide screen gives 1080 * 0.9 = 972, and the float is truncated
        // to an int.
        return (int) (XPopupUtils.getScreenWidth(getContext()) * .9f);
    }

    @Override
    protected void addInnerContent() {
        // Inflating with attachToRoot false makes the view carry layout params built by the
        // container. The next line casts them to FrameLayout params, which only works while the
        // container is a FrameLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_notification_msg, centerPopupContainer, false);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.gravity = Gravity.TOP;
        centerPopupContainer.addView(view, params);
    }

    /**
     * The layout holding both TextViews has already been added by addInnerContent, so the lookups
     * run after super.onCreate.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.pop_title_txt)).setText(titleStr);
        ((TextView) findViewById(R.id.pop_msg_txt)).setText(msgStr);
    }
}

/*
 * A touch pad that turns finger height into an intensity sent to the room. The top edge is full
 * strength and the bottom edge is zero. Each frame is built by BleManager and sent through
 * RoomSendTools. Lifting or cancelling the touch sends a stop frame, and so does dismissing the
 * dialog.
 */
package com.garnetec.base_library.remote.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.garnetec.base_library.R;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.remote.manager.RoomSendTools;
import com.lxj.xpopup.core.BottomPopupView;

//触摸控制：手指高度为强度，发送给对方
public class RemoteTouchDialog extends BottomPopupView {
    private final BleManager bleManager = BleManager.getInstance();

    public RemoteTouchDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.remote_dialog_touch;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate() {
        super.onCreate();
        // Returning true consumes ACTION_DOWN, which Android requires before it delivers the MOVE
        // and UP events that follow.
        findViewById(R.id.touch_pad).setOnTouchListener((v, event) -> {
            // Lifting or cancelling stops the toy instead of leaving it at the last intensity.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                RoomSendTools.sendControl(bleManager.sendStopScaleData());
            } else if (v.getHeight() > 0) {
                // On a 400-pixel pad, y = 100 gives 1 - 0.25 = 0.75. Positions above or below the
                // pad are clamped to 1 and 0.
                float scale = Math.max(0f, Math.min(1f, 1f - event.getY() / v.getHeight()));
                RoomSendTools.sendControl(bleManager.sendScaleData(scale));
            }
            return true;
        });
        findViewById(R.id.touch_close_btn).setOnClickListener(v -> dismiss());
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Sends a stop frame when the dialog closes, even if no touch ever ended.
        RoomSendTools.sendControl(bleManager.sendStopScaleData());
    }
}

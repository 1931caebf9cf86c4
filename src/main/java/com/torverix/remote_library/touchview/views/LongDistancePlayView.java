/*
 * Turns the finger height on the pad into a strength of 0 to 100, with the top giving 100. Each
 * touch event pushes that value to an optional LongDistanceLineView and an optional listener. When
 * the strength moves to another tenth step, or drops to 0, it sends a scale or stop packet from
 * BleManager through RoomSendTools.sendControl. sendScaleValue remembers the last strength between
 * events and can be set from outside.
 */
package com.torverix.remote_library.touchview.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.remote.manager.RoomSendTools;

/**
 * Touch pad of the long-distance touch popups: the finger height is the strength (0..100). Each
 * new strength step drives the own toy and is sent to the room; lifting the finger stops.
 */
public class LongDistancePlayView extends View {
    /**
     * Singleton taken once, when the view is constructed.
     */
    private final BleManager bleManager = BleManager.getInstance();
    private LongDistanceLineView lineView;
    private OnTouchChangeListener touchChangeListener;
    /**
     * Last strength handled; the send check compares against it, so setting it changes whether the
     * next event sends.
     */
    private int sendScaleValue = 0;

    public LongDistancePlayView(Context context) {
        super(context);
    }

    public LongDistancePlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayLineView(LongDistanceLineView lineView) {
        this.lineView = lineView;
    }

    public void setTouchChangeListener(OnTouchChangeListener touchChangeListener) {
        this.touchChangeListener = touchChangeListener;
    }

    public void setSendScaleValue(int sendScaleValue) {
        this.sendScaleValue = sendScaleValue;
    }

    public int getSendScaleValue() {
        return sendScaleValue;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int progress;
        // Lifting or cancelling forces 0, and a zero height forces 0 so no division by zero
        // happens.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || getHeight() == 0) {
            progress = 0;
        } else {
            // Clamped to the pad: with height 200, y = 50 gives 1 - 0.25 = 0.75, so 75; touches
            // above the top give 100 and below the bottom give 0.
            progress = Math.round(Math.max(0f, Math.min(1f, 1f - event.getY() / getHeight())) * 100);
        }
        // Reported before this event's point, so the listener sees the start first.
        if (event.getAction() == MotionEvent.ACTION_DOWN && touchChangeListener != null) {
            touchChangeListener.startTouchChange();
        }
        if (lineView != null) {
            lineView.addPoint(progress);
        }
        if (touchChangeListener != null) {
            touchChangeListener.onTouchProgressChange(progress);
        }
        // 强度按10档发送，只在变化时发送
        if (Math.round(progress / 10f) != Math.round(sendScaleValue / 10f) || (progress == 0 && sendScaleValue != 0)) {
            // Strength 75 is sent as 0.75.
            RoomSendTools.sendControl(progress == 0 ? bleManager.sendStopScaleData() : bleManager.sendScaleData(progress / 100f));
        }
        sendScaleValue = progress;
        // Consuming every event, including ACTION_DOWN, keeps the later move and up events of the
        // gesture coming to this view.
        return true;
    }

    public interface OnTouchChangeListener {
        void startTouchChange();

        void onTouchProgressChange(int progress);
    }
}

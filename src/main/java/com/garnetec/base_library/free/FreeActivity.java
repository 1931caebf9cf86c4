/*
 * Maps touch height on the pad to a scale from 0 to 1, shows it as a percentage and asks
 * bleManager for the matching command bytes. sendToRoom forwards those bytes when a remote session
 * is active. Lifting or cancelling the touch sends the stop command, and leaving the screen stops
 * everything.
 */
package com.garnetec.base_library.free;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.base.BaseBackActivity;
import com.garnetec.base_library.longdistance.manager.LongDistanceSocketManager;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.base_library.tools.ByteToString;

/**
 * Touch mode: the toy's level follows the finger's height on the pad (top = full), lifting stops it.
 */
public class FreeActivity extends BaseBackActivity {
    private TextView levelTxt;

    @Override
    public String getViewTitleStr() {
        return getString(R.string.ckms);
    }

    @Override
    public View getBindRootView() {
        return getLayoutInflater().inflate(R.layout.free_activity, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        levelTxt = findViewById(R.id.level_txt);
        findViewById(R.id.touch_pad).setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // y grows downward, so the top edge gives 1 and the bottom edge 0. A touch a
                    // quarter of the way down a 400-pixel pad (y 100) gives 0.75, shown as 75%.
                    // Moves outside the pad go past that range, hence the clamp.
                    float scale = 1 - event.getY() / v.getHeight();
                    scale = Math.max(0, Math.min(1, scale));
                    levelTxt.setText(Math.round(scale * 100) + "%");
                    sendToRoom(bleManager.sendScaleData(scale));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    levelTxt.setText("0%");
                    sendToRoom(bleManager.sendStopScaleData());
                    break;
            }
            // Returning true for the down event is what makes the pad receive the later move and
            // up events.
            return true;
        });
    }

    private void sendToRoom(byte[] bytes) {
        // Remote mode wins when both flags are set, and it sends the bytes as text. The
        // long-distance socket sends them raw. With neither flag set, nothing goes out here.
        if (BaseApplication.isRemoteMode) {
            RemoteManager.getInstance().sendDataToRoom(ByteToString.getRemoteStr(bytes), true);
        } else if (BaseApplication.isLoginRemoteMode) {
            LongDistanceSocketManager.getInstance().sendDataToRoom(bytes);
        }
    }

    @Override
    protected void onDestroy() {
        bleManager.sendStopAllBytes();
        super.onDestroy();
    }
}

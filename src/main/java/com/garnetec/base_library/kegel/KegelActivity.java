/*
 * Runs a fixed kegel session on the main thread. The start button sets round 1 and the squeeze
 * phase, then tickRunnable reposts itself every second, counting down and switching phases through
 * setPhase until the last relax ends. setPhase sends a full-scale command when squeezing and the
 * stop command when relaxing. stopKegel and onDestroy cancel the tick and send a stop.
 */
package com.garnetec.base_library.kegel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.base.BaseBackActivity;
import com.garnetec.base_library.kegel.tools.TimeTools;
import com.garnetec.base_library.longdistance.manager.LongDistanceSocketManager;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.base_library.tools.ByteToString;

/**
 * Kegel mode: rounds of squeeze (the toy runs) and relax (the toy stops), counted down each second.
 */
public class KegelActivity extends BaseBackActivity {
    /**
     * With 10 rounds of 5 plus 5 seconds, a full session lasts 100 seconds.
     */
    private static final int ROUND_COUNT = 10;
    private static final int SQUEEZE_SECONDS = 5;
    private static final int RELAX_SECONDS = 5;

    private TextView stateTxt;
    private TextView countTxt;
    private TextView roundTxt;
    private TextView startBtn;
    private boolean isRunning;
    private boolean isSqueeze;
    private int round;
    private int seconds;

    /**
     * Bound to the main looper, so the tick may update views directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            seconds--;
            // The count never shows zero: after 00:01 the next tick switches phase and shows the
            // new length, so each phase lasts five ticks. The round number rises only after a
            // relax, and the relax of round 10 ends the session.
            if (seconds <= 0) {
                if (isSqueeze) {
                    setPhase(false);
                } else if (round < ROUND_COUNT) {
                    round++;
                    setPhase(true);
                } else {
                    stopKegel();
                    // Returning here skips the repost below, so the tick stops.
                    return;
                }
            }
            countTxt.setText(TimeTools.getCountTimeByLong(seconds));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public String getViewTitleStr() {
        return getString(R.string.kegel_title);
    }

    @Override
    public View getBindRootView() {
        return getLayoutInflater().inflate(R.layout.kegel_activity, null);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        stateTxt = findViewById(R.id.state_txt);
        countTxt = findViewById(R.id.count_txt);
        roundTxt = findViewById(R.id.round_txt);
        startBtn = findViewById(R.id.start_btn);
        countTxt.setText(TimeTools.getCountTimeByLong(SQUEEZE_SECONDS));
        roundTxt.setText(getString(R.string.kegel_round, 1, ROUND_COUNT));
        startBtn.setOnClickListener(v -> {
            if (isRunning) {
                stopKegel();
            } else {
                isRunning = true;
                round = 1;
                setPhase(true);
                // setPhase has already set seconds, so this shows 00:05; the first tick comes one
                // second later.
                countTxt.setText(TimeTools.getCountTimeByLong(seconds));
                startBtn.setText(R.string.kegel_stop);
                handler.postDelayed(tickRunnable, 1000);
            }
        });
    }

    private void setPhase(boolean squeeze) {
        isSqueeze = squeeze;
        seconds = squeeze ? SQUEEZE_SECONDS : RELAX_SECONDS;
        stateTxt.setText(squeeze ? R.string.kegel_squeeze : R.string.kegel_relax);
        roundTxt.setText(getString(R.string.kegel_round, round, ROUND_COUNT));
        sendToRoom(squeeze ? bleManager.sendScaleData(1) : bleManager.sendStopScaleData());
    }

    private void stopKegel() {
        isRunning = false;
        // Removing the pending tick keeps a stopped session from resuming with its old round and
        // phase.
        handler.removeCallbacks(tickRunnable);
        sendToRoom(bleManager.sendStopScaleData());
        stateTxt.setText("");
        countTxt.setText(TimeTools.getCountTimeByLong(SQUEEZE_SECONDS));
        startBtn.setText(R.string.kegel_start);
    }

    private void sendToRoom(byte[] bytes) {
        if (BaseApplication.isRemoteMode) {
            RemoteManager.getInstance().sendDataToRoom(ByteToString.getRemoteStr(bytes), true);
        } else if (BaseApplication.isLoginRemoteMode) {
            LongDistanceSocketManager.getInstance().sendDataToRoom(bytes);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the tick here means no tick runs once the activity is destroyed.
        handler.removeCallbacks(tickRunnable);
        bleManager.sendStopAllBytes();
        super.onDestroy();
    }
}

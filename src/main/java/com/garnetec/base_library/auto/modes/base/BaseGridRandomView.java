/*
 * Adds an automatic random run on top of the grid, which the autoRandom button switches on and
 * off. A Handler on the main looper posts one Runnable again and again, and each run picks a mode
 * through selectModeIndex with isSend true. randomIndex counts the picks and is reset on each
 * start. stopRandomMode removes any pending post, and detaching the view stops the run too.
 * Custom-mode views never show the autoRandom button, and startRandomMode does nothing in custom
 * mode.
 */
package com.garnetec.base_library.auto.modes.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public abstract class BaseGridRandomView extends BaseGridModeView {
    private final Random random = new Random();
    private final Handler randomHandler = new Handler(Looper.getMainLooper());
    private int randomIndex = 0;
    // picks a random mode every minute, at most four times, then stops
    private final Runnable randomRunnable = new Runnable() {
        @Override
        public void run() {
            // The first pick happens at once and then one each minute; after the fourth pick, the
            // next run a minute later stops with index 0 instead.
            if (binding.autoRandom.isSelected() && randomIndex < 4) {
                randomIndex++;
                if (getBaseModeBeanSize()==0){
                    // Picks from 1 to size. Example: size 7 gives nextInt(7)+1, which is 1..7.
                    selectModeIndex(random.nextInt(modeBeans.size())+1,true);
                }else {
                    // A non-zero getBaseModeBeanSize limits picks to the first N modes; for
                    // example, 5 gives 1 to 5.
                    selectModeIndex(random.nextInt(getBaseModeBeanSize())+1,true);
                }
                randomHandler.postDelayed(randomRunnable,60*1000);
            } else {
                selectModeIndex(0,true);
                binding.autoRandom.setSelected(false);
            }
        }
    };

    public BaseGridRandomView(Context context, boolean isCustomMode) {
        super(context, isCustomMode);
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        if (!isCustomMode) {
            binding.autoRandom.setVisibility(VISIBLE);
            binding.autoRandom.setOnClickListener(v -> {
                if (binding.autoRandom.isSelected()) {
                    stopRandomMode();
                } else {
                    startRandomMode();
                }
            });
        }
    }

    public void startRandomMode() {
        if (!isCustomMode) {
            // A second start while a run is active is ignored, so no second chain of posts begins.
            if (!binding.autoRandom.isSelected()) {
                binding.autoRandom.setSelected(true);
                randomIndex = 0;
                randomHandler.post(randomRunnable);
            }
        }
    }

    public void stopRandomMode() {
        if (!isCustomMode) {
            if (binding.autoRandom.isSelected()) {
                binding.autoRandom.setSelected(false);
                randomHandler.removeCallbacks(randomRunnable);
            }
        }
    }

    public int getBaseModeBeanSize() {
        return 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending picks are dropped so they do not fire on a detached view, and the button no
        // longer shows random mode as running.
        stopRandomMode();
        super.onDetachedFromWindow();
    }
}

/*
 * Rotation-control screen. It embeds an AutoV2ModeView configured for vibration patterns and wires
 * two rotate buttons that each respond to a tap or a press-and-hold. A hold queues one packet when
 * the long click fires and a second when the finger lifts or the gesture is cancelled. Per-button
 * flags record whether a hold is active. Leaving the screen sends the stop-all command.
 */
package com.garnetec.base_library.home;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.v2.AutoV2ModeView;
import com.garnetec.base_library.auto.v2.bean.AutoV2SettingBean;
import com.garnetec.base_library.auto.v2.bean.AutoV2SettingType;
import com.garnetec.base_library.auto.v2.tools.AutoV2ModeTools;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.base.BaseBackActivity;
import com.garnetec.base_library.databinding.RotateActivityBinding;

public class RotateActivity extends BaseBackActivity {
    private RotateActivityBinding binding;
    /**
     * True only between a long click and the matching release or cancel, so the release packet is
     * sent once per hold and never after a plain tap.
     */
    private boolean isSendLeftLong;
    private boolean isSendRightLong;

    @Override
    public String getViewTitleStr() {
        return getString(R.string.xzms);
    }

    @Override
    public View getBindRootView() {
        binding = RotateActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy(), so the stop command is queued while bleManager is still
        // reachable from this activity.
        bleManager.sendStopAllBytes();
        super.onDestroy();
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        if (BaseApplication.isSvakomMode || BaseApplication.isBeYourLoverMode) {
            if (bleManager.isBleConnected()) {
                binding.deviceName.setVisibility(View.VISIBLE);
                binding.deviceName.setText(bleManager.currConnectBean.getDeviceName());
            }
        }
        // Settings for the embedded pattern view: vibration type, mode beans from AutoV2ModeTools,
        // the strength slider and the light-mode control enabled.
        AutoV2SettingBean bean = new AutoV2SettingBean();
        bean.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
        bean.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(11));
        bean.setShowStrongSlider(true);
        bean.setShowLightMode(true);
        // The seek hint is enabled in every app mode except isLiWuMaoMode.
        if (!BaseApplication.isLiWuMaoMode) {
            bean.setShowSeekHint(true);
        }
        AutoV2ModeView autoV2ModeView = new AutoV2ModeView(this, bean);
        binding.modeLayout.addView(autoV2ModeView);
        // Returning true consumes the long click, so Android does not also fire the tap listener
        // when the finger lifts after a hold.
        binding.rotateLeft.setOnLongClickListener(v -> {
            bleManager.addSendDataArrayList(new byte[]{});
            isSendLeftLong = true;
            return true;
        });
        // Returns false so the view still gets the event and can detect the click and long click.
        // Handling ACTION_CANCEL as well clears the flag when the gesture is taken away, for
        // example by a parent view.
        binding.rotateLeft.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (isSendLeftLong) {
                    bleManager.addSendDataArrayList(new byte[]{});
                    isSendLeftLong = false;
                }
            }
            return false;
        });
        // A quick tap queues a single packet; no flag is involved.
        binding.rotateLeft.setOnClickListener(v -> bleManager.addSendDataArrayList(new byte[]{}));

        // The right button mirrors the left one, with its own flag.
        binding.rotateRight.setOnLongClickListener(v -> {
            bleManager.addSendDataArrayList(new byte[]{});
            isSendRightLong = true;
            return true;
        });
        binding.rotateRight.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (isSendRightLong) {
                    bleManager.addSendDataArrayList(new byte[]{});
                    isSendRightLong = false;
                }
            }
            return false;
        });
        binding.rotateRight.setOnClickListener(v -> bleManager.addSendDataArrayList(new byte[]{}));
    }


}

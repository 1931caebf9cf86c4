/*
 * Pressure-mode screen with two buttons, each cycling through three states kept in the button's
 * view tag. Each tap changes that button's background and its indicator view, then queues one
 * packet on bleManager. A single pulsing ScaleAnimation is shared by both indicators and cancelled
 * in onDestroy. Two EventBus subscribers close the screen when a matching seven-byte device packet
 * arrives and show or hide the connected device's name on connect and disconnect events.
 */
package com.garnetec.base_library.home;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.base.BaseBackActivity;
import com.garnetec.base_library.connect.busmsg.BleStateEventBean;
import com.garnetec.base_library.databinding.PressureActivityBinding;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PressureActivity extends BaseBackActivity {
    private PressureActivityBinding binding;
    /**
     * One instance is started on both indicator views, so it is created once in onCreateView
     * rather than per click.
     */
    private ScaleAnimation animator;


    @Override
    public String getViewTitleStr() {
        return getString(R.string.ygms);
    }

    @Override
    public View getBindRootView() {
        binding = PressureActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Queues two packets in this order on bleManager, then reports true to the base class.
     */
    @Override
    public boolean customBackClick() {
        bleManager.addSendDataArrayList(new byte[]{});
        bleManager.addSendDataArrayList(new byte[]{});
        return true;
    }

    @Override
    protected void onDestroy() {
        // The null check covers teardown before onCreateView has created the animation.
        if (animator != null) {
            animator.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // Scales from full size down to 60% around the view's centre. At 1500 ms per leg with
        // REVERSE and INFINITE repeat, one shrink-and-grow pulse takes 3000 ms and never ends on
        // its own.
        animator = new ScaleAnimation(1.0f, 0.6f,
                1.0f, 0.6f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // 动画时间  毫秒
        animator.setDuration(1500);
        // 设置 无限循环
        animator.setRepeatCount(Animation.INFINITE);
        animator.setRepeatMode(Animation.REVERSE);
        // Both tags must hold an Integer before the first click, because the listeners unbox
        // getTag() and a null tag would throw a NullPointerException.
        binding.paiBtn.setTag(0);
        binding.vibrateBtn.setTag(0);
        // Shows the name only if a device is already connected when the screen opens; later
        // changes arrive through the BleStateEventBean subscriber.
        if (BaseApplication.isSvakomMode || BaseApplication.isBeYourLoverMode) {
            if (bleManager.isBleConnected()) {
                binding.deviceName.setVisibility(View.VISIBLE);
                binding.deviceName.setText(bleManager.currConnectBean.getDeviceName());
            }
        }
        // Tag cycle: 0 to 1 (plain background, indicator shown and pulsing), 1 to 2 (selected
        // background, indicator shown but still), 2 to 0 (plain background, indicator hidden).
        // Three taps return the button to its starting state.
        binding.paiBtn.setOnClickListener(v -> {
            byte[] byteS = new byte[]{};
            if ((Integer) binding.paiBtn.getTag() == 0) {
                binding.paiBtn.setTag(1);
                binding.paiBtn.setBackgroundResource(R.drawable.pressure_mode_bg);
                binding.pressureMode1.setVisibility(View.VISIBLE);
                binding.pressureMode1.startAnimation(animator);
                // 开启 扩大 缩小 循环动画
            } else if ((Integer) binding.paiBtn.getTag() == 1) {
                binding.paiBtn.setTag(2);
                binding.paiBtn.setBackgroundResource(R.drawable.pressure_mode_bg_sel);
                binding.pressureMode1.setVisibility(View.VISIBLE);
                binding.pressureMode1.clearAnimation();
            } else {
                binding.paiBtn.setTag(0);
                binding.paiBtn.setBackgroundResource(R.drawable.pressure_mode_bg);
                binding.pressureMode1.setVisibility(View.INVISIBLE);
            }
            // The packet is queued after whichever branch ran, so every tap sends exactly one
            // packet.
            bleManager.addSendDataArrayList(byteS);

        });

        // Same three-state cycle as the other button, driving the second indicator.
        binding.vibrateBtn.setOnClickListener(v -> {
            byte[] byteS = new byte[]{};
            if ((Integer) binding.vibrateBtn.getTag() == 0) {
                binding.vibrateBtn.setTag(1);
                binding.vibrateBtn.setBackgroundResource(R.drawable.pressure_mode_bg);
                binding.pressureMode2.setVisibility(View.VISIBLE);
                binding.pressureMode2.startAnimation(animator);
                // 开启 扩大 缩小 循环动画
            } else if ((Integer) binding.vibrateBtn.getTag() == 1) {
                binding.vibrateBtn.setTag(2);
                binding.vibrateBtn.setBackgroundResource(R.drawable.pressure_mode_bg_sel);
                binding.pressureMode2.setVisibility(View.VISIBLE);
                binding.pressureMode2.clearAnimation();
            } else {
                binding.vibrateBtn.setTag(0);
                binding.vibrateBtn.setBackgroundResource(R.drawable.pressure_mode_bg);
                binding.pressureMode2.setVisibility(View.INVISIBLE);
            }
            bleManager.addSendDataArrayList(byteS);
        });

    }

    /**
     * Accepts only packets of exactly seven bytes beginning 0x55 0xFE 0x12, with byte 3 equal to
     * 0x01 and byte 4 equal to 0xFF; bytes 5 and 6 are not checked. Masking with 0xff turns each
     * signed byte into 0 to 255. Without it, a byte holding 0xFE reads as -2 and would never equal
     * the int literal 0xFE.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(byte[] contentBytes) {
        if (contentBytes.length == 7) {
            if ((0xff & contentBytes[3]) == 0x01 && (0xff & contentBytes[0]) == 0x55
                    && (0xff & contentBytes[1]) == 0xFE
                    && (0xff & contentBytes[2]) == 0x12
                    && (0xff & contentBytes[4]) == 0xFF) {
                finish();
            }
        }
    }

    /**
     * Only connect and disconnect events are handled; any other value of the switch is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BleStateEventBean event) {
        switch (event.getMsgBus()) {
            case BleEvent_Connected:
                if (BaseApplication.isBeYourLoverMode || BaseApplication.isSvakomMode) {
                    binding.deviceName.setVisibility(View.VISIBLE);
                    binding.deviceName.setText(bleManager.currConnectBean.getDeviceName());
                }

                break;
            case BleEvent_DisConnect:
                if (BaseApplication.isBeYourLoverMode || BaseApplication.isSvakomMode) {
                    // INVISIBLE rather than GONE keeps the name's layout space, so the rest of the
                    // screen does not shift on reconnect.
                    binding.deviceName.setVisibility(View.INVISIBLE);
                }
                break;
        }

    }
}

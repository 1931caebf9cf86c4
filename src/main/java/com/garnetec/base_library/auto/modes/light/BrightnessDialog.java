/*
 * Puts one brightness slider into the shared light dialog. Its 0..9 progress maps to the stored
 * and sent value 1..10. The value is saved and sent only when the finger is lifted, not on every
 * progress change.
 */
package com.garnetec.base_library.auto.modes.light;

import android.content.Context;
import android.widget.SeekBar;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.v2.bean.AutoV2ModeBean;

/**
 * Light brightness 1..10, kept in color_setting/Brightness_Value and sent as 55 a0 01 value 00 00 00.
 */
public class BrightnessDialog extends LightDialog {
    public BrightnessDialog(Context context, AutoV2ModeBean modeBean) {
        super(context, modeBean);
    }

    @Override
    int getTitleRes() {
        return R.string.auto_light_brightness;
    }

    @Override
    String getLongClickKey() {
        // Its own preference key, so the no-popup box here is independent of the colour dialog's
        // box.
        return "isLongClickBrightness";
    }

    @Override
    void addChoices() {
        SeekBar seekBar = new SeekBar(getContext());
        // Progress 0..9 plus the +1 below gives ten levels, 1..10.
        seekBar.setMax(9);
        int value = sp.getInt("Brightness_Value", 6);
        // A stored 0 is read as the default 6. Both 0 and 6 therefore open the slider at progress
        // 5.
        seekBar.setProgress((value == 0 ? 6 : value) - 1);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Example: progress 4 is saved as 5 and sent as the fourth byte of the frame.
                int brightness = seekBar.getProgress() + 1;
                sp.edit().putInt("Brightness_Value", brightness).apply();
                sendLight(new byte[]{0x55, (byte) 0xa0, 0x01, (byte) brightness, 0, 0, 0});
            }
        });
        content.addView(seekBar);
    }
}

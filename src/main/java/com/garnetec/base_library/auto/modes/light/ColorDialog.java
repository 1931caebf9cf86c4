/*
 * Fills the shared light dialog with a row of round colour swatches, one per COLORS entry. A tap
 * sends the swatch's 1-based position.
 */
package com.garnetec.base_library.auto.modes.light;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.v2.bean.AutoV2ModeBean;

/**
 * Light colour picker: colour k (1-based) goes out as 55 a0 01 00 k 00 00.
 */
public class ColorDialog extends LightDialog {
    /**
     * The order of this array decides the index sent. The first entry goes out as 1 and the
     * seventh as 7, and a new colour added at the end would send 8.
     */
    private static final int[] COLORS = {0xFFFF0000, 0xFFFF9800, 0xFFFFEB3B, 0xFF4CAF50, 0xFF2196F3, 0xFF9C27B0, 0xFFFFFFFF};

    public ColorDialog(Context context, AutoV2ModeBean modeBean) {
        super(context, modeBean);
    }

    @Override
    int getTitleRes() {
        return R.string.auto_light_color;
    }

    @Override
    String getLongClickKey() {
        // Its key differs from the brightness dialog's, so the two checkboxes are saved
        // separately.
        return "isLongClick";
    }

    @Override
    void addChoices() {
        LinearLayout row = new LinearLayout(getContext());
        // Converts 36 dp to pixels. At density 2.0 this gives a 72 px square per swatch.
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < COLORS.length; i++) {
            View colorView = new View(getContext());
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(COLORS[i]);
            drawable.setStroke(2, 0xFF888888);
            colorView.setBackground(drawable);
            // A fresh local per loop turn, so each lambda keeps its own index rather than the
            // final value of i.
            byte colorIndex = (byte) (i + 1);
            colorView.setOnClickListener(v -> sendLight(new byte[]{0x55, (byte) 0xa0, 0x01, 0, colorIndex, 0, 0}));
            row.addView(colorView, new LinearLayout.LayoutParams(size, size));
        }
        content.addView(row);
    }
}

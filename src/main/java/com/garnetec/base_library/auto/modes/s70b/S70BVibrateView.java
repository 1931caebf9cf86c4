/*
 * Builds one vibration panel. isCustom picks the custom editor view or the auto grid. In both
 * cases the bean is filled before the chosen view is constructed.
 */
package com.garnetec.base_library.auto.modes.s70b;

import android.content.Context;
import android.widget.LinearLayout;

import com.garnetec.base_library.auto.v2.AutoV2ModeView;
import com.garnetec.base_library.auto.v2.bean.AutoV2SettingBean;
import com.garnetec.base_library.auto.v2.bean.AutoV2SettingType;
import com.garnetec.base_library.auto.v2.tools.AutoV2ModeTools;
import com.garnetec.base_library.connect.bean.ProductVerEnum;
import com.garnetec.base_library.custom.views.CustomV2ModeView;

/**
 * Vibration panel of the 1.0 S70B: eleven modes, strength slider, random play on the auto screen.
 */
public class S70BVibrateView extends LinearLayout {
    public S70BVibrateView(Context context, boolean isCustom) {
        super(context);
        setOrientation(VERTICAL);
        AutoV2SettingBean bean = new AutoV2SettingBean();
        bean.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
        // Asks for eleven vibration modes.
        bean.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(11));
        bean.setShowStrongSlider(true);
        bean.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
        if (isCustom) {
            addView(new CustomV2ModeView(context, bean));
        } else {
            // Random play is switched on only in the auto branch, and before the view is built.
            // The custom editor never gets it.
            bean.setOpenModeRandom(true);
            addView(new AutoV2ModeView(context, bean));
        }
    }
}

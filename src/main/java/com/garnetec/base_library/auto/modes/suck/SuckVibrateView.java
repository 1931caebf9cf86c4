package com.garnetec.base_library.auto.modes.suck;

import android.content.Context;
import android.widget.LinearLayout;

import com.garnetec.base_library.auto.v2.AutoV2ModeView;
import com.garnetec.base_library.auto.v2.bean.AutoV2SettingBean;
import com.garnetec.base_library.auto.v2.bean.AutoV2SettingType;
import com.garnetec.base_library.auto.v2.tools.AutoV2ModeTools;
import com.garnetec.base_library.connect.bean.ProductVerEnum;
import com.garnetec.base_library.custom.views.CustomV2ModeView;

/**
 * Vibration panel of the suction toy, with a strength slider, 1.0 frames.
 */
public class SuckVibrateView extends LinearLayout {
    private final AutoV2SettingBean bean = new AutoV2SettingBean();

    public SuckVibrateView(Context context, boolean isCustom) {
        super(context);
        setOrientation(VERTICAL);
        bean.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
        bean.setAutoV2ModeBeans(AutoV2ModeTools.getSuckVibrationBeans());
        bean.setGridNumColumns(3);
        bean.setShowStrongSlider(true);
        bean.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
        addView(isCustom ? new CustomV2ModeView(context, bean) : new AutoV2ModeView(context, bean));
    }

    /**
     * Read by the panel when it is attached, so it may be set after construction.
     */
    public void setShowSeekHint(boolean showSeekHint) {
        bean.setShowSeekHint(showSeekHint);
    }
}

/*
 * Builds one suction grid of five modes, three per row. isCustom picks the custom editor view or
 * the auto grid, and both get the same bean.
 */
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
 * Suction panel of the suction toy: five suction modes, 1.0 frames.
 */
public class SuckModeView extends LinearLayout {
    public SuckModeView(Context context, boolean isCustom) {
        super(context);
        setOrientation(VERTICAL);
        AutoV2SettingBean bean = new AutoV2SettingBean();
        bean.setModeType(AutoV2SettingType.AUTO_V_2_SUCK);
        bean.setAutoV2ModeBeans(AutoV2ModeTools.getSuckGifModeBeans(5));
        bean.setGridNumColumns(3);
        bean.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
        // Only the view class differs between the two branches; the settings are identical.
        addView(isCustom ? new CustomV2ModeView(context, bean) : new AutoV2ModeView(context, bean));
    }
}

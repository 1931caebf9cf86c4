/*
 * Wraps a single auto-mode grid in a vertical layout. The settings bean is filled completely
 * before it is handed to the grid view's constructor.
 */
package com.garnetec.base_library.auto.modes.s70b;

import android.content.Context;
import android.widget.LinearLayout;

import com.garnetec.base_library.auto.v2.AutoV2ModeView;
import com.garnetec.base_library.auto.v2.bean.AutoV2SettingBean;
import com.garnetec.base_library.auto.v2.bean.AutoV2SettingType;
import com.garnetec.base_library.auto.v2.tools.AutoV2ModeTools;
import com.garnetec.base_library.connect.bean.ProductVerEnum;

/**
 * Stretch panel of the 1.0 S70B (auto screen only): seven stretch modes with a strength slider.
 */
public class S70BModeView extends LinearLayout {
    public S70BModeView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        AutoV2SettingBean bean = new AutoV2SettingBean();
        bean.setModeType(AutoV2SettingType.AUTO_V_2_STRETCH);
        // Asks for seven stretch modes.
        bean.setAutoV2ModeBeans(AutoV2ModeTools.getStretchModeBeans(7));
        bean.setShowStrongSlider(true);
        // Caps the strength slider at 5 for this panel.
        bean.setStrongMax(5);
        bean.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
        addView(new AutoV2ModeView(context, bean));
    }
}

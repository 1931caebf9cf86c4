/*
 * Stacks two grids vertically, stretch then suction, each from its own settings bean. One isCustom
 * value picks the view class for both.
 */
package com.garnetec.base_library.auto.modes.tl278b;

import android.content.Context;
import android.widget.LinearLayout;

import com.garnetec.base_library.auto.v2.AutoV2ModeView;
import com.garnetec.base_library.auto.v2.bean.AutoV2SettingBean;
import com.garnetec.base_library.auto.v2.bean.AutoV2SettingType;
import com.garnetec.base_library.auto.v2.tools.AutoV2ModeTools;
import com.garnetec.base_library.connect.bean.ProductVerEnum;
import com.garnetec.base_library.custom.views.CustomV2ModeView;

/**
 * Panels of the TL278B (stretch and suction, 1.0 frames), stretch first.
 */
public class TL278BOrderingLayout extends LinearLayout {
    public TL278BOrderingLayout(Context context, boolean isCustom) {
        super(context);
        setOrientation(VERTICAL);
        AutoV2SettingBean stretchBean = new AutoV2SettingBean();
        stretchBean.setModeType(AutoV2SettingType.AUTO_V_2_STRETCH);
        // Eight stretch modes, the full icon set.
        stretchBean.setAutoV2ModeBeans(AutoV2ModeTools.getStretchModeBeans(8));
        stretchBean.setShowStrongSlider(true);
        stretchBean.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
        AutoV2SettingBean suckBean = new AutoV2SettingBean();
        suckBean.setModeType(AutoV2SettingType.AUTO_V_2_SUCK);
        // Five suction modes, three per row.
        suckBean.setAutoV2ModeBeans(AutoV2ModeTools.getSuckGifModeBeans(5));
        suckBean.setGridNumColumns(3);
        suckBean.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
        // The array order sets the stacking order, so swapping the two entries would put suction
        // on top.
        for (AutoV2SettingBean bean : new AutoV2SettingBean[]{stretchBean, suckBean}) {
            addView(isCustom ? new CustomV2ModeView(context, bean) : new AutoV2ModeView(context, bean));
        }
    }
}

/*
 * Shows one titled vibration grid with a strength slider in a vertical layout. The settings bean
 * is completely filled before the grid is constructed.
 */
package com.garnetec.base_library.auto.modes.sa296a;

import android.content.Context;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.StringUtils;
import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.v2.AutoV2ModeView;
import com.garnetec.base_library.auto.v2.bean.AutoV2SettingBean;
import com.garnetec.base_library.auto.v2.bean.AutoV2SettingType;
import com.garnetec.base_library.auto.v2.tools.AutoV2ModeTools;
import com.garnetec.base_library.connect.bean.ProductVerEnum;

/**
 * Second panel of the 1.0 SA296A (auto screen only): the vibration modes under the suction panel.
 */
public class SA296AModeView extends LinearLayout {
    public SA296AModeView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        AutoV2SettingBean bean = new AutoV2SettingBean();
        bean.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
        // Resolved to a plain String once, at construction. A language change shows only in a
        // newly built view.
        bean.setModeTitleStr(StringUtils.getString(R.string.zhenms));
        bean.setAutoV2ModeBeans(AutoV2ModeTools.getSuckVibrationBeans());
        // The suction vibration modes are laid out three per row.
        bean.setGridNumColumns(3);
        bean.setShowStrongSlider(true);
        bean.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
        addView(new AutoV2ModeView(context, bean));
    }
}

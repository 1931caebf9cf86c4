/*
 * Shows the automatic-mode screen: it inflates a view binding as the content root, puts an
 * animated GIF view at the back of rootLayout, and fills modeLayout with mode views for a product
 * type. Which enum family is used depends on the BaseApplication flags (BeYourLover or LiWuMao,
 * otherwise SVAKOM), and the type falls back to AUTO when bleManager reports no connection. A
 * connected event from EventBus rebuilds modeLayout for the connected product. Leaving the screen
 * calls bleManager.sendStopAllBytes.
 */
package com.garnetec.base_library.auto;

import android.os.Bundle;
import android.view.View;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.view_tools.AutoV2ModeViewTools;
import com.garnetec.base_library.auto.modes.views.gifview.AutoGifView;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.base.BaseBackActivity;
import com.garnetec.base_library.connect.bean.BeYourLoverProductType;
import com.garnetec.base_library.connect.bean.SVAKOMProductType;
import com.garnetec.base_library.connect.busmsg.BleStateEnum;
import com.garnetec.base_library.connect.busmsg.BleStateEventBean;
import com.garnetec.base_library.databinding.AutoActivityBinding;
import com.garnetec.base_library.views.NavigationToolBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description: 自动模式
 */

public class AutoActivity extends BaseBackActivity {


    /**
     * Assigned only in getBindRootView, so onCreateView and the event handler rely on that method
     * having run first.
     */
    private AutoActivityBinding binding;

    @Override
    public View getBindRootView() {
        binding = AutoActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public String getViewTitleStr() {
        return getString(R.string.zdms);
    }

    /**
     * ThreadMode.MAIN makes EventBus call this on the UI thread, which the view changes below
     * need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BleStateEventBean busMessageEvent) {
        if (busMessageEvent.getMsgBus() == BleStateEnum.BleEvent_Connected) {
            if (bleManager.isBleConnected()) {
                // Clears the views added earlier, such as the AUTO views from onCreateView, so the
                // product-specific views replace them instead of stacking below them.
                binding.modeLayout.removeAllViews();
                if (BaseApplication.isBeYourLoverMode || BaseApplication.isLiWuMaoMode) {
                    BeYourLoverProductType beYourLoverProductType = BeYourLoverProductType.AUTO;
                    if (bleManager.isBleConnected()) {
                        beYourLoverProductType = bleManager.currConnectBean.getBeYourLoverProductType();
                        NavigationToolBar toolBar = findViewById(R.id.toolbar);
                        // Unlike onCreateView, this sets battery visibility both ways, so a
                        // toolbar hidden for TL278B shows the battery again for any other product.
                        toolBar.setShowBattery(beYourLoverProductType != BeYourLoverProductType.TL278B);
                    }
                    AutoV2ModeViewTools.addModeViewToRootLayout(this, beYourLoverProductType,
                            false, binding.modeLayout);
                } else {
                    SVAKOMProductType svakomProductType = SVAKOMProductType.AUTO;
                    if (bleManager.isBleConnected()) {
                        svakomProductType = bleManager.currConnectBean.getSvakomProductType();
                        NavigationToolBar toolBar = findViewById(R.id.toolbar);
                        toolBar.setShowBattery(svakomProductType != SVAKOMProductType.TL278B);
                    }
                    AutoV2ModeViewTools.addModeViewToRootLayout(this, svakomProductType,
                            false, binding.modeLayout);
                }
            }
        }
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        AutoGifView autoGifView = new AutoGifView(this);
        // Index 0 makes the GIF view the first child, so it is drawn beneath the later children of
        // rootLayout.
        binding.rootLayout.addView(autoGifView, 0);
        if (BaseApplication.isBeYourLoverMode || BaseApplication.isLiWuMaoMode) {
            // AUTO stays when there is no connection, so the screen still gets mode views before
            // any device is connected.
            BeYourLoverProductType beYourLoverProductType = BeYourLoverProductType.AUTO;
            if (bleManager.isBleConnected()) {
                beYourLoverProductType = bleManager.currConnectBean.getBeYourLoverProductType();
                // Here the battery is only hidden for TL278B and never shown, so other products
                // keep the toolbar's current setting.
                if (beYourLoverProductType == BeYourLoverProductType.TL278B) {
                    NavigationToolBar toolBar = findViewById(R.id.toolbar);
                    toolBar.setShowBattery(false);
                }
            }
            AutoV2ModeViewTools.addModeViewToRootLayout(this, beYourLoverProductType, false, binding.modeLayout);
        } else {
            SVAKOMProductType svakomProductType = SVAKOMProductType.AUTO;
            if (bleManager.isBleConnected()) {
                svakomProductType = bleManager.currConnectBean.getSvakomProductType();
                if (svakomProductType == SVAKOMProductType.TL278B) {
                    NavigationToolBar toolBar = findViewById(R.id.toolbar);
                    toolBar.setShowBattery(false);
                }
            }
            AutoV2ModeViewTools.addModeViewToRootLayout(this, svakomProductType, false, binding.modeLayout);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown, so the stop command is the last thing sent from this
        // screen.
        bleManager.sendStopAllBytes();
    }


}

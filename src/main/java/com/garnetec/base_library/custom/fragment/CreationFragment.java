/*
 * Fills a layout with the mode picker that AutoV2ModeViewTools builds for the connected device.
 * Which product-type enum is used depends on which BaseApplication mode flag is set. With no
 * connection that enum's AUTO value is used, and with neither flag set the layout stays empty.
 */
package com.garnetec.base_library.custom.fragment;

import android.view.View;

import com.garnetec.base_library.auto.modes.view_tools.AutoV2ModeViewTools;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.base.BaseFragment;
import com.garnetec.base_library.connect.bean.BeYourLoverProductType;
import com.garnetec.base_library.connect.bean.SVAKOMProductType;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.databinding.CustomV2LastCreationFragmentBinding;

public class CreationFragment extends BaseFragment {
    private CustomV2LastCreationFragmentBinding binding;

    @Override
    public View getLayoutView() {
        // Inflated only on the first call; later calls return the same root view.
        if (binding == null) {
            binding = CustomV2LastCreationFragmentBinding.inflate(getLayoutInflater());
        }
        return binding.getRoot();
    }

    @Override
    public void initViews(View view) {
        BleManager manager = BleManager.getInstance();
        // A recreated view gets the kept layout back, still holding the previous picker.
        binding.modeLayout.removeAllViews();

        // The branches exclude each other, so if both flags are set only the first one is used.
        if (BaseApplication.isSvakomMode) {
            SVAKOMProductType productType;
            if (manager.isBleConnected()) {
                productType = manager.currConnectBean.getSvakomProductType();
            } else {
                productType = SVAKOMProductType.AUTO;
            }
            AutoV2ModeViewTools.addModeViewToRootLayout(getContext(), productType, true, binding.modeLayout);
        } else if (BaseApplication.isBeYourLoverMode) {
            BeYourLoverProductType productType;
            if (manager.isBleConnected()) {
                productType = manager.currConnectBean.getBeYourLoverProductType();
            } else {
                productType = BeYourLoverProductType.AUTO;
            }
            AutoV2ModeViewTools.addModeViewToRootLayout(getContext(), productType, true, binding.modeLayout);
        }
    }


}

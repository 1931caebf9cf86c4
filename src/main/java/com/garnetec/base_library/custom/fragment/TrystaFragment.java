/*
 * Shows a grid of preset modes chosen for the connected device, followed by a reset cell, and
 * turns taps into command byte arrays queued on BleManager. Each tap also posts a TwoCustomEvent,
 * which MyCreationFragment handles by stopping any creation it is playing. The product type read
 * in initViews picks the mode list, the adapter flag and the byte layout. refreshSelMode passes
 * the adapter the same 0 the reset cell uses, and does nothing before initViews has made the
 * adapter.
 */
package com.garnetec.base_library.custom.fragment;

import android.view.View;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.base.BaseFragment;
import com.garnetec.base_library.connect.bean.SVAKOMProductType;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.auto.modes.adapter.GridViewAdapter;
import com.garnetec.base_library.custom.fragment.event.TwoCustomEvent;
import com.garnetec.base_library.databinding.FragmentVibrateBinding;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class TrystaFragment extends BaseFragment {
    private FragmentVibrateBinding binding;
    private ArrayList<ModeBean> vibrationBeans;
    private final BleManager bleManager = BleManager.getInstance();
    private SVAKOMProductType productMode;

    private GridViewAdapter adapter;

    @Override
    public View getLayoutView() {
        // Unlike the other fragments here, this inflates a new binding on every call.
        binding = FragmentVibrateBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initViews(View view) {
        if (bleManager.isBleConnected()) {
            productMode = bleManager.currConnectBean.getSvakomProductType();

            // The product type picks the mode list. One type has its own list, and two get stretch
            // lists built with 5 or 8, the second only when the product code is not 250. Every
            // other case, including no connection, gets the getMoraNeoModeBeans list.
            if (productMode == SVAKOMProductType.TrystaNeo) {
                vibrationBeans = ModeBean.getTrystaNeoModeBeans(requireContext());
            } else if (productMode == SVAKOMProductType.SA297A) {
                vibrationBeans = ModeBean.getStretchModeBeans(getContext(), 5);
            } else if (productMode == SVAKOMProductType.SP05A && bleManager.currConnectBean.getProductCode() != 250) {
                vibrationBeans = ModeBean.getStretchModeBeans(getContext(), 8);
            } else {
                vibrationBeans = ModeBean.getMoraNeoModeBeans(requireContext());
            }
        } else {
            // Null here sends a tap made while disconnected down the 6-byte branch below.
            productMode = null;
            vibrationBeans = ModeBean.getMoraNeoModeBeans(requireContext());
        }

        // The reset cell always comes last, after the product's modes.
        ModeBean reset = new ModeBean(getString(R.string.cx), R.drawable.reset_img);
        reset.setCancelMode(true);
        vibrationBeans.add(reset);

        // This repeats the product-type and product-code test used for the mode list, so only that
        // case passes true to the adapter.
        if (bleManager.isBleConnected() && productMode == SVAKOMProductType.SP05A && bleManager.currConnectBean.getProductCode() != 250) {
            adapter = new GridViewAdapter(getContext(), vibrationBeans, true, false);
        } else {
            adapter = new GridViewAdapter(getContext(), vibrationBeans, false, false);
        }


        binding.gridView.setAdapter(adapter);

        binding.gridView.setOnItemClickListener((parent, view1, position, id) -> {
            if (vibrationBeans.get(position).isCancelMode()) {
                byte[] bytes;
                // Two product types use a 7-byte command and all others a 6-byte one; the reset
                // form leaves the mode byte at zero.
                if (productMode == SVAKOMProductType.SA297A || productMode == SVAKOMProductType.SP05A) {
                    bytes = new byte[]{85, 8, 0, 0, 0, 0, 0};
                } else {
                    bytes = new byte[]{85, 9, 0, 0, 0, 0};
                }
                bleManager.addSendDataArrayList(bytes);

                TwoCustomEvent event = new TwoCustomEvent(TwoCustomEvent.CustomEventEnum.Refresh_Cancel);
                EventBus.getDefault().post(event);

                adapter.notifyDataSetChanged(0);
            } else {
                // Grid positions start at 0 but mode numbers start at 1. The third cell, position
                // 2, sends {85, 9, 0, 0, 3, 0} in the 6-byte layout.
                int pos = position + 1;

                byte[] bytes;
                if (productMode == SVAKOMProductType.SA297A || productMode == SVAKOMProductType.SP05A) {
                    bytes = new byte[]{85, 8, 0, 0, (byte) pos, 5, 0};
                } else {
                    bytes = new byte[]{85, 9, 0, 0, (byte) pos, 0};
                }
                bleManager.addSendDataArrayList(bytes);

                // Unlike the reset event, this one carries the bytes, which MyCreationFragment
                // queues after stopping its playback.
                TwoCustomEvent event = new TwoCustomEvent(TwoCustomEvent.CustomEventEnum.Refresh_Mode, bytes);
                EventBus.getDefault().post(event);

                adapter.notifyDataSetChanged(pos);
            }
        });
    }

    public void refreshSelMode() {
        if (adapter != null) {
            adapter.notifyDataSetChanged(0);
        }
    }
}

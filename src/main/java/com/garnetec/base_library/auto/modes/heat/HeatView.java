/*
 * Drives a single heat toggle button. A local click flips the shared BaseApplication.isOpenHot
 * flag, redraws the button and forwards a frame built by bleManager. An incoming remote frame sets
 * the button and the flag without sending anything. Room permission events enable or lock the
 * button. Because the flag is held in BaseApplication rather than in the view, the click branch
 * follows the value last written there, including by setRemoteData.
 */
package com.garnetec.base_library.auto.modes.heat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garnetec.base_library.auto.modes.base.BaseModeView;
import com.garnetec.base_library.auto.modes.views.gifview.AutoGifBean;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.databinding.AutoModeHeatBinding;
import com.garnetec.base_library.longdistance.event.LongDistanceEvent;
import com.garnetec.base_library.longdistance.event.LongDistanceEventBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HeatView extends BaseModeView {
    private final AutoModeHeatBinding binding;

    public HeatView(Context context) {
        super(context);
        binding = AutoModeHeatBinding.inflate(LayoutInflater.from(context));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        binding.getRoot().setLayoutParams(layoutParams);
        addView(binding.getRoot());
    }

    @Override
    public void setRemoteData(byte[] data) {
        // Frames shorter than six bytes are dropped, and only frames starting with 0x55 followed
        // by 0x05 are handled here.
        if (data.length<6) return;
        if ((data[0]&0xff)  == 0x55 && (data[1]&0xff)  == 0x05) {
            // The button and the heat flag follow byte 2: 1 is heat on, any other value off.
            binding.hotBtn.setSelected(data[2]==1);
            BaseApplication.isOpenHot = data[2]==1;
        }
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        binding.hotBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branches on the stored flag, not on the button's selected state. Every path in
                // this view sets the two together, so they stay equal.
                if (BaseApplication.isOpenHot){
                    BaseApplication.isOpenHot = false;
                    binding.hotBtn.setSelected(false);
                    // The frame comes back from bleManager and is then passed to
                    // sendRemoteControlData. The off branch asks for the stop frame, and the on
                    // branch for a heat frame built with the argument 55.
                    byte[] data = bleManager.sendStopHeatData();
                    sendRemoteControlData(data);
                    AutoGifBean.sendAutoV2GifBean(AutoGifBean.GifModeType.GIF_MODE_ONLY_DATA);
                }else {
                    BaseApplication.isOpenHot = true;
                    binding.hotBtn.setSelected(true);
                    byte[] data = bleManager.sendHeatData(55);
                    sendRemoteControlData(data);
                    AutoGifBean.sendAutoV2GifBean(AutoGifBean.GifModeType.GIF_MODE_ONLY_DATA);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(LongDistanceEventBean bean) {
        // Same rules as ElectricModeView. On open permission only a room controller is enabled. On
        // close permission non-controllers are locked; a controller is unlocked only if also
        // homeowner, and is otherwise left unchanged.
        if (bean.getEvent() == LongDistanceEvent.LongDistance_Room_OpenPermission) {
            if (socketManager.isRoomController()) {
                binding.hotBtn.setEnabled(true);
                binding.overlayView.setVisibility(View.GONE);
            } else {
                binding.hotBtn.setEnabled(false);
                binding.overlayView.setVisibility(View.VISIBLE);
            }
        } else if (bean.getEvent() == LongDistanceEvent.LongDistance_Room_ClosePermission) {
            if (!socketManager.isRoomController()) {
                binding.hotBtn.setEnabled(false);
                binding.overlayView.setVisibility(View.VISIBLE);
            } else if (socketManager.isHomeowner()) {
                binding.hotBtn.setEnabled(true);
                binding.overlayView.setVisibility(View.GONE);
            }
        }
    }

}

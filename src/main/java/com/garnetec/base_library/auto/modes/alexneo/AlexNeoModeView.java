/*
 * Shows a three-column grid of the modes from ModeBean.getAlexNeoModeBeans and keeps one selection
 * index, where 0 means stopped and n picks the mode at list position n-1. Taps, the play button
 * and the random timer reach selectModeIndex with isSend true. That call queues a frame on the BLE
 * manager, relays it to a remote room and, in custom mode, posts a CustomV2Event. Frames that
 * arrive from a room come in through setRemoteData and call the same method with isSend false, so
 * they change the grid and animation without sending anything back.
 */
package com.garnetec.base_library.auto.modes.alexneo;

import android.content.Context;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.base.BaseGridRandomView;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.auto.modes.views.gifview.AutoGifBean;
import com.garnetec.base_library.custom.fragment.event.CustomV2Event;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AlexNeoModeView extends BaseGridRandomView {
    public AlexNeoModeView(Context context, boolean isCustomMode) {
        super(context, isCustomMode);
    }

    @Override
    public String getToolBarTitleStr() {
        return getContext().getString(R.string.ssms);
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {
        return ModeBean.getAlexNeoModeBeans(getContext(),7);
    }

    @Override
    public void setRemoteData(byte[] remoteData) {
        // Frames of six or more bytes carry a mode choice: for {18, 1, 3, x, 4, y} the byte at
        // index 4 selects mode 4, and bytes 3 and 5 are not read.
        if (remoteData.length>=6){
            int type = remoteData[0] & 0xFF;
            if (type == 18) {
                int modeType = remoteData[1];
                if (modeType==0x01 && remoteData[2] == 0x03){
                    int modeIndex = remoteData[4];
                    if (modeBeans != null && modeIndex >= 0 && modeIndex <= modeBeans.size()) {
                        // Passing false applies the incoming command here only, so it is neither
                        // queued for BLE nor relayed to the room again.
                        selectModeIndex(modeIndex,false);
                    }
                }
            }
        }else if (remoteData.length==4){
            // A four-byte frame that starts 18, 127 selects index 0, the same frame this class
            // builds when it sends index 0.
            int type = remoteData[0] & 0xFF;
            int fun = remoteData[1] & 0xFF;
            // stop command
            if (type == 18 && fun == 127) {
                selectModeIndex(0, false);
            }
        }
    }

    @Override
    public void selectModeIndex(int index, boolean isSend) {
        selectIndex = index;
        // Outside custom mode, index 0 also cancels random mode and clears the play button, so a
        // stop from a tap, the timer or a remote frame ends a random run.
        if (selectIndex == 0) {
            if (!isCustomMode) {
                stopRandomMode();
                binding.playBtn.setSelected(false);
            }
            if (isSend) {
                // The same frame goes to the BLE queue and to the room, so the local device and
                // remote listeners get one command.
                byte[] sendData = {18, 127, 1, 1};
                bleManager.addSendDataArrayList(sendData);
                sendRemoteControlData(sendData);
                if (isCustomMode) {
                    CustomV2Event customV2Event = new CustomV2Event(CustomV2Event.CustomV2EventEnum.Refresh_Cancel, CustomV2Event.CustomV2ModeEvent.VIBRATE_MODE, sendData);
                    EventBus.getDefault().post(customV2Event);
                }
            }
            AutoGifBean.sendAutoV2GifBean(AutoGifBean.GifModeType.GIF_MODE_HIDDEN,"",isSend);
        } else {
            if (!isCustomMode) {
                binding.playBtn.setSelected(true);
            }
            if (isSend) {
                // Example: selectIndex 3 builds {18, 1, 3, 0, 3, 5}, which is the layout
                // setRemoteData reads back at index 4.
                byte[] sendData = {18, 0x01, 0x03, 0x00, (byte) selectIndex, 0x05};
                bleManager.addSendDataArrayList(sendData);
                sendRemoteControlData(sendData);
                if (isCustomMode) {
                    CustomV2Event customV2Event = new CustomV2Event(CustomV2Event.CustomV2EventEnum.Refresh_Mode, CustomV2Event.CustomV2ModeEvent.VIBRATE_MODE, sendData);
                    EventBus.getDefault().post(customV2Event);
                }
            }
            // Mode indexes are 1-based, so index 3 shows the animation of modeBeans.get(2); an
            // index past the end of the list shows no animation.
            int valueIndex = selectIndex - 1;
            if (valueIndex >= 0 && valueIndex < modeBeans.size()){
                AutoGifBean.sendAutoV2GifBean(AutoGifBean.GifModeType.GIF_MODE_SHOW,modeBeans.get(valueIndex).getGifImg(),isSend);
            }
        }
        adapter.notifyDataSetChanged(selectIndex);
    }

    @Override
    public int getGridNumColumns() {
        return 3;
    }

    @Override
    public boolean isSingleMode() {
        return true;
    }
}

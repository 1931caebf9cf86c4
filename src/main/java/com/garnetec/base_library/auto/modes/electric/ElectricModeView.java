/*
 * Shows five mutually exclusive electric mode buttons plus a play button, and keeps them in step
 * with local clicks, incoming remote frames and room permission events. One shared listener sends
 * each click to selectElectricIndex. That method sets the selected states and records the active
 * mode in electricIndex. When asked to send, it also queues a six-byte frame with bleManager and
 * passes the same frame to sendRemoteControlData. setRemoteData calls the same method with sending
 * turned off, so remote updates only redraw the buttons. The listener is attached only in
 * onInitViews, so until that call runs, clicks do nothing.
 */
package com.garnetec.base_library.auto.modes.electric;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.base.BaseModeView;
import com.garnetec.base_library.auto.modes.views.gifview.AutoGifBean;
import com.garnetec.base_library.databinding.AutoModeElectricBinding;
import com.garnetec.base_library.longdistance.event.LongDistanceEvent;
import com.garnetec.base_library.longdistance.event.LongDistanceEventBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ElectricModeView extends BaseModeView {
    /**
     * Inflated once in the constructor; every mode button, the play button and the overlay are
     * reached through it.
     */
    private final AutoModeElectricBinding binding;
    /**
     * Last chosen mode, 1 to 5, or 0 before any mode has been picked. Turning modes off does not
     * reset it, so the play button can resume the previous mode.
     */
    private int electricIndex = 0;

    public ElectricModeView(Context context) {
        super(context);
        // The layout is inflated without a parent, so its root is given explicit layout parameters
        // (full width, height wrapping its content) before being added.
        binding = AutoModeElectricBinding.inflate(LayoutInflater.from(context));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        binding.getRoot().setLayoutParams(layoutParams);
        addView(binding.getRoot());
    }

    @Override
    public void setRemoteData(byte[] data) {
        // Frames shorter than six bytes are ignored, which keeps the read of byte 4 in range.
        if (data.length<6) return;
        // Only frames starting with 0x55 and then 6 are handled, and byte 4 picks the mode: a
        // frame whose byte 4 is 3 selects the third button. Values outside 0 to 5 match no case
        // and change nothing. isSend is false, so the received state is not queued or forwarded
        // again.
        if ((data[0]&0xff) == 0x55 && data[1] == 6) {
            selectElectricIndex(data[4],false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(LongDistanceEventBean bean) {
        // On open permission, a room controller gets all six buttons enabled and the overlay
        // hidden. Anyone else gets them disabled with the overlay shown over them.
        if (bean.getEvent() == LongDistanceEvent.LongDistance_Room_OpenPermission) {
            if (socketManager.isRoomController()) {
                binding.electric1.setEnabled(true);
                binding.electric2.setEnabled(true);
                binding.electric3.setEnabled(true);
                binding.electric4.setEnabled(true);
                binding.electric5.setEnabled(true);
                binding.electricPlayBtn.setEnabled(true);
                binding.overlayView.setVisibility(View.GONE);
            } else {
                binding.electric1.setEnabled(false);
                binding.electric2.setEnabled(false);
                binding.electric3.setEnabled(false);
                binding.electric4.setEnabled(false);
                binding.electric5.setEnabled(false);
                binding.electricPlayBtn.setEnabled(false);
                binding.overlayView.setVisibility(View.VISIBLE);
            }
        } else if (bean.getEvent() == LongDistanceEvent.LongDistance_Room_ClosePermission) {
            // On close permission, non-controllers are locked out. A controller is unlocked only
            // if isHomeowner also holds; a controller who is not homeowner keeps whatever state
            // the buttons already had.
            if (!socketManager.isRoomController()) {
                binding.electric1.setEnabled(false);
                binding.electric2.setEnabled(false);
                binding.electric3.setEnabled(false);
                binding.electric4.setEnabled(false);
                binding.electric5.setEnabled(false);
                binding.electricPlayBtn.setEnabled(false);
                binding.overlayView.setVisibility(View.VISIBLE);
            } else  if (socketManager.isHomeowner()) {
                binding.electric1.setEnabled(true);
                binding.electric2.setEnabled(true);
                binding.electric3.setEnabled(true);
                binding.electric4.setEnabled(true);
                binding.electric5.setEnabled(true);
                binding.electricPlayBtn.setEnabled(true);
                binding.overlayView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Shared by all six buttons, which it tells apart by view id.
     */
    private final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            final int id = v.getId();
            if (id == R.id.electric_1) {
                // Tapping the mode that is already running while play is selected turns everything
                // off. Tapping any other mode, or the same mode while stopped, selects that mode
                // and sends its frame.
                if (electricIndex == 1&&binding.electricPlayBtn.isSelected()){
                    selectElectricIndex(0,true);
                }else {
                    selectElectricIndex(1,true);
                }
            } else if (id == R.id.electric_2) {
                if (electricIndex == 2&&binding.electricPlayBtn.isSelected()){
                    selectElectricIndex(0,true);
                }else {
                    selectElectricIndex(2,true);
                }
            } else if (id == R.id.electric_3) {
                if (electricIndex == 3&&binding.electricPlayBtn.isSelected()){
                    selectElectricIndex(0,true);
                }else {
                    selectElectricIndex(3,true);
                }
            } else if (id == R.id.electric_4) {
                if (electricIndex == 4&&binding.electricPlayBtn.isSelected()){
                    selectElectricIndex(0,true);
                }else {
                    selectElectricIndex(4,true);
                }
            } else if (id == R.id.electric_5) {
                if (electricIndex == 5&&binding.electricPlayBtn.isSelected()){
                    selectElectricIndex(0,true);
                }else {
                    selectElectricIndex(5,true);
                }
            } else if (id == R.id.electric_play_btn) {
                // The play button flips its own state first, and the branch then reads the new
                // state. On resumes electricIndex, falling back to mode 1 if none was ever chosen;
                // off sends the all-off frame. selectElectricIndex sets the play button's state
                // again either way.
                binding.electricPlayBtn.setSelected(!binding.electricPlayBtn.isSelected());
                if (binding.electricPlayBtn.isSelected()){
                    if (electricIndex == 0){
                        electricIndex = 1;
                    }
                    selectElectricIndex(electricIndex,true);
                }else {
                    selectElectricIndex(0,true);
                }
            }
        }
    };

    @Override
    public  void  onInitViews(){
        super.onInitViews();
        binding.electric1.setOnClickListener(clickListener);
        binding.electric2.setOnClickListener(clickListener);
        binding.electric3.setOnClickListener(clickListener);
        binding.electric4.setOnClickListener(clickListener);
        binding.electric5.setOnClickListener(clickListener);
        binding.electricPlayBtn.setOnClickListener(clickListener);
    }


    /**
     * Applies a mode: 0 clears every button including play, while 1 to 5 selects that button and
     * play and stores the index. The GIF notice goes out in every case, whether or not isSend is
     * true. Any other index matches no case and leaves everything unchanged.
     */
    private void  selectElectricIndex(int index, boolean isSend){
        switch (index){
            case 0:
                binding.electric1.setSelected(false);
                binding.electric2.setSelected(false);
                binding.electric3.setSelected(false);
                binding.electric4.setSelected(false);
                binding.electric5.setSelected(false);
                binding.electricPlayBtn.setSelected(false);
                if (isSend){
                    // All-off frame: byte 2 and both index bytes are 0. electricIndex is
                    // deliberately left as it was.
                    byte[] data = {(byte) 0x55, 0x06, 0x00, 0x00, 0x00, 0x00};
                    bleManager.addSendDataArrayList(data);
                    sendRemoteControlData(data);
                }
                //发送动图，只用数据
                AutoGifBean.sendAutoV2GifBean(AutoGifBean.GifModeType.GIF_MODE_ONLY_DATA);
                break;
            case 1:
                binding.electric1.setSelected(true);
                binding.electric2.setSelected(false);
                binding.electric3.setSelected(false);
                binding.electric4.setSelected(false);
                binding.electric5.setSelected(false);
                binding.electricPlayBtn.setSelected(true);
                electricIndex = 1;
                if (isSend){
                    // Mode frames keep 0x55 and 0x06 at the front, set byte 2 to 1 and repeat the
                    // index in bytes 4 and 5. Byte 4 is the byte setRemoteData reads back.
                    byte[] data = {(byte) 0x55, 0x06, 0x01, 0x00, 0x01, 0x01};
                    bleManager.addSendDataArrayList(data);
                    sendRemoteControlData(data);
                }
                //发送动图，只用数据
                AutoGifBean.sendAutoV2GifBean(AutoGifBean.GifModeType.GIF_MODE_ONLY_DATA);
                break;
            case 2:
                binding.electric1.setSelected(false);
                binding.electric2.setSelected(true);
                binding.electric3.setSelected(false);
                binding.electric4.setSelected(false);
                binding.electric5.setSelected(false);
                binding.electricPlayBtn.setSelected(true);
                electricIndex = 2;
                if (isSend){
                    byte[] data = {(byte) 0x55, 0x06, 0x01, 0x00, 0x02, 0x02};
                    bleManager.addSendDataArrayList(data);
                    sendRemoteControlData(data);
                }
                //发送动图，只用数据
                AutoGifBean.sendAutoV2GifBean(AutoGifBean.GifModeType.GIF_MODE_ONLY_DATA);
                break;
            case 3:
                binding.electric1.setSelected(false);
                binding.electric2.setSelected(false);
                binding.electric3.setSelected(true);
                binding.electric4.setSelected(false);
                binding.electric5.setSelected(false);
                binding.electricPlayBtn.setSelected(true);
                electricIndex = 3;
                if (isSend){
                    byte[] data = {(byte) 0x55, 0x06, 0x01, 0x00, 0x03, 0x03};
                    bleManager.addSendDataArrayList(data);
                    sendRemoteControlData(data);
                }
                //发送动图，只用数据
                AutoGifBean.sendAutoV2GifBean(AutoGifBean.GifModeType.GIF_MODE_ONLY_DATA);
                break;
            case 4:
                binding.electric1.setSelected(false);
                binding.electric2.setSelected(false);
                binding.electric3.setSelected(false);
                binding.electric4.setSelected(true);
                binding.electric5.setSelected(false);
                binding.electricPlayBtn.setSelected(true);
                electricIndex = 4;
                if (isSend){
                    byte[] data = {(byte) 0x55, 0x06, 0x01, 0x00, 0x04, 0x04};
                    bleManager.addSendDataArrayList(data);
                    sendRemoteControlData(data);
                }
                //发送动图，只用数据
                AutoGifBean.sendAutoV2GifBean(AutoGifBean.GifModeType.GIF_MODE_ONLY_DATA);
                break;
            case 5:
                binding.electric1.setSelected(false);
                binding.electric2.setSelected(false);
                binding.electric3.setSelected(false);
                binding.electric4.setSelected(false);
                binding.electric5.setSelected(true);
                binding.electricPlayBtn.setSelected(true);
                electricIndex = 5;
                if (isSend){
                    byte[] data = {(byte) 0x55, 0x06, 0x01, 0x00, 0x05, 0x05};
                    bleManager.addSendDataArrayList(data);
                    sendRemoteControlData(data);
                }
                //发送动图，只用数据
                AutoGifBean.sendAutoV2GifBean(AutoGifBean.GifModeType.GIF_MODE_ONLY_DATA);
                break;
        }
    }

}

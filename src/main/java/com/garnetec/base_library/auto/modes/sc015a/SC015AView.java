/*
 * Shows two toggle buttons, chu1Play and chu2Play, whose combined selected states are stored as
 * one of four SC015ModeEnum values. Each click flips only its own button: the click handler maps
 * the current mode to the mode with that button toggled and the other unchanged, repaints through
 * setSelectMode, then notifies the listener with fromUser true. Calling setSelectMode directly
 * repaints but does not notify. Room permission events enable or lock both buttons together and
 * show or hide an overlay.
 */
package com.garnetec.base_library.auto.modes.sc015a;

import android.content.Context;
import android.view.LayoutInflater;

import com.garnetec.base_library.auto.modes.base.BaseModeView;
import com.garnetec.base_library.databinding.AutoModeSc015aBinding;
import com.garnetec.base_library.longdistance.event.LongDistanceEvent;
import com.garnetec.base_library.longdistance.event.LongDistanceEventBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SC015AView extends BaseModeView {

    private final AutoModeSc015aBinding binding;
    /**
     * Starts as SEL_ALL_NOR, but the buttons are only painted to match once setSelectMode is
     * called.
     */
    private SC015ModeEnum selectMode = SC015ModeEnum.SEL_ALL_NOR;

    public interface SC015ModeEnumChangeListener {
        /**
         * This view only ever passes true, from its two click handlers.
         */
        void onModeIndexChange(SC015ModeEnum selectMode,boolean fromUser);
    }

    /**
     * Null until set; clicks then still change and paint the mode, just without notification.
     */
    private SC015ModeEnumChangeListener changeListener;

    public SC015AView(Context context) {
        super(context);
        binding = AutoModeSc015aBinding.inflate(LayoutInflater.from(context));
        addView(binding.getRoot());
    }

    public SC015ModeEnum getSelectMode() {
        return selectMode;
    }

    public void setChangeListener(SC015ModeEnumChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Stores the mode, then paints both buttons: SEL_ONLY_ONE selects chu1Play alone, SEL_ONLY_TWO
     * selects chu2Play alone, SEL_ALL_SEL both, SEL_ALL_NOR neither.
     */
    public void setSelectMode(SC015ModeEnum selectMode) {
        this.selectMode = selectMode;
        switch (selectMode) {
            case SEL_ALL_NOR: {
                binding.chu1Play.setSelected(false);
                binding.chu2Play.setSelected(false);
            }
            break;
            case SEL_ONLY_ONE: {
                binding.chu1Play.setSelected(true);
                binding.chu2Play.setSelected(false);
            }
            break;
            case SEL_ONLY_TWO: {
                binding.chu1Play.setSelected(false);
                binding.chu2Play.setSelected(true);
            }
            break;
            case SEL_ALL_SEL: {
                binding.chu1Play.setSelected(true);
                binding.chu2Play.setSelected(true);
            }
            break;
        }
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        // Toggles button 1 and keeps button 2; for example SEL_ONLY_TWO becomes SEL_ALL_SEL, and
        // SEL_ALL_SEL becomes SEL_ONLY_TWO.
        binding.chu1Play.setOnClickListener(view -> {
            switch (selectMode) {
                case SEL_ALL_NOR: {
                    setSelectMode(SC015ModeEnum.SEL_ONLY_ONE);
                }
                break;
                case SEL_ONLY_ONE: {
                    setSelectMode(SC015ModeEnum.SEL_ALL_NOR);
                }
                break;
                case SEL_ONLY_TWO: {
                    setSelectMode(SC015ModeEnum.SEL_ALL_SEL);
                }
                break;
                case SEL_ALL_SEL: {
                    setSelectMode(SC015ModeEnum.SEL_ONLY_TWO);
                }
                break;
            }
            // The listener receives the mode after it has been stored and painted.
            if (changeListener!=null) changeListener.onModeIndexChange(selectMode,true);
        });
        // Mirror of the first handler for button 2; for example SEL_ONLY_ONE becomes SEL_ALL_SEL,
        // and SEL_ALL_SEL becomes SEL_ONLY_ONE.
        binding.chu2Play.setOnClickListener(view -> {
            switch (selectMode) {
                case SEL_ALL_NOR: {
                    setSelectMode(SC015ModeEnum.SEL_ONLY_TWO);
                }
                break;
                case SEL_ONLY_ONE: {
                    setSelectMode(SC015ModeEnum.SEL_ALL_SEL);
                }
                break;
                case SEL_ONLY_TWO: {
                    setSelectMode(SC015ModeEnum.SEL_ALL_NOR);
                }
                break;
                case SEL_ALL_SEL: {
                    setSelectMode(SC015ModeEnum.SEL_ONLY_ONE);
                }
                break;
            }
            if (changeListener!=null) changeListener.onModeIndexChange(selectMode,true);
        });
    }

    //长途权限
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(LongDistanceEventBean longDistanceEventBean) {
        // Same permission rules as the extended view: after permission opens, only the room
        // controller gets both buttons enabled and the overlay hidden.
        if (longDistanceEventBean.getEvent() == LongDistanceEvent.LongDistance_Room_OpenPermission) {
            //说明开启了权限
            if (socketManager.isRoomController()) {
                binding.chu1Play.setEnabled(true);
                binding.chu2Play.setEnabled(true);
                binding.overlayView.setVisibility(GONE);
            } else {
                binding.chu1Play.setEnabled(false);
                binding.chu2Play.setEnabled(false);
                binding.overlayView.setVisibility(VISIBLE);
            }
        } else if (longDistanceEventBean.getEvent() == LongDistanceEvent.LongDistance_Room_ClosePermission) {
            //说明关闭了权限
            if (!socketManager.isRoomController()) {
                // On close, non-controllers are locked; a controller who is not homeowner keeps
                // both buttons as they are.
                binding.chu1Play.setEnabled(false);
                binding.chu2Play.setEnabled(false);
                binding.overlayView.setVisibility(VISIBLE);
            } else if (socketManager.isHomeowner()) {
                //我是房主
                binding.chu1Play.setEnabled(true);
                binding.chu2Play.setEnabled(true);
                binding.overlayView.setVisibility(GONE);
            }
        }
    }
}

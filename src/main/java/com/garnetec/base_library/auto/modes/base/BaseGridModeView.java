/*
 * Builds the grid screen that the mode views share. The constructor inflates either the custom
 * layout or the standard layout with its play button and seek bar. onInitViews then fills that
 * layout from hooks that subclasses override: title, beans, column count, single mode and slider.
 * Grid taps and the play button become calls to selectModeIndex with a 1-based index, where 0
 * stops. Remote room events enable or lock the standard layout's controls, and a CustomV2Event
 * Refresh_OK resets the selection without sending. binding is null in custom mode and
 * customBinding is null otherwise, so each access in this class checks isCustomMode first.
 */
package com.garnetec.base_library.auto.modes.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.SeekBar;

import com.blankj.utilcode.util.StringUtils;
import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.adapter.GridViewAdapter;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.auto.modes.views.gifview.AutoGifBean;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.custom.fragment.event.CustomV2Event;
import com.garnetec.base_library.databinding.AutoModeGridBinding;
import com.garnetec.base_library.databinding.CustomV2ModeGridBinding;
import com.garnetec.base_library.longdistance.event.LongDistanceEvent;
import com.garnetec.base_library.longdistance.event.LongDistanceEventBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseGridModeView extends BaseModeView {
    /**
     * Read only in onInitViews, so it has to be set before the view is attached for the hint label
     * to appear.
     */
    private boolean isShowSeekHint;
    public AutoModeGridBinding binding;
    public CustomV2ModeGridBinding customBinding;
    public boolean isCustomMode = false;
    public ArrayList<ModeBean> modeBeans;
    /**
     * Current selection: 0 is stopped and n is the bean at grid position n-1.
     */
    public int selectIndex;
    /**
     * Last non-zero selection, saved when the user stops so that the play button can resume it.
     */
    public int stopIndex;
    public GridViewAdapter adapter;

    public void setShowSeekHint(boolean showSeekHint) {
        isShowSeekHint = showSeekHint;
    }

    public BaseGridModeView(Context context, boolean isCustomMode) {
        super(context);
        this.isCustomMode = isCustomMode;
        if (isCustomMode) {
            customBinding = CustomV2ModeGridBinding.inflate(LayoutInflater.from(context));
            addView(customBinding.getRoot());
        } else {
            binding = AutoModeGridBinding.inflate(LayoutInflater.from(context));
            addView(binding.getRoot());
        }
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        if (isCustomMode) {
            customBinding.titleTxt.setText(getToolBarTitleStr());
            if (isShowSeekHint) {
                customBinding.vibrateHintLab.setVisibility(VISIBLE);
            }
            // In custom mode this list gets the cancel entry appended, so getModeBeans has to
            // return a non-null, mutable list here.
            modeBeans = getModeBeans();
            if (isCustomMode) {
                // The cancel entry sits last, so its position never shifts a real mode; tapping it
                // selects index 0.
                ModeBean modeBean = new ModeBean(StringUtils.getString(R.string.cx), R.drawable.reset_img);
                modeBean.setCancelMode(true);
                modeBeans.add(modeBean);
            }
            adapter = new GridViewAdapter(getContext(), modeBeans, isSingleMode(), isCustomMode);
            customBinding.gridView.setNumColumns(getGridNumColumns());
            customBinding.gridView.setAdapter(adapter);
            customBinding.gridView.setOnItemClickListener((parent, view, position, id) -> {
                ModeBean modeBean = modeBeans.get(position);
                // Normal beans ignore taps, and hot and light beans toggle their own flag without
                // touching selectIndex.
                if (modeBean.isNormalMode()) {

                } else if (modeBean.isHotMode()) {
                    modeBean.setOpenHot(!modeBean.isOpenHot());
                    onHotModeSelect(modeBean.isOpenHot());
                    // The hot state is copied into BaseApplication so that it can be read outside
                    // this view.
                    BaseApplication.isOpenHot = modeBean.isOpenHot();
                    adapter.notifyDataSetChanged();
                } else if (modeBean.isLightMode()) {
                    modeBean.setOpenLight(!modeBean.isOpenLight());
                    // The light frame comes from bleManager.sendLightData and is relayed to the
                    // room.
                    sendRemoteControlData(bleManager.sendLightData(modeBean.isOpenLight()));
                    if (BaseApplication.isRemoteMode){
                        AutoGifBean.sendAutoV2GifBean(AutoGifBean.GifModeType.GIF_MODE_ONLY_DATA);
                    }
                    adapter.notifyDataSetChanged();
                } else if (modeBean.isCancelMode()) {
                    selectModeIndex(0, true);
                } else {
                    // Example: position 2 becomes index 3.
                    selectIndex = position + 1;
                    selectModeIndex(selectIndex, true);
                }
            });
            if (isShowStrongSlider()) {
                customBinding.seekBar.setVisibility(VISIBLE);
                customBinding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Only the value at release is reported, so one drag produces a single
                        // onSeekBarValueChange call rather than one for each step.
                        onSeekBarValueChange(seekBar.getProgress());
                    }
                });
            }
        } else {
            binding.titleTxt.setText(getToolBarTitleStr());
            if (isShowSeekHint) {
                binding.vibrateHintLab.setVisibility(VISIBLE);
            }
            modeBeans = getModeBeans();
            adapter = new GridViewAdapter(getContext(), modeBeans, isSingleMode(), isCustomMode);
            binding.gridView.setNumColumns(getGridNumColumns());
            binding.gridView.setAdapter(adapter);
            binding.gridView.setOnItemClickListener((parent, view, position, id) -> {
                ModeBean modeBean = modeBeans.get(position);
                if (modeBean.isNormalMode()) {

                } else if (modeBean.isHotMode()) {
                    modeBean.setOpenHot(!modeBean.isOpenHot());
                    onHotModeSelect(modeBean.isOpenHot());
                    BaseApplication.isOpenHot = modeBean.isOpenHot();
                    adapter.notifyDataSetChanged();
                } else if (modeBean.isLightMode()) {
                    modeBean.setOpenLight(!modeBean.isOpenLight());
                    sendRemoteControlData(bleManager.sendLightData(modeBean.isOpenLight()));
                    if (BaseApplication.isRemoteMode){
                        AutoGifBean.sendAutoV2GifBean(AutoGifBean.GifModeType.GIF_MODE_ONLY_DATA);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // Tapping the active mode again stops it and keeps its index in stopIndex;
                    // tapping any other mode switches straight to that mode.
                    if (position + 1 == selectIndex) {
                        stopIndex = selectIndex;
                        selectModeIndex(0, true);
                    } else {
                        selectIndex = position + 1;
                        selectModeIndex(selectIndex, true);
                    }
                }
            });
            if (isShowStrongSlider()) {
                binding.seekBarLayout.setVisibility(VISIBLE);
                binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        onSeekBarValueChange(seekBar.getProgress());
                    }
                });
            }
            binding.playBtn.setOnClickListener(v -> {
                // The button state flips first, so selected afterwards means playing.
                binding.playBtn.setSelected(!binding.playBtn.isSelected());
                if (binding.playBtn.isSelected()) {
                    // Resumes the last stopped mode, or mode 1 if none was stopped yet; for
                    // example, stopping mode 4 and then pressing play selects 4 again.
                    selectIndex = stopIndex != 0 ? stopIndex : 1;
                    selectModeIndex(selectIndex, true);
                } else {
                    stopIndex = selectIndex;
                    selectModeIndex(0, true);
                }
            });
            // This lock is applied once at init; later permission changes arrive through the
            // LongDistanceEventBean handler below.
            if (BaseApplication.isLoginRemoteMode) {
                if (socketManager != null) {
                    // in a type 2 room only the homeowner may control the device
                    if (socketManager.getLongDistanceBean().getType() == 2) {
                        if (!socketManager.isHomeowner()) {
                            binding.gridView.setEnabled(false);
                            binding.playBtn.setEnabled(false);
                            binding.seekBar.setEnabled(false);
                            binding.overlayView.setVisibility(VISIBLE);
                        }
                    }
                }
            }
        }
    }


    /**
     * Defaults for the hooks that onInitViews reads: a multi-select grid, no slider, an empty
     * title and four columns.
     */
    public boolean isSingleMode() {
        return false;
    }

    public boolean isShowStrongSlider() {
        return false;
    }

    public void onSeekBarValueChange(int progress) {
    }

    public void onHotModeSelect(boolean isOpenHot) {
    }

    /**
     * Does nothing here, so grid taps and the play button have no effect until a subclass
     * overrides it.
     */
    public void selectModeIndex(int index, boolean isSend) {
    }

    public String getToolBarTitleStr() {
        return "";
    }

    public int getGridNumColumns() {
        return 4;
    }

    /**
     * If this returns null, custom mode fails at modeBeans.add in onInitViews.
     */
    public ArrayList<ModeBean> getModeBeans() {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(CustomV2Event event) {
        // Refresh_OK returns to stopped with isSend false, so the view updates but no frame goes
        // to the device or the room.
        if (event.getEventEnum() == CustomV2Event.CustomV2EventEnum.Refresh_OK) {
            selectIndex = 0;
            selectModeIndex(selectIndex, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(LongDistanceEventBean bean) {
        // A custom-mode grid has no lockable controls, so permission events leave it alone.
        if (isCustomMode) return;
        // OpenPermission gives the controls to the room controller only and locks them for
        // everyone else.
        if (bean.getEvent() == LongDistanceEvent.LongDistance_Room_OpenPermission) {
            boolean isRoomController = socketManager.isRoomController();
            if (isRoomController) {
                binding.gridView.setEnabled(true);
                binding.playBtn.setEnabled(true);
                binding.seekBar.setEnabled(true);
                binding.overlayView.setVisibility(GONE);
            } else {
                binding.gridView.setEnabled(false);
                binding.playBtn.setEnabled(false);
                binding.seekBar.setEnabled(false);
                binding.overlayView.setVisibility(VISIBLE);
            }
        } else if (bean.getEvent() == LongDistanceEvent.LongDistance_Room_ClosePermission) {
            boolean isRoomController = socketManager.isRoomController();
            if (!isRoomController) {
                binding.gridView.setEnabled(false);
                binding.playBtn.setEnabled(false);
                binding.seekBar.setEnabled(false);
                binding.overlayView.setVisibility(VISIBLE);
            } else {
                boolean isHomeowner = socketManager.isHomeowner();
                if (isHomeowner) {
                    binding.gridView.setEnabled(true);
                    binding.playBtn.setEnabled(true);
                    binding.seekBar.setEnabled(true);
                    binding.overlayView.setVisibility(GONE);
                }
            }

        }
    }

}

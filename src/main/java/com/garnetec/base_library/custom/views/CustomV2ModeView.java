/*
 * Shows a grid of mode tiles described by an AutoV2SettingBean, with an optional strength seek bar
 * and, for the double-vibrate type, an extra SC015AView selector. Taps, long presses, slider
 * releases and SC015AView callbacks become byte frames that are queued on the inherited bleManager
 * and also posted as CustomV2Event messages on the default EventBus. The shared selection state is
 * selectIndex, which is the 1-based grid position with 0 meaning none, plus stopIndex, which holds
 * the last selection so it can be restored. onInitViews must run before selectModeIndex or any
 * tap, because it creates the adapter and appends the cancel tile.
 */
package com.garnetec.base_library.custom.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SeekBar;

import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.base.BaseModeView;
import com.garnetec.base_library.auto.modes.sc015a.SC015AView;
import com.garnetec.base_library.auto.modes.sc015a.SC015ModeEnum;
import com.garnetec.base_library.auto.modes.tx640a.TX640AStrongDialog;
import com.garnetec.base_library.auto.modes.views.gifview.AutoGifBean;
import com.garnetec.base_library.auto.v2.bean.AutoV2ModeBean;
import com.garnetec.base_library.auto.v2.bean.AutoV2ModeType;
import com.garnetec.base_library.auto.v2.bean.AutoV2SettingBean;
import com.garnetec.base_library.auto.v2.bean.AutoV2SettingType;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.bean.ProductVerEnum;
import com.garnetec.base_library.custom.fragment.event.CustomV2Event;
import com.garnetec.base_library.databinding.CustomV2ItemGridBinding;
import com.garnetec.base_library.databinding.CustomV2ModeGridBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the SC015 listener so the embedded SC015AView can report its sub-mode changes back
 * through onModeIndexChange.
 */
public class CustomV2ModeView extends BaseModeView implements SC015AView.SC015ModeEnumChangeListener {
    /**
     * Inflated in the constructor without a parent. It holds the grid, seek bar, title and hint
     * labels that onInitViews configures later.
     */
    private final CustomV2ModeGridBinding binding;
    /**
     * Supplies the tile list, setting type, product version and slider flags. onInitViews appends
     * a cancel tile to its list, and the adapter and click handlers read that same list.
     */
    private final AutoV2SettingBean autoV2SettingBean;
    /**
     * A tile at grid position p counts as selected when selectIndex == p + 1, and 0 means nothing
     * is selected. For example, tapping the third tile (position 2) stores 3, and that value also
     * becomes the mode byte in outgoing frames.
     */
    private int selectIndex;
    /**
     * Saves the selection that was cleared or replaced, so that a later SC015 selection can
     * restore it instead of falling back to tile 1.
     */
    private int stopIndex;
    /**
     * Stays null until onInitViews runs. selectModeIndex and every click path call
     * notifyDataSetChanged on it.
     */
    private CustomAutoGridAdapter gridAdapter;
    /**
     * Created only for AUTO_V_2_VIBRATE_DOUBLE and otherwise null. selectModeIndex checks for
     * null, while the double-vibrate frame code relies on the setting type guaranteeing it exists.
     */
    private SC015AView sc015AView;

    /**
     * Used as the strength byte only in six-byte (non-2.0) vibrate, stretch and flap frames when
     * the slider is hidden. The 2.0 frames and the suck frames use 0 in that case.
     */
    private int defaultStrong = 0;
    /**
     * Returns the 1-based selection, or 0 when no tile is selected.
     */
    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Read each time a frame is built, so a new value takes effect on the next frame and resends
     * nothing by itself.
     */
    public void setDefaultStrong(int defaultStrong) {
        this.defaultStrong = defaultStrong;
    }

    /**
     * Only inflates and attaches the layout here. Visibility, slider range, tiles and listeners
     * are applied later in onInitViews.
     */
    public CustomV2ModeView(Context context, AutoV2SettingBean autoV2SettingBean) {
        super(context);
        this.autoV2SettingBean = autoV2SettingBean;
        binding = CustomV2ModeGridBinding.inflate(LayoutInflater.from(context));
        this.addView(binding.getRoot());
    }

    /**
     * Delivered on the main thread. Refresh_OK clears the selection without sending, because
     * selectModeIndex(0, false) only resets the SC015 selector and redraws the grid, and it posts
     * no event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(CustomV2Event event) {
        switch (event.getEventEnum()) {
            case Refresh_OK:
                selectIndex = 0;
                selectModeIndex(0, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onInitViews() {
        // The vibrate hint takes precedence, so the total hint is shown only when the vibrate hint
        // flag is off.
        if (autoV2SettingBean.isShowSeekHint()) {
            binding.vibrateHintLab.setVisibility(VISIBLE);
        } else if (autoV2SettingBean.isShowTotalSeekHint()) {
            binding.totalHintLab.setVisibility(View.VISIBLE);
        }
        // A non-null custom title wins, and otherwise the title is derived from the setting type.
        if (autoV2SettingBean.getModeTitleStr() != null) {
            binding.titleTxt.setText(autoV2SettingBean.getModeTitleStr());
        }else {
            binding.titleTxt.setText(getToolBarTitleStr());
        }
        if (autoV2SettingBean.getSeekHintStr() != null) {
            binding.vibrateHintLab.setText(autoV2SettingBean.getSeekHintStr());
        }
        if (autoV2SettingBean.isShowStrongSlider()) {
            binding.seekBar.setVisibility(VISIBLE);
            binding.seekBar.setMax(autoV2SettingBean.getStrongMax());
            // The slider starts at half of its maximum, rounded up. A maximum of 9 gives ceil(4.5)
            // = 5, and a maximum of 10 gives 5.
            binding.seekBar.setProgress((int)Math.ceil(autoV2SettingBean.getStrongMax()/2f));
            binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Sends only on release, not on every progress step, and only when a tile is
                    // selected. The frame is rebuilt with the new progress for the current index,
                    // and getModeBytes also posts the matching Refresh_Mode event.
                    if (selectIndex > 0) {
                        byte[] sendBytes = getModeBytes(false, selectIndex);
                        bleManager.addSendDataArrayList(sendBytes);
                    }
                }
            });
        }
        // The cancel tile is appended at the end of the list, so it always occupies the last grid
        // position. Tapping it maps to selection 0 rather than to its position.
        final AutoV2ModeBean modeBean = new AutoV2ModeBean(AutoV2ModeType.AUTO_V_2_MODE_CANCEL, StringUtils.getString(R.string.cx), R.drawable.reset_img);
        autoV2SettingBean.addAutoV2ModeBean(modeBean);
        gridAdapter = new CustomAutoGridAdapter();
        binding.gridView.setNumColumns(autoV2SettingBean.getGridNumColumns());
        binding.gridView.setAdapter(gridAdapter);
        // Dispatches on the tapped bean's type. Any type without a case here, such as a space
        // tile, only causes the redraw at the end.
        binding.gridView.setOnItemClickListener((parent, view, position, id) -> {
            AutoV2ModeBean clickedBean = autoV2SettingBean.getAutoV2ModeBeans().get(position);
            switch (clickedBean.getModeType()) {
                case AUTO_V_2_MODE_CANCEL:
                    // Clears the selection and sends the setting type's cancel frame.
                    selectModeIndex(0, true);
                    break;
                case AUTO_V_2_MODE_NORMAL:
                    // Selecting a normal tile always resends, even when it is already selected, so
                    // tapping it again does not toggle it off.
                    selectModeIndex(position + 1, true);
                    break;
                case AUTO_V_2_MODE_TX640A_STRONG:
                    // Strong tiles toggle. Tapping the selected one clears the selection and saves
                    // it in stopIndex, and tapping any other one selects it.
                    if (position + 1 == selectIndex) {
                        stopIndex = selectIndex;
                        selectIndex = 0;
                    } else {
                        selectIndex = position + 1;
                    }
                    byte[] strongSendBytes;
                    if (selectIndex > 0) {
                        // The strength comes from the strong_setting preferences and defaults to
                        // 6. A stored 0 is raised to 1, so a selecting frame never carries zero
                        // strength.
                        final SharedPreferences preferences = getContext().getSharedPreferences("strong_setting", Context.MODE_PRIVATE);
                        int strongValue = preferences.getInt("Strong_Value", 6);
                        if (strongValue == 0) strongValue = 1;
                        // Shows the strength popup anchored above the tile while the stored
                        // isLongClickStrong flag is false, which is its default. This file never
                        // writes that flag.
                        boolean isKnow = preferences.getBoolean("isLongClickStrong", false);
                        if (!isKnow) {
                            new XPopup.Builder(getContext())
                                    .isDestroyOnDismiss(true)
                                    .atView(view)
                                    .popupPosition(PopupPosition.Top)
                                    .hasShadowBg(false) // 去掉半透明背景
                                    .asCustom(new TX640AStrongDialog(getContext(), true))
                                    .show();
                        }
                        // This frame is built inline instead of through getModeBytes. It has a
                        // fixed 0x01 where other frames carry the tile index, and it is always
                        // tagged SUCK_MODE whatever the setting type.
                        strongSendBytes = new byte[]{0x55, 0x09, 0x00, 0x00, 0x01, (byte) strongValue, 0x00};
                        CustomV2Event event = new CustomV2Event(CustomV2Event.CustomV2EventEnum.Refresh_Mode, CustomV2Event.CustomV2ModeEvent.SUCK_MODE, strongSendBytes);
                        EventBus.getDefault().post(event);
                    } else {
                        // Clearing posts Refresh_Cancel, but unlike selectModeIndex(0, …) it
                        // leaves the SC015 selector unchanged.
                        strongSendBytes = new byte[]{0x55, 0x09, 0x00, 0x00, 0x00, 0x00, 0x00};
                        CustomV2Event event = new CustomV2Event(CustomV2Event.CustomV2EventEnum.Refresh_Cancel, CustomV2Event.CustomV2ModeEvent.SUCK_MODE);
                        EventBus.getDefault().post(event);
                    }
                    // Queued after the event has been posted, on both the select and the clear
                    // branch.
                    bleManager.addSendDataArrayList(strongSendBytes);
                    break;
            }
            // Runs after every click, including unhandled tile types, so selection highlights
            // always match selectIndex.
            gridAdapter.notifyDataSetChanged();
        });
        // A long press on a strong tile always selects it, with no toggle, and always opens the
        // popup before sending the stored strength. Returning true consumes the press so the item
        // click listener does not also fire.
        binding.gridView.setOnItemLongClickListener((parent, view, position, id) -> {
            AutoV2ModeBean clickedBean = autoV2SettingBean.getAutoV2ModeBeans().get(position);
            if (clickedBean.getModeType() == AutoV2ModeType.AUTO_V_2_MODE_TX640A_STRONG) {
                // The previous selection is kept in stopIndex before the long-pressed tile
                // replaces it.
                stopIndex = selectIndex;
                selectIndex = position + 1;
                gridAdapter.notifyDataSetChanged();
                new XPopup.Builder(getContext())
                        .isDestroyOnDismiss(true)
                        .atView(view)
                        .popupPosition(PopupPosition.Top)
                        .hasShadowBg(false) // 去掉半透明背景
                        .asCustom(new TX640AStrongDialog(getContext(), true))
                        .show();
                final SharedPreferences preferences = getContext().getSharedPreferences("strong_setting", Context.MODE_PRIVATE);
                int strongValue = preferences.getInt("Strong_Value", 6);
                if (strongValue == 0) strongValue = 1;
                byte[] strongSendBytes = new byte[]{0x55, 0x09, 0x00, 0x00, 0x01, (byte) strongValue, 0x00};
                bleManager.addSendDataArrayList(strongSendBytes);
                CustomV2Event event = new CustomV2Event(CustomV2Event.CustomV2EventEnum.Refresh_Mode, CustomV2Event.CustomV2ModeEvent.SUCK_MODE, strongSendBytes);
                EventBus.getDefault().post(event);
                return true;
            }
            // Other tile types leave the long press unconsumed, so normal click handling still
            // applies.
            return false;
        });
        // Only the double-vibrate type gets the extra selector. Registering this view as its
        // listener routes sub-mode changes into onModeIndexChange.
        if (autoV2SettingBean.getModeType() == AutoV2SettingType.AUTO_V_2_VIBRATE_DOUBLE) {
            sc015AView = new SC015AView(getContext());
            this.addView(sc015AView);
            sc015AView.setChangeListener(CustomV2ModeView.this);
        }
    }

    /**
     * Sets the selection and keeps the SC015 selector consistent with it. Index 0 forces
     * SEL_ALL_NOR. A non-zero index switches SEL_ALL_NOR to SEL_ALL_SEL but keeps an existing one-
     * or two-only choice. With isSend false, only the UI changes and no frame or event is
     * produced.
     */
    public void selectModeIndex(int index, boolean isSend) {
        this.selectIndex = index;
        if (index == 0) {
            if (sc015AView != null) {
                sc015AView.setSelectMode(SC015ModeEnum.SEL_ALL_NOR);
            }
            if (isSend) {
                // The cancel frame is built with isCancel true, which also posts Refresh_Cancel,
                // so that event is posted only when sending.
                byte[] sendBytes = getModeBytes(true, 0);
                bleManager.addSendDataArrayList(sendBytes);
            }
        } else {
            if (sc015AView != null) {
                if (sc015AView.getSelectMode() == SC015ModeEnum.SEL_ALL_NOR) {
                    sc015AView.setSelectMode(SC015ModeEnum.SEL_ALL_SEL);
                }
            }
            if (isSend) {
                byte[] sendBytes = getModeBytes(false, index);
                bleManager.addSendDataArrayList(sendBytes);
            }
        }
        // Requires gridAdapter, so this method cannot be used before onInitViews.
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * This builds the frame for the current setting type and also posts the matching
     * Refresh_Cancel or Refresh_Mode event, so calling it has a side effect even when its bytes
     * are not sent. The modeIndex value is the 1-based grid index and is cast to a byte. Any
     * unlisted type returns an empty array.
     */
    private byte[] getModeBytes(boolean isCancel, int modeIndex) {
        byte[] sendBytes = new byte[0];
        switch (autoV2SettingBean.getModeType()) {
            case AUTO_V_2_VIBRATE:
                if (isCancel) {
                    // The frame length depends on the product version: seven bytes for
                    // PRODUCT_VER_2_0 with a trailing 0x00, and six bytes otherwise. The same rule
                    // applies to the stretch, flap, suck and double-vibrate cases.
                    if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                        sendBytes = new byte[]{0x55, 0x03, 0x00, 0x00, 0x00, 0x00, 0x00};
                    } else {
                        sendBytes = new byte[]{0x55, 0x03, 0x00, 0x00, 0x00, 0x00};
                    }
                    EventBus.getDefault().post(new CustomV2Event(CustomV2Event.CustomV2EventEnum.Refresh_Cancel, CustomV2Event.CustomV2ModeEvent.VIBRATE_MODE));
                } else {
                    if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                        // Example: with the slider shown, progress 5 and modeIndex 2, this gives
                        // {0x55, 0x03, 0x00, 0x00, 0x02, 0x05, 0x00}. The (byte) casts keep only
                        // the low eight bits of each value.
                        sendBytes = new byte[]{0x55, 0x03, 0x00, 0x00, (byte) modeIndex, (byte) (autoV2SettingBean.isShowStrongSlider() ? binding.seekBar.getProgress() : 0), 0x00};
                    } else {
                        // On older versions a hidden slider sends defaultStrong instead of 0.
                        sendBytes = new byte[]{0x55, 0x03, 0x00, 0x00, (byte) modeIndex, (byte) (autoV2SettingBean.isShowStrongSlider() ? binding.seekBar.getProgress() : defaultStrong)};
                    }
                    CustomV2Event event = new CustomV2Event(CustomV2Event.CustomV2EventEnum.Refresh_Mode, CustomV2Event.CustomV2ModeEvent.VIBRATE_MODE, sendBytes);
                    EventBus.getDefault().post(event);
                }
                break;
            // Stretch uses the same layout as vibrate, with 0x08 as the second byte.
            case AUTO_V_2_STRETCH:
                if (isCancel) {
                    if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                        sendBytes = new byte[]{0x55, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00};
                    } else {
                        sendBytes = new byte[]{0x55, 0x08, 0x00, 0x00, 0x00, 0x00};
                    }
                    EventBus.getDefault().post(new CustomV2Event(CustomV2Event.CustomV2EventEnum.Refresh_Cancel, CustomV2Event.CustomV2ModeEvent.STRETCH_MODE));
                } else {
                    if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                        sendBytes = new byte[]{0x55, 0x08, 0x00, 0x00, (byte) modeIndex, (byte) (autoV2SettingBean.isShowStrongSlider() ? binding.seekBar.getProgress() : 0), 0x00};
                    } else {
                        sendBytes = new byte[]{0x55, 0x08, 0x00, 0x00, (byte) modeIndex, (byte) (autoV2SettingBean.isShowStrongSlider() ? binding.seekBar.getProgress() : defaultStrong)};
                    }
                    CustomV2Event event = new CustomV2Event(CustomV2Event.CustomV2EventEnum.Refresh_Mode, CustomV2Event.CustomV2ModeEvent.STRETCH_MODE, sendBytes);
                    EventBus.getDefault().post(event);
                }
                break;
            // Flap uses the same layout as vibrate, with 0x07 as the second byte.
            case AUTO_V_2_FLAP:
                if (isCancel) {
                    if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                        sendBytes = new byte[]{0x55, 0x07, 0x00, 0x00, 0x00, 0x00, 0x00};
                    } else {
                        sendBytes = new byte[]{0x55, 0x07, 0x00, 0x00, 0x00, 0x00};
                    }
                    EventBus.getDefault().post(new CustomV2Event(CustomV2Event.CustomV2EventEnum.Refresh_Cancel, CustomV2Event.CustomV2ModeEvent.FLAP_MODE));
                } else {
                    if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                        sendBytes = new byte[]{0x55, 0x07, 0x00, 0x00, (byte) modeIndex, (byte) (autoV2SettingBean.isShowStrongSlider() ? binding.seekBar.getProgress() : 0), 0x00};
                    } else {
                        sendBytes = new byte[]{0x55, 0x07, 0x00, 0x00, (byte) modeIndex, (byte) (autoV2SettingBean.isShowStrongSlider() ? binding.seekBar.getProgress() : defaultStrong)};
                    }
                    CustomV2Event event = new CustomV2Event(CustomV2Event.CustomV2EventEnum.Refresh_Mode, CustomV2Event.CustomV2ModeEvent.FLAP_MODE, sendBytes);
                    EventBus.getDefault().post(event);
                }
                break;
            // Suck uses 0x09 as the second byte. Unlike vibrate, stretch and flap, it falls back
            // to 0 rather than defaultStrong on both versions.
            case AUTO_V_2_SUCK:
                if (isCancel) {
                    if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                        sendBytes = new byte[]{0x55, 0x09, 0x00, 0x00, 0x00, 0x00, 0x00};
                    } else {
                        sendBytes = new byte[]{0x55, 0x09, 0x00, 0x00, 0x00, 0x00};
                    }
                    EventBus.getDefault().post(new CustomV2Event(CustomV2Event.CustomV2EventEnum.Refresh_Cancel, CustomV2Event.CustomV2ModeEvent.SUCK_MODE));
                } else {
                    if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                        sendBytes = new byte[]{0x55, 0x09, 0x00, 0x00, (byte) modeIndex, (byte) (autoV2SettingBean.isShowStrongSlider() ? binding.seekBar.getProgress() : 0), 0x00};
                    } else {
                        sendBytes = new byte[]{0x55, 0x09, 0x00, 0x00, (byte) modeIndex, (byte) (autoV2SettingBean.isShowStrongSlider() ? binding.seekBar.getProgress() : 0)};
                    }
                    CustomV2Event event = new CustomV2Event(CustomV2Event.CustomV2EventEnum.Refresh_Mode, CustomV2Event.CustomV2ModeEvent.SUCK_MODE, sendBytes);
                    EventBus.getDefault().post(event);
                }
                break;
            case AUTO_V_2_VIBRATE_DOUBLE:
                if (isCancel) {
                    if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                        sendBytes = new byte[]{0x55, 0x03, 0x00, 0x00, 0x00, 0x00, 0x00};
                    } else {
                        sendBytes = new byte[]{0x55, 0x03, 0x00, 0x00, 0x00, 0x00};
                    }
                    EventBus.getDefault().post(new CustomV2Event(CustomV2Event.CustomV2EventEnum.Refresh_Cancel, CustomV2Event.CustomV2ModeEvent.VIBRATE_MODE));
                } else {
                    // The third byte follows the SC015 sub-mode: 0x01 for one-only, 0x02 for
                    // two-only and 0x00 for all.
                    switch (sc015AView.getSelectMode()) {
                        case SEL_ONLY_ONE:
                            if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                                // Double vibrate sends selectIndex rather than modeIndex and
                                // always reads the seek bar, even if the slider is hidden.
                                sendBytes = new byte[]{0x55, 0x03, 0x01, 0x00, (byte) selectIndex, (byte) binding.seekBar.getProgress(), 0x00};
                            } else {
                                sendBytes = new byte[]{0x55, 0x03, 0x01, 0x00, (byte) selectIndex, (byte) binding.seekBar.getProgress()};
                            }
                            break;
                        case SEL_ONLY_TWO:
                            if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                                sendBytes = new byte[]{0x55, 0x03, 0x02, 0x00, (byte) selectIndex, (byte) binding.seekBar.getProgress(), 0x00};
                            } else {
                                sendBytes = new byte[]{0x55, 0x03, 0x02, 0x00, (byte) selectIndex, (byte) binding.seekBar.getProgress()};
                            }
                            break;
                        case SEL_ALL_SEL:
                            if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                                sendBytes = new byte[]{0x55, 0x03, 0x00, 0x00, (byte) selectIndex, (byte) binding.seekBar.getProgress(), 0x00};
                            } else {
                                sendBytes = new byte[]{0x55, 0x03, 0x00, 0x00, (byte) selectIndex, (byte) binding.seekBar.getProgress()};
                            }
                            break;
                        // Any other sub-mode, including SEL_ALL_NOR, leaves the array empty, yet
                        // the Refresh_Mode event below is still posted carrying that empty array.
                        default:
                            break;
                    }
                    CustomV2Event event = new CustomV2Event(CustomV2Event.CustomV2EventEnum.Refresh_Mode, CustomV2Event.CustomV2ModeEvent.VIBRATE_MODE, sendBytes);
                    EventBus.getDefault().post(event);
                }
                break;
            // Gunlock frames are always seven bytes whatever the version. The index goes in the
            // third byte, a fixed 0x01 in the fourth (kept even in the cancel frame) and the
            // strength in the fifth.
            case AUTO_V_2_GUNLOCK:
                if (isCancel) {
                    sendBytes = new byte[]{0x55, 0x11, 0x00, 0x01, 0x00, 0x00, 0x00};
                    CustomV2Event event = new CustomV2Event(CustomV2Event.CustomV2EventEnum.Refresh_Cancel, CustomV2Event.CustomV2ModeEvent.GUNLOCK_MODE);
                    EventBus.getDefault().post(event);
                } else {
                    sendBytes = new byte[]{0x55, 0x11, (byte) modeIndex, 0x01, (byte) (autoV2SettingBean.isShowStrongSlider() ? binding.seekBar.getProgress() : 0), 0x00, 0x00};
                    CustomV2Event event = new CustomV2Event(CustomV2Event.CustomV2EventEnum.Refresh_Mode, CustomV2Event.CustomV2ModeEvent.GUNLOCK_MODE, sendBytes);
                    EventBus.getDefault().post(event);
                }
                break;
            // Sway frames are always seven bytes, with the index in the fifth byte and the
            // strength in the sixth.
            case AUTO_V_2_SWAY:
                if (isCancel) {
                    sendBytes = new byte[]{0x55, 0x0E, 0x00, 0x00, 0x00, 0x00, 0x00};
                    CustomV2Event event = new CustomV2Event(CustomV2Event.CustomV2EventEnum.Refresh_Cancel, CustomV2Event.CustomV2ModeEvent.SWAY_MODE);
                    EventBus.getDefault().post(event);
                } else {
                    sendBytes = new byte[]{0x55, 0x0E, 0x00, 0x00, (byte) modeIndex, (byte) (autoV2SettingBean.isShowStrongSlider() ? binding.seekBar.getProgress() : 0), 0x00};
                    CustomV2Event event = new CustomV2Event(CustomV2Event.CustomV2EventEnum.Refresh_Mode, CustomV2Event.CustomV2ModeEvent.SWAY_MODE, sendBytes);
                    EventBus.getDefault().post(event);
                }
                break;
            // Rotate frames are always seven bytes, but the index and strength come right after
            // the second byte, followed by three zero bytes.
            case AUTO_V_2_ROTATE:
                if (isCancel) {
                    sendBytes = new byte[]{0x55, 0x0D, 0x00, 0x00, 0x00, 0x00, 0x00};
                    CustomV2Event event = new CustomV2Event(CustomV2Event.CustomV2EventEnum.Refresh_Cancel, CustomV2Event.CustomV2ModeEvent.ROTATE_MODE);
                    EventBus.getDefault().post(event);
                } else {
                    sendBytes = new byte[]{0x55, 0x0D, (byte) modeIndex, (byte) (autoV2SettingBean.isShowStrongSlider() ? binding.seekBar.getProgress() : 0), 0x00, 0x00, 0x00};
                    CustomV2Event event = new CustomV2Event(CustomV2Event.CustomV2EventEnum.Refresh_Mode, CustomV2Event.CustomV2ModeEvent.ROTATE_MODE, sendBytes);
                    EventBus.getDefault().post(event);
                }
                break;
            default:
                break;
        }
        return sendBytes;
    }

    /**
     * Maps the setting type to a string resource, and both vibrate types share one resource. Any
     * unlisted type yields an empty title.
     */
    private String getToolBarTitleStr() {
        switch (autoV2SettingBean.getModeType()) {
            case AUTO_V_2_SUCK:
                return StringUtils.getString(R.string.sxms);
            case AUTO_V_2_VIBRATE:
            case AUTO_V_2_VIBRATE_DOUBLE:
                return StringUtils.getString(R.string.zhenms);
            case AUTO_V_2_STRETCH:
                return StringUtils.getString(R.string.ssms);
            case AUTO_V_2_FLAP:
                return StringUtils.getString(R.string.pdms);
            case AUTO_V_2_GUNLOCK:
                return StringUtils.getString(R.string.paoji);
            case AUTO_V_2_SWAY:
                return StringUtils.getString(R.string.ybms);
            case AUTO_V_2_ROTATE:
                return StringUtils.getString(R.string.xzms);
        }
        return "";
    }

    /**
     * 雙震動選擇監聽
     */
    @Override
    public void onModeIndexChange(SC015ModeEnum modeEnum, boolean isSend) {
        // Builds double-vibrate frames inline, taking the sub-mode from the callback argument
        // instead of reading it back from sc015AView. Each frame is queued and then posted, but
        // only when isSend is true.
        byte[] sendBytes;
        switch (modeEnum) {
            case SEL_ALL_NOR:
                // Turning every channel off clears the grid selection and saves the previous one
                // for later restoration.
                stopIndex = selectIndex;
                selectIndex = 0;
                gridAdapter.notifyDataSetChanged();
                if (isSend) {
                    if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                        sendBytes = new byte[]{0x55, 0x03, 0x00, 0x00, 0x00, 0x00, 0x00};
                    } else {
                        sendBytes = new byte[]{0x55, 0x03, 0x00, 0x00, 0x00, 0x00};
                    }
                    bleManager.addSendDataArrayList(sendBytes);
                    CustomV2Event event = new CustomV2Event(CustomV2Event.CustomV2EventEnum.Refresh_Cancel, CustomV2Event.CustomV2ModeEvent.VIBRATE_MODE);
                    EventBus.getDefault().post(event);
                }
                break;
            case SEL_ALL_SEL:
                // Selecting a channel while nothing is chosen restores the last selection, or tile
                // 1 if there was none. For example, stopIndex 3 restores 3, and stopIndex 0 gives
                // 1. An existing selection is kept unchanged.
                if (selectIndex == 0) {
                    selectIndex = stopIndex != 0 ? stopIndex : 1;
                    gridAdapter.notifyDataSetChanged();
                    // selectIndex is 1-based, so index selectIndex - 1 must be below the list size
                    // before its gif can be read.
                    if (selectIndex - 1 < autoV2SettingBean.getAutoV2ModeBeans().size()) {
                        AutoGifBean.sendAutoV2GifBean(AutoGifBean.GifModeType.GIF_MODE_SHOW, autoV2SettingBean.getAutoV2ModeBeans().get(selectIndex - 1).getGifImg(), isSend);
                    }
                }
                // The frame is sent even when the selection was already set, so it always carries
                // the current slider progress.
                if (isSend) {
                    if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                        sendBytes = new byte[]{0x55, 0x03, 0x00, 0x00, (byte) selectIndex, (byte) binding.seekBar.getProgress(), 0x00};
                    } else {
                        sendBytes = new byte[]{0x55, 0x03, 0x00, 0x00, (byte) selectIndex, (byte) binding.seekBar.getProgress()};
                    }
                    bleManager.addSendDataArrayList(sendBytes);
                    CustomV2Event event = new CustomV2Event(CustomV2Event.CustomV2EventEnum.Refresh_Mode, CustomV2Event.CustomV2ModeEvent.VIBRATE_MODE, sendBytes);
                    EventBus.getDefault().post(event);
                }
                break;
            case SEL_ONLY_ONE:
                if (selectIndex == 0) {
                    // Uses the same restore rule as the all-channels case.
                    selectIndex = stopIndex != 0 ? stopIndex : 1;
                    gridAdapter.notifyDataSetChanged();
                    if (selectIndex - 1 < autoV2SettingBean.getAutoV2ModeBeans().size()) {
                        AutoGifBean.sendAutoV2GifBean(AutoGifBean.GifModeType.GIF_MODE_SHOW, autoV2SettingBean.getAutoV2ModeBeans().get(selectIndex - 1).getGifImg(), isSend);
                    }
                }
                if (isSend) {
                    if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                        // The third byte 0x01 marks the one-only sub-mode, matching the frame
                        // getModeBytes builds for SEL_ONLY_ONE.
                        sendBytes = new byte[]{0x55, 0x03, 0x01, 0x00, (byte) selectIndex, (byte) binding.seekBar.getProgress(), 0x00};
                    } else {
                        sendBytes = new byte[]{0x55, 0x03, 0x01, 0x00, (byte) selectIndex, (byte) binding.seekBar.getProgress()};
                    }
                    bleManager.addSendDataArrayList(sendBytes);
                    CustomV2Event event = new CustomV2Event(CustomV2Event.CustomV2EventEnum.Refresh_Mode, CustomV2Event.CustomV2ModeEvent.VIBRATE_MODE, sendBytes);
                    EventBus.getDefault().post(event);
                }
                break;
            case SEL_ONLY_TWO:
                if (selectIndex == 0) {
                    // Uses the same restore rule as the all-channels case.
                    selectIndex = stopIndex != 0 ? stopIndex : 1;
                    gridAdapter.notifyDataSetChanged();
                    if (selectIndex - 1 < autoV2SettingBean.getAutoV2ModeBeans().size()) {
                        AutoGifBean.sendAutoV2GifBean(AutoGifBean.GifModeType.GIF_MODE_SHOW, autoV2SettingBean.getAutoV2ModeBeans().get(selectIndex - 1).getGifImg(), isSend);
                    }
                }
                if (isSend) {
                    if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                        // The third byte 0x02 marks the two-only sub-mode, matching the frame
                        // getModeBytes builds for SEL_ONLY_TWO.
                        sendBytes = new byte[]{0x55, 0x03, 0x02, 0x00, (byte) selectIndex, (byte) binding.seekBar.getProgress(), 0x00};
                    } else {
                        sendBytes = new byte[]{0x55, 0x03, 0x02, 0x00, (byte) selectIndex, (byte) binding.seekBar.getProgress()};
                    }
                    bleManager.addSendDataArrayList(sendBytes);
                    CustomV2Event event = new CustomV2Event(CustomV2Event.CustomV2EventEnum.Refresh_Mode, CustomV2Event.CustomV2ModeEvent.VIBRATE_MODE, sendBytes);
                    EventBus.getDefault().post(event);
                }
                break;
        }
    }

    /**
     * Reads the bean list live on every call, so the count includes the cancel tile that
     * onInitViews appended.
     */
    private class CustomAutoGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return autoV2SettingBean.getAutoV2ModeBeans().size();
        }

        @Override
        public Object getItem(int position) {
            return autoV2SettingBean.getAutoV2ModeBeans().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final CustomV2ItemGridBinding itemBinding;
            View view;
            // Recycled views keep their binding in the view tag, so inflation happens only for new
            // cells.
            if (convertView == null) {
                itemBinding = CustomV2ItemGridBinding.inflate(LayoutInflater.from(getContext()));
                view = itemBinding.getRoot();
                view.setTag(itemBinding);
            } else {
                view = convertView;
                itemBinding = (CustomV2ItemGridBinding) view.getTag();
            }
            final AutoV2ModeBean modeBean = autoV2SettingBean.getAutoV2ModeBeans().get(position);
            // Visibility is reset on every bind because space tiles hide the background, and a
            // recycled view would otherwise stay hidden.
            itemBinding.modeBg.setVisibility(VISIBLE);
            switch (modeBean.getModeType()) {
                case AUTO_V_2_MODE_TX640A_STRONG:
                    itemBinding.modeTxt.setText(modeBean.getModeName());
                    itemBinding.modeImg.setImageResource(modeBean.getModeSrc());
                    itemBinding.settingImg.setVisibility(VISIBLE);
                    itemBinding.settingImg.setImageResource(R.drawable.grid_item_set_img);
                    // In this mode the image and settings icon take the opposite selected state
                    // from the background and text. A selected tile has bg and text selected with
                    // the icons unselected, and unselected tiles are the reverse.
                    if (BaseApplication.isSvakomMode) {
                        if ((position + 1) == selectIndex) {
                            itemBinding.modeBg.setSelected(true);
                            itemBinding.modeTxt.setSelected(true);
                            itemBinding.modeImg.setSelected(false);
                            itemBinding.settingImg.setSelected(false);
                        } else {
                            itemBinding.modeBg.setSelected(false);
                            itemBinding.modeTxt.setSelected(false);
                            itemBinding.modeImg.setSelected(true);
                            itemBinding.settingImg.setSelected(true);
                        }
                    } else {
                        if ((position + 1) == selectIndex) {
                            itemBinding.modeBg.setSelected(true);
                            itemBinding.modeTxt.setSelected(true);
                            itemBinding.modeImg.setSelected(true);
                            itemBinding.settingImg.setSelected(true);
                        } else {
                            itemBinding.modeBg.setSelected(false);
                            itemBinding.modeTxt.setSelected(false);
                            itemBinding.modeImg.setSelected(false);
                            itemBinding.settingImg.setSelected(false);
                        }
                    }
                    break;
                case AUTO_V_2_MODE_NORMAL:
                    // Gunlock tiles get a fixed height of 110 dp converted to pixels. For example,
                    // a density of 3.0 gives (int)(110 × 3.0) = 330 px.
                    if (autoV2SettingBean.getModeType() == AutoV2SettingType.AUTO_V_2_GUNLOCK) {
                        ViewGroup.LayoutParams layoutParams = itemBinding.modeBg.getLayoutParams();
                        float scale = CustomV2ModeView.this.getResources().getDisplayMetrics().density;
                        layoutParams.height = (int) (110 * scale);
                        itemBinding.modeBg.setLayoutParams(layoutParams);
                    }

                    itemBinding.modeTxt.setText(modeBean.getModeName());
                    itemBinding.modeImg.setImageResource(modeBean.getModeSrc());
                    // Normal tiles hide the settings icon with INVISIBLE rather than GONE, so they
                    // keep the same layout as strong tiles.
                    itemBinding.settingImg.setVisibility(View.INVISIBLE);
                    if (BaseApplication.isSvakomMode) {
                        if ((position + 1) == selectIndex) {
                            itemBinding.modeBg.setSelected(true);
                            itemBinding.modeTxt.setSelected(true);
                            itemBinding.modeImg.setSelected(false);
                        } else {
                            itemBinding.modeBg.setSelected(false);
                            itemBinding.modeTxt.setSelected(false);
                            itemBinding.modeImg.setSelected(true);
                        }
                    } else {
                        if ((position + 1) == selectIndex) {
                            itemBinding.modeBg.setSelected(true);
                            itemBinding.modeTxt.setSelected(true);
                            itemBinding.modeImg.setSelected(true);
                        } else {
                            itemBinding.modeBg.setSelected(false);
                            itemBinding.modeTxt.setSelected(false);
                            itemBinding.modeImg.setSelected(false);
                        }
                    }
                    break;
                case AUTO_V_2_MODE_SPACE:
                    // Space tiles hide only the background and set no text or image, and tapping
                    // one does nothing but redraw.
                    itemBinding.modeBg.setVisibility(View.INVISIBLE);
                    break;
                case AUTO_V_2_MODE_CANCEL:
                    // The cancel tile shows its name and image but never sets any selected state.
                    itemBinding.modeTxt.setText(modeBean.getModeName());
                    itemBinding.modeImg.setImageResource(modeBean.getModeSrc());
                    itemBinding.settingImg.setVisibility(View.INVISIBLE);
                    break;
            }
            return view;
        }
    }
}

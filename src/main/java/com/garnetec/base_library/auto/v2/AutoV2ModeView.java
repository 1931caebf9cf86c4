/*
 * Runs one auto-mode screen for a connected device: a grid of numbered modes, a play button, an
 * optional strength slider, optional light and heat shortcut tiles, timed random play and, for the
 * double-vibrate type, an extra SC015AView selector. User actions go through selectModeIndex or
 * the grid click handlers, which build frames that start with 0x55 (mostly through getModeBytes)
 * and hand each one to both bleManager and sendRemoteControlData. Incoming frames reach
 * setRemoteData, which only updates the UI, and the byte[] bus subscriber, which also forwards
 * them; both pass isBleSend false so nothing goes back out through bleManager. selectIndex (grid
 * position plus one, 0 for stopped) and stopIndex (the mode to resume) are the state every path
 * reads and writes. onInitViews must run before any handler, because it creates gridAdapter,
 * appends the shortcut beans and creates the SC015AView.
 */
package com.garnetec.base_library.auto.v2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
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
import com.garnetec.base_library.auto.modes.light.BrightnessDialog;
import com.garnetec.base_library.auto.modes.light.ColorDialog;
import com.garnetec.base_library.auto.modes.samneo2.bean.SamNeo2EventBus;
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
import com.garnetec.base_library.databinding.AutoItemGridBinding;
import com.garnetec.base_library.databinding.AutoModeGridBinding;
import com.garnetec.base_library.longdistance.event.LongDistanceEvent;
import com.garnetec.base_library.longdistance.event.LongDistanceEventBean;
import com.garnetec.base_library.remote.manager.SocketEvent;
import com.garnetec.base_library.remote.manager.SocketEventBus;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the SC015AView change listener, so selection changes on that view come back
 * through onModeIndexChange and are turned into double-vibrate frames.
 */
public class AutoV2ModeView extends BaseModeView implements SC015AView.SC015ModeEnumChangeListener {
    /**
     * Inflated once in the constructor; every control and label below is reached through it.
     */
    private final AutoModeGridBinding binding;
    /**
     * Holds the mode list the grid shows and every per-product switch read here. onInitViews
     * appends the light and heat beans to its list, so they come after the numbered modes, and
     * grid position p maps to mode number p + 1 only for the beans before them.
     */
    private final AutoV2SettingBean autoV2SettingBean;
    /**
     * Stays null unless isShowLightMode is on and the light type is one of the three handled;
     * while null, incoming light frames leave the grid unchanged.
     */
    private AutoV2ModeBean lightModeBean;
    /**
     * Stays null unless isShowHotMode is on; while null, incoming heat frames change neither the
     * tile nor BaseApplication.isOpenHot.
     */
    private AutoV2ModeBean hotModeBean;
    /**
     * Mode number to resume on the next start. It is written whenever a running mode is stopped
     * from this screen, and 0 means nothing to resume, so the play button and the SC015AView
     * selections then start mode 1.
     */
    private int stopIndex;
    /**
     * Running mode as grid position plus one, or 0 when stopped. Example: tapping the third tile
     * (position 2) sets 3, and the adapter highlights the tile whose position plus one equals it.
     */
    private int selectIndex;
    /**
     * Strength byte for some frames when no slider is shown; see setDefaultStrong for where it
     * applies.
     */
    private int defaultStrong = 0;
    /**
     * Counts picks since startRandomMode reset it to 0; the runnable makes four picks and ends
     * random mode on its fifth run.
     */
    private int randomIndex = 0;
    private final Random random = new Random();
    /**
     * Bound to the main looper because the runnable changes views and the grid, which must happen
     * on the UI thread.
     */
    private final Handler randomHandler = new Handler(Looper.getMainLooper());
    /**
     * Each run either makes one more random pick and re-posts itself a minute later, or ends
     * random mode. Trace: startRandomMode posts run 1 at once (randomIndex 0 to 1), runs 2, 3 and
     * 4 follow at 60-second intervals, and run 5, about 240 seconds after the start, sees
     * randomIndex 4, sends the stop frame and clears the button.
     */
    private final Runnable randomRunnable = new Runnable() {
        @Override
        public void run() {
            // The button state is checked too, so a run that slips through after random mode was
            // turned off ends it instead of picking again.
            if (binding.autoRandom.isSelected() && randomIndex < 4) {
                randomIndex++;
                // 随机模式
                int modeCount = autoV2SettingBean.getAutoV2ModeBeans().size();
                // Each shortcut tile shown takes one slot at the end of the list, so taking them
                // off the count keeps the pick among the numbered modes.
                if (autoV2SettingBean.isShowLightMode()) {
                    modeCount--;
                }
                if (autoV2SettingBean.isShowHotMode()) {
                    modeCount--;
                }
                // This yields 1 to modeCount. With 6 beans and both shortcuts shown, modeCount
                // is 4 and the pick is 1, 2, 3 or 4. The pick can repeat the running mode.
                int nextIndex = random.nextInt(modeCount) + 1;
                // isBleSend true, so the pick goes out to the device and the remote side, not only
                // to the screen.
                selectModeIndex(nextIndex, true);
                // Re-posting from inside the run keeps one chain alive; stopRandomMode removes the
                // pending run with removeCallbacks.
                randomHandler.postDelayed(randomRunnable, 60000);
            } else {
                // Sends the stop frame and clears the highlight. stopIndex is left as it was, so
                // the next play press resumes whatever it held before random mode.
                selectModeIndex(0, true);
                binding.autoRandom.setSelected(false);
            }
        }
    };
    private AutoGridAdapter gridAdapter;
    private SC015AView sc015AView;

    /**
     * Only inflates the layout and attaches it; the grid, listeners, shortcut beans and SC015AView
     * are set up in onInitViews.
     */
    public AutoV2ModeView(Context context, AutoV2SettingBean modeBean) {
        super(context);
        this.autoV2SettingBean = modeBean;

        // Inflated without a parent and then added as a child, so the binding root becomes this
        // view's content.
        binding = AutoModeGridBinding.inflate(LayoutInflater.from(context));
        addView(binding.getRoot());
    }

    /**
     * 0 means no mode is running; otherwise the value is grid position plus one.
     */
    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Last mode stopped from this screen, or 0 when there is nothing to resume.
     */
    public int getStopIndex() {
        return stopIndex;
    }

    /**
     * Used only as the strength byte of FLAP, STRETCH and VIBRATE frames for products other than
     * PRODUCT_VER_2_0 while the slider is hidden; it has no effect on any other frame.
     */
    public void setDefaultStrong(int defaultStrong) {
        this.defaultStrong = defaultStrong;
    }

    /**
     * Applies an incoming frame to the UI without sending anything, since every selectModeIndex
     * call here passes false. Second byte 0xfe marks a wrapped layout where byte 2 holds the
     * command and byte 3 the mode number; 0xa0 and 0x10 carry light and heat state; any other
     * second byte is read as a raw command in the layout getModeBytes builds for the screen's
     * type.
     */
    @Override
    public void setRemoteData(byte[] dataBytes) {
        // No branch below reads past index 5, so this one length check covers all of them; shorter
        // frames are dropped without effect.
        if (dataBytes.length < 6) {
            return;
        }
        // Masked to 0..255 so the comparisons with 0x55, 0xfe and 0xa0 work on bytes that Java
        // holds as negative.
        int header1 = 0xff & dataBytes[0];
        int header2 = 0xff & dataBytes[1];
        if (header1 == 0x55) {
            if (header2 == 0xfe) {
                // 0x05 is the same command byte the heat frames sent from the grid carry at index
                // 1; here byte 3 equal to 1 turns the tile on and any other value turns it off.
                if (dataBytes[2] == (byte) 0x05) {
                    // 热感
                    if (hotModeBean != null) {
                        hotModeBean.setSelectState(dataBytes[3] == 1);
                        gridAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Only the case for the screen's own mode type is read, and only when byte 2
                    // equals that type's command byte (the byte getModeBytes puts at index 1).
                    // Frames for other types pass through with no effect, and this wrapped layout
                    // has no VIBRATE_DOUBLE case, so such frames change nothing here.
                    switch (autoV2SettingBean.getModeType()) {
                        case AUTO_V_2_SUCK:
                            if (dataBytes[2] == (byte) 0x09) {
                                byte index = dataBytes[3];
                                byte progress = dataBytes[4];
                                // The comparisons avoid reselecting the same mode and moving the
                                // slider to the value it already has when a frame just repeats the
                                // current state.
                                if (selectIndex != index) {
                                    selectModeIndex(index, false);
                                }
                                // Setting progress in code does not fire onStopTrackingTouch, so
                                // mirroring the strength here sends no frame back.
                                if (binding.seekBar.getProgress() != progress) {
                                    binding.seekBar.setProgress(progress);
                                }
                            }
                            break;

                        case AUTO_V_2_FLAP:
                            if (dataBytes[2] == (byte) 0x07) {
                                byte index = dataBytes[3];
                                byte progress = dataBytes[4];

                                if (selectIndex != index) {
                                    selectModeIndex(index, false);
                                }
                                if (binding.seekBar.getProgress() != progress) {
                                    binding.seekBar.setProgress(progress);
                                }
                            }
                            break;

                        case AUTO_V_2_STRETCH:
                            if (dataBytes[2] == (byte) 0x08) {
                                byte index = dataBytes[3];
                                byte progress = dataBytes[4];

                                if (selectIndex != index) {
                                    selectModeIndex(index, false);
                                }
                                if (binding.seekBar.getProgress() != progress) {
                                    binding.seekBar.setProgress(progress);
                                }
                            }
                            break;

                        case AUTO_V_2_VIBRATE:
                            if (dataBytes[2] == (byte) 0x03) {
                                byte index = dataBytes[3];
                                byte progress = dataBytes[4];
                                if (selectIndex != index) {
                                    selectModeIndex(index, false);
                                }
                                if (binding.seekBar.getProgress() != progress) {
                                    binding.seekBar.setProgress(progress);
                                }
                            }
                            break;

                        case AUTO_V_2_GUNLOCK:
                            if (dataBytes[2] == (byte) 0x11) {
                                // 11 【索引】【0x01】【参数(紧凑)】【参数(震动)】【参数(伸缩)】
                                byte index = dataBytes[3];
                                // In this layout byte 4 holds a constant, as the comment above
                                // lays out, so the strength is read from byte 5 rather than byte
                                // 4.
                                byte progress = dataBytes[5];
                                if (selectIndex != index) {
                                    selectModeIndex(index, false);
                                }
                                if (binding.seekBar.getProgress() != progress) {
                                    binding.seekBar.setProgress(progress);
                                }
                            }
                            break;

                        case AUTO_V_2_SWAY:
                            if (dataBytes[2] == (byte) 0x0e) {
                                byte index = dataBytes[3];
                                byte progress = dataBytes[4];
                                if (selectIndex != index) {
                                    selectModeIndex(index, false);
                                }
                                if (binding.seekBar.getProgress() != progress) {
                                    binding.seekBar.setProgress(progress);
                                }
                            }
                            break;

                        case AUTO_V_2_ROTATE:
                            if (dataBytes[2] == (byte) 0x0d) {
                                byte index = dataBytes[3];
                                byte progress = dataBytes[4];
                                if (selectIndex != index) {
                                    selectModeIndex(index, false);
                                }
                                if (binding.seekBar.getProgress() != progress) {
                                    binding.seekBar.setProgress(progress);
                                }
                            }
                            break;
                        default:
                    }
                }
            } else if (header2 == 0xa0) {
                // 灯光模式
                if (lightModeBean != null) {
                    // 0x01 turns the tile on and 0x02 off, the same values the light tile click
                    // sends at index 2; 0x00, as in the frame onInitViews sends, and any other
                    // value leave the tile unchanged.
                    if (dataBytes[2] == 0x01) {
                        lightModeBean.setSelectState(true);
                        gridAdapter.notifyDataSetChanged();
                    } else if (dataBytes[2] == 0x02) {
                        lightModeBean.setSelectState(false);
                        gridAdapter.notifyDataSetChanged();
                    }
                }

            } else if (header2 == 0x10) {
                // 热感
                if (hotModeBean != null) {
                    if (dataBytes[2] == 0x01) {
                        hotModeBean.setSelectState(true);
                        // The heat state is also copied into the application-wide
                        // BaseApplication.isOpenHot flag; the light branch keeps no such flag.
                        BaseApplication.isOpenHot = true;
                        gridAdapter.notifyDataSetChanged();
                    } else if (dataBytes[2] == 0x00) {
                        hotModeBean.setSelectState(false);
                        BaseApplication.isOpenHot = false;
                        gridAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // Raw-command layout: byte 1 is the command, and the mode number and strength sit
                // where getModeBytes places them for the type. Example for SUCK: {0x55, 0x09,
                // 0x00, 0, 3, 5} selects mode 3 at strength 5, and {0x55, 0x09, 0x00, 0, 0, 0}
                // stops it.
                switch (autoV2SettingBean.getModeType()) {
                    case AUTO_V_2_SUCK:
                        // 吮吸模式
                        if (dataBytes[1] == 0x09) {
                            byte index = dataBytes[4];
                            byte progress = dataBytes[5];
                            // Called even when the number matches, unlike the wrapped layout
                            // above, so a repeated frame still redraws the grid and the animation.
                            selectModeIndex(index, false);
                            // Stop frames carry strength 0; skipping the slider on stop keeps the
                            // last strength for the next start.
                            if (index != 0) {
                                binding.seekBar.setProgress(progress);
                            }
                        }
                        break;

                    case AUTO_V_2_FLAP:
                        // 拍
                        if (dataBytes[1] == 0x07) {
                            byte index = dataBytes[4];
                            byte progress = dataBytes[5];
                            selectModeIndex(index, false);
                            if (index != 0) {
                                binding.seekBar.setProgress(progress);
                            }
                        }
                        break;

                    case AUTO_V_2_STRETCH:
                        // 伸缩模式
                        if (dataBytes[1] == 0x08) {
                            byte index = dataBytes[4];
                            byte progress = dataBytes[5];
                            selectModeIndex(index, false);
                            if (index != 0) {
                                binding.seekBar.setProgress(progress);
                            }
                        }
                        break;

                    case AUTO_V_2_VIBRATE:
                        // 震动模式
                        if (dataBytes[1] == 0x03) {
                            byte index = dataBytes[4];
                            byte progress = dataBytes[5];
                            selectModeIndex(index, false);
                            if (index != 0) {
                                binding.seekBar.setProgress(progress);
                            }
                        }
                        break;
                    case AUTO_V_2_GUNLOCK:
                        // 炮击
                        if (dataBytes[1] == 0x11) {
                            // 11 【索引】【0x01】【参数(紧凑)】【参数(震动)】【参数(伸缩)】
                            byte index = dataBytes[2];
                            // Gunlock frames put the mode number at byte 2 and a fixed 0x01 at
                            // byte 3, so the strength comes from byte 4, matching the start frame
                            // getModeBytes builds for this type.
                            byte progress = dataBytes[4];
                            selectModeIndex(index, false);
                            if (index != 0) {
                                binding.seekBar.setProgress(progress);
                            }
                        }
                        break;

                    case AUTO_V_2_SWAY:
                        // 摇摆模式
                        if (dataBytes[1] == 0x0e) {
                            byte index = dataBytes[4];
                            byte progress = dataBytes[5];
                            selectModeIndex(index, false);
                            if (index != 0) {
                                binding.seekBar.setProgress(progress);
                            }
                        }
                        break;

                    case AUTO_V_2_ROTATE:
                        // 旋转
                        if (dataBytes[1] == 0x0d) {
                            // Rotate frames are packed one byte earlier than most types: mode
                            // number at byte 2 and strength at byte 3, as getModeBytes builds
                            // them.
                            byte index = dataBytes[2];
                            byte progress = dataBytes[3];
                            selectModeIndex(index, false);
                            if (index != 0) {
                                binding.seekBar.setProgress(progress);
                            }
                        }
                        break;
                    case AUTO_V_2_VIBRATE_DOUBLE:
                        // 震动模式
                        if ((0xff & dataBytes[1]) == 0x03) {
                            // sc015AView exists only after onInitViews has created it for this
                            // type; before that, such frames are ignored.
                            if (sc015AView != null) {
                                byte index = dataBytes[4];
                                byte type = dataBytes[2];

                                // Runs before the selection is set, so the explicit choice below
                                // replaces the SEL_ALL_SEL that selectModeIndex applies when the
                                // view was at SEL_ALL_NOR.
                                selectModeIndex(index, false);

                                // With type 0 the mode number decides between all off and all on;
                                // every type other than 0 or 1 is treated as SEL_ONLY_TWO.
                                if (type == 0) {
                                    if (index == 0) {
                                        sc015AView.setSelectMode(SC015ModeEnum.SEL_ALL_NOR);
                                    } else {
                                        sc015AView.setSelectMode(SC015ModeEnum.SEL_ALL_SEL);
                                    }
                                } else if (type == 1) {
                                    sc015AView.setSelectMode(SC015ModeEnum.SEL_ONLY_ONE);
                                } else {
                                    sc015AView.setSelectMode(SC015ModeEnum.SEL_ONLY_TWO);
                                }

                                if (index != 0) {
                                    byte progress = dataBytes[5];
                                    // The two-argument setProgress animates the thumb to the new
                                    // value; like the plain call, it sends nothing.
                                    binding.seekBar.setProgress(progress, true);
                                }
                            }
                        }
                        break;
                }
            }
        }

    }

    /**
     * The grid reads its state straight from the beans, so any AutoV2ModeBean posted on the bus
     * only needs a redraw to show changed bean state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(AutoV2ModeBean eventBus) {
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * When a room member joins, every running output is stopped through bleManager; selectIndex
     * and the grid are not changed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(SocketEventBus eventBus) {
        if (eventBus.getEvent() == SocketEvent.SocketEvent_RoomNumJoin) {
            bleManager.sendStopAllBytes();
        }
    }

    /**
     * Parses the 0xfe, 0xa0 and 0x10 layouts as setRemoteData does, but each handled frame is also
     * forwarded through sendRemoteControlData; raw-command frames fall through every branch and
     * are ignored. UI updates still pass isBleSend false, so nothing is queued on bleManager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(byte[] dataBytes) {
        if (dataBytes.length < 6) {
            return;
        }
        int header1 = 0xff & dataBytes[0];
        int header2 = 0xff & dataBytes[1];
        if (header1 == 0x55) {
            if (header2 == 0xfe) {
                if (dataBytes[2] == (byte) 0x05) {
                    // 热感
                    if (hotModeBean != null) {
                        hotModeBean.setSelectState(dataBytes[3] == 1);
                        gridAdapter.notifyDataSetChanged();

                        // Forwarded only while hotModeBean exists, whereas the 0xa0 and 0x10
                        // branches below forward whether or not their bean exists.
                        sendRemoteControlData(dataBytes);
                    }
                } else {
                    // Each type case forwards only frames whose byte 2 matches its command byte;
                    // unlike setRemoteData, this switch also handles VIBRATE_DOUBLE.
                    switch (autoV2SettingBean.getModeType()) {
                        case AUTO_V_2_SUCK:
                            if (dataBytes[2] == (byte) 0x09) {
                                byte index = dataBytes[3];
                                byte progress = dataBytes[4];

                                if (selectIndex != index) {
                                    selectModeIndex(index, false);
                                }
                                if (binding.seekBar.getProgress() != progress) {
                                    binding.seekBar.setProgress(progress);
                                }

                                sendRemoteControlData(dataBytes);
                            }
                            break;

                        case AUTO_V_2_FLAP:
                            if (dataBytes[2] == (byte) 0x07) {
                                byte index = dataBytes[3];
                                byte progress = dataBytes[4];

                                if (selectIndex != index) {
                                    selectModeIndex(index, false);
                                }
                                if (binding.seekBar.getProgress() != progress) {
                                    binding.seekBar.setProgress(progress);
                                }

                                sendRemoteControlData(dataBytes);
                            }
                            break;

                        case AUTO_V_2_STRETCH:
                            if (dataBytes[2] == (byte) 0x08) {
                                byte index = dataBytes[3];
                                byte progress = dataBytes[4];

                                if (selectIndex != index) {
                                    selectModeIndex(index, false);
                                }
                                if (binding.seekBar.getProgress() != progress) {
                                    binding.seekBar.setProgress(progress);
                                }

                                sendRemoteControlData(dataBytes);
                            }
                            break;

                        case AUTO_V_2_VIBRATE:
                            if (dataBytes[2] == (byte) 0x03) {
                                byte index = dataBytes[3];
                                byte progress = dataBytes[4];
                                if (selectIndex != index) {
                                    selectModeIndex(index, false);
                                }
                                if (binding.seekBar.getProgress() != progress) {
                                    binding.seekBar.setProgress(progress);
                                }

                                sendRemoteControlData(dataBytes);
                            }
                            break;

                        case AUTO_V_2_GUNLOCK:
                            if (dataBytes[2] == (byte) 0x11) {
                                // 11 【索引】【0x01】【参数(紧凑)】【参数(震动)】【参数(伸缩)】
                                byte index = dataBytes[3];
                                byte progress = dataBytes[5];
                                if (selectIndex != index) {
                                    selectModeIndex(index, false);
                                }
                                if (binding.seekBar.getProgress() != progress) {
                                    binding.seekBar.setProgress(progress);
                                }

                                sendRemoteControlData(dataBytes);
                            }
                            break;

                        case AUTO_V_2_SWAY:
                            if (dataBytes[2] == (byte) 0x0e) {
                                byte index = dataBytes[3];
                                byte progress = dataBytes[4];
                                if (selectIndex != index) {
                                    selectModeIndex(index, false);
                                }
                                if (binding.seekBar.getProgress() != progress) {
                                    binding.seekBar.setProgress(progress);
                                }

                                sendRemoteControlData(dataBytes);
                            }
                            break;

                        case AUTO_V_2_ROTATE:
                            if (dataBytes[2] == (byte) 0x0d) {
                                byte index = dataBytes[3];
                                byte progress = dataBytes[4];
                                if (selectIndex != index) {
                                    selectModeIndex(index, false);
                                }
                                if (binding.seekBar.getProgress() != progress) {
                                    binding.seekBar.setProgress(progress);
                                }

                                sendRemoteControlData(dataBytes);
                            }
                            break;
                        case AUTO_V_2_VIBRATE_DOUBLE:
                            // In this layout byte 3 is the mode number, byte 4 the strength and
                            // byte 5 the selection: 1 SEL_ONLY_ONE, 2 SEL_ONLY_TWO, anything else
                            // SEL_ALL_SEL, while mode 0 forces SEL_ALL_NOR whatever byte 5 holds.
                            // The raw layout read in setRemoteData keeps the selection at byte 2
                            // instead.
                            if (dataBytes[2] == (byte) 0x03) {
                                byte index = dataBytes[3];
                                byte progress = dataBytes[4];
                                if (selectIndex != index) {
                                    selectModeIndex(index, false);
                                }
                                if (binding.seekBar.getProgress() != progress) {
                                    binding.seekBar.setProgress(progress);
                                }

                                if (index != 0) {
                                    byte type = dataBytes[5];
                                    if (type == 1) {
                                        // sc015AView is created in onInitViews for exactly this
                                        // mode type, so it is present here once that has run.
                                        sc015AView.setSelectMode(SC015ModeEnum.SEL_ONLY_ONE);
                                    } else if (type == 2) {
                                        sc015AView.setSelectMode(SC015ModeEnum.SEL_ONLY_TWO);
                                    } else {
                                        sc015AView.setSelectMode(SC015ModeEnum.SEL_ALL_SEL);
                                    }
                                } else {
                                    sc015AView.setSelectMode(SC015ModeEnum.SEL_ALL_NOR);
                                }

                                sendRemoteControlData(dataBytes);
                            }
                            break;
                        default:
                    }
                }
            } else if (header2 == 0xa0) {
                // 灯光模式
                if (lightModeBean != null) {
                    if (dataBytes[2] == 0x01) {
                        lightModeBean.setSelectState(true);
                        gridAdapter.notifyDataSetChanged();
                    } else if (dataBytes[2] == 0x02) {
                        lightModeBean.setSelectState(false);
                        gridAdapter.notifyDataSetChanged();
                    }
                }
                // Forwarded even when lightModeBean is null and even for byte-2 values the tile
                // ignores.
                sendRemoteControlData(dataBytes);

            } else if (header2 == 0x10) {
                // 热感
                if (hotModeBean != null) {
                    if (dataBytes[2] == (byte) 0x01) {
                        hotModeBean.setSelectState(true);
                        BaseApplication.isOpenHot = true;
                        gridAdapter.notifyDataSetChanged();
                    } else if (dataBytes[2] == (byte) 0x00) {
                        hotModeBean.setSelectState(false);
                        BaseApplication.isOpenHot = false;
                        gridAdapter.notifyDataSetChanged();
                    }
                }
                // As with the light branch, the frame is forwarded whatever its byte 2 holds.
                sendRemoteControlData(dataBytes);
            }
        }

    }

    /**
     * OpenExtendedEvent stops the running mode on screen only, without a stop frame, and keeps it
     * in stopIndex; CloseExtendedEvent resumes that mode and does send. selectModeIndex posts
     * ModeSelectEvent on this same bus, which this handler ignores, so no loop forms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(SamNeo2EventBus eventBus) {
        if (eventBus.getEvent() == SamNeo2EventBus.SamNeo2Event.OpenExtendedEvent) {
            // 关闭
            stopIndex = selectIndex;
            selectModeIndex(0, false);
        } else if (eventBus.getEvent() == SamNeo2EventBus.SamNeo2Event.CloseExtendedEvent) {
            // The pause copies selectIndex even when it is 0, so a pause while stopped clears
            // stopIndex and nothing is resumed here.
            if (stopIndex > 0) {
                selectModeIndex(stopIndex, true);
            }
        }
    }

    /**
     * Builds the screen from autoV2SettingBean: labels and title, slider, play button, shortcut
     * beans, grid and its listeners, the SC015AView, the random button, the setup light and heat
     * frames, and the remote-room lock. The shortcut beans are added before gridAdapter is
     * created, so the first layout already includes them.
     */
    @Override
    public void onInitViews() {
        // The seek hint takes priority; the total hint shows only when the seek hint is off, so at
        // most one label becomes visible.
        if (autoV2SettingBean.isShowSeekHint()) {
            binding.vibrateHintLab.setVisibility(VISIBLE);
        } else if (autoV2SettingBean.isShowTotalSeekHint()) {
            binding.totalHintLab.setVisibility(VISIBLE);
            if (BaseApplication.isLiWuMaoMode) {
                binding.totalHintLab.setTextColor(Color.parseColor("#9b3749"));
            }
        }

        // 设置视图
        if (autoV2SettingBean.getModeTitleStr() != null) {
            binding.titleTxt.setText(autoV2SettingBean.getModeTitleStr());
        } else {
            // Falls back to the per-type title, which is an empty string for types
            // getToolBarTitleStr does not list.
            binding.titleTxt.setText(getToolBarTitleStr());
        }
        if (autoV2SettingBean.getSeekHintStr() != null) {
            binding.vibrateHintLab.setText(autoV2SettingBean.getSeekHintStr());
        }

        if (autoV2SettingBean.isShowStrongSlider()) {
            binding.seekBarLayout.setVisibility(VISIBLE);

            binding.seekBar.setMax(autoV2SettingBean.getStrongMax());
            // Starts at the midpoint rounded up: a max of 9 gives ceil(4.5) = 5, and a max of 10
            // gives 5.
            binding.seekBar.setProgress((int) Math.ceil(autoV2SettingBean.getStrongMax() / 2f));
            // Only releasing the thumb sends anything, so a drag produces one frame rather than
            // one per step. Dragging while stopped just sets the strength that the next start
            // reads through getModeBytes.
            binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Sends only while a mode runs, rebuilding the start frame for the current
                    // selectIndex with the new slider value.
                    if (binding.playBtn.isSelected()) {
                        byte[] modeBytes = getModeBytes(false, selectIndex);
                        bleManager.addSendDataArrayList(modeBytes);

                        sendRemoteControlData(modeBytes);
                    }
                }
            });
        }

        // The selected flag is flipped first and then decides the branch; selectModeIndex later
        // sets it again to the same value.
        binding.playBtn.setOnClickListener(v -> {
            binding.playBtn.setSelected(!binding.playBtn.isSelected());

            // A manual start or stop ends random mode, so its next scheduled pick does not
            // override the user's choice.
            stopRandomMode();

            if (binding.playBtn.isSelected()) {
                // 开启
                selectIndex = stopIndex;
                if (selectIndex == 0) {
                    selectIndex = 1;
                }

                selectModeIndex(selectIndex, true);
            } else {
                // 关闭
                stopIndex = selectIndex;
                // stopIndex is saved just before, so the next press resumes this mode.
                selectModeIndex(0, true);
            }
        });

        // 检测是否要添加灯光快捷入口
        if (autoV2SettingBean.isShowLightMode()) {
            // Each light type adds a tile of a different kind, and that kind decides the tile's
            // click, long-press and drawing behaviour below.
            switch (autoV2SettingBean.getLightModeType()) {
                case LIGHT_MODE_NORMAL:
                    lightModeBean = new AutoV2ModeBean(AutoV2ModeType.AUTO_V_2_MODE_LIGHT);
                    autoV2SettingBean.addAutoV2ModeBean(lightModeBean);
                    break;
                case LIGHT_MODE_COLOR:
                    lightModeBean = new AutoV2ModeBean(AutoV2ModeType.AUTO_V_2_MODE_DIALOG_COLOR);
                    autoV2SettingBean.addAutoV2ModeBean(lightModeBean);
                    break;
                case LIGHT_MODE_BRIGHTNESS:
                    lightModeBean = new AutoV2ModeBean(AutoV2ModeType.AUTO_V_2_MODE_DIALOG_BRIGHTNESS);
                    autoV2SettingBean.addAutoV2ModeBean(lightModeBean);
                    break;
                default:
            }
        }

        // 检测是否要添加热感快捷入口
        if (autoV2SettingBean.isShowHotMode()) {
            // Appended after any light tile, so with both shortcuts shown the heat tile is the
            // last in the grid.
            hotModeBean = new AutoV2ModeBean(AutoV2ModeType.AUTO_V_2_MODE_HOT);
            autoV2SettingBean.addAutoV2ModeBean(hotModeBean);
        }

        // Created only after all beans are added; every handler that calls notifyDataSetChanged
        // relies on this field being set.
        gridAdapter = new AutoGridAdapter();
        binding.gridView.setNumColumns(autoV2SettingBean.getGridNumColumns());
        binding.gridView.setAdapter(gridAdapter);
        // Handles taps on every tile kind; all of them redraw the grid at the end.
        binding.gridView.setOnItemClickListener((parent, view, position, id) -> {
            // Position indexes the same list the adapter draws from, so this is the bean of the
            // tile tapped.
            AutoV2ModeBean modeBean = autoV2SettingBean.getAutoV2ModeBeans().get(position);

            // 暂停自动模式
            stopRandomMode();

            switch (modeBean.getModeType()) {
                case AUTO_V_2_MODE_NORMAL:
                    // Tapping the running tile stops it and keeps it as the resume target; any
                    // other tile switches straight to its mode number, position plus one.
                    if (position + 1 == selectIndex) {
                        stopIndex = selectIndex;
                        selectModeIndex(0, true);
                    } else {
                        selectIndex = position + 1;
                        selectModeIndex(selectIndex, true);
                    }
                    break;
                case AUTO_V_2_MODE_LIGHT:
                    // The state is toggled first, and the frame below is chosen from the new
                    // state.
                    modeBean.setSelectState(!modeBean.isSelectState());

                    byte[] lightBytes;
                    if (modeBean.isSelectState()) {
                        // PRODUCT_VER_2_0 frames are 7 bytes and others 6, the extra last byte
                        // being 0. Byte 2 is 0x01 for on and 0x02 for off, the values the 0xa0
                        // readers take back.
                        if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                            lightBytes = new byte[]{0x55, (byte) 0xa0, 0x01, 0, 0, 0, 0};
                        } else {
                            lightBytes = new byte[]{0x55, (byte) 0xa0, 0x01, 0, 0, 0};
                        }
                    } else {
                        if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                            lightBytes = new byte[]{0x55, (byte) 0xa0, 0x02, 0, 0, 0, 0};
                        } else {
                            lightBytes = new byte[]{0x55, (byte) 0xa0, 0x02, 0, 0, 0};
                        }
                    }
                    bleManager.addSendDataArrayList(lightBytes);

                    sendRemoteControlData(lightBytes);
                    break;
                case AUTO_V_2_MODE_HOT:
                    modeBean.setSelectState(!modeBean.isSelectState());

                    byte[] hotBytes;
                    if (modeBean.isSelectState()) {
                        if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                            // On and off frames differ in byte 2 (0x01 or 0x00) and byte 3; as
                            // with light, the product version only adds a trailing zero.
                            hotBytes = new byte[]{0x55, (byte) 0x05, (byte) 0x01, (byte) 0x37, 0, 0, 0};
                        } else {
                            hotBytes = new byte[]{0x55, (byte) 0x05, (byte) 0x01, (byte) 0x37, 0, 0};
                        }
                    } else {
                        if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                            hotBytes = new byte[]{0x55, (byte) 0x05, (byte) 0x00, 0, 0, 0, 0};
                        } else {
                            hotBytes = new byte[]{0x55, (byte) 0x05, (byte) 0x00, 0, 0, 0};
                        }
                    }
                    bleManager.addSendDataArrayList(hotBytes);

                    sendRemoteControlData(hotBytes);
                    break;
                case AUTO_V_2_MODE_DIALOG_COLOR:
                    modeBean.setSelectState(!modeBean.isSelectState());

                    byte[] colorBytes;
                    if (modeBean.isSelectState()) {
                        if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                            colorBytes = new byte[]{0x55, (byte) 0xa0, 0x01, 0, 0, 0, 0};
                        } else {
                            colorBytes = new byte[]{0x55, (byte) 0xa0, 0x01, 0, 0, 0};
                        }

                        bleManager.addSendDataArrayList(colorBytes);

                        sendRemoteControlData(colorBytes);

                        // A stored isLongClick flag set to true stops the color dialog from
                        // opening on a plain tap; with the default false it opens each time the
                        // light is switched on. Switching off never opens it.
                        SharedPreferences shared = getContext().getSharedPreferences("color_setting", Context.MODE_PRIVATE);
                        boolean isLongClick = shared.getBoolean("isLongClick", false);
                        if (!isLongClick) {
                            new XPopup.Builder(getContext()).isDestroyOnDismiss(true).asCustom(new ColorDialog(getContext(), modeBean)).show();
                        }
                    } else {
                        if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                            colorBytes = new byte[]{0x55, (byte) 0xa0, 0x02, 0, 0, 0, 0};
                        } else {
                            colorBytes = new byte[]{0x55, (byte) 0xa0, 0x02, 0, 0, 0};
                        }

                        bleManager.addSendDataArrayList(colorBytes);

                        sendRemoteControlData(colorBytes);
                    }

                    break;
                case AUTO_V_2_MODE_DIALOG_BRIGHTNESS:
                    modeBean.setSelectState(!modeBean.isSelectState());

                    byte[] brightnessBytes;
                    if (modeBean.isSelectState()) {
                        if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                            SharedPreferences shared = getContext().getSharedPreferences("color_setting", Context.MODE_PRIVATE);
                            // Only PRODUCT_VER_2_0 frames carry the stored brightness, at byte 3.
                            // It defaults to 6 when absent, and a stored 0 is also replaced by 6,
                            // so switching on never sends brightness 0.
                            int value = shared.getInt("Brightness_Value", 6);
                            if (value == 0) {
                                value = 6;
                            }
                            brightnessBytes = new byte[]{0x55, (byte) 0xa0, 0x01, (byte) value, 0, 0, 0};
                        } else {
                            brightnessBytes = new byte[]{0x55, (byte) 0xa0, 0x01, 0, 0, 0};
                        }

                        bleManager.addSendDataArrayList(brightnessBytes);

                        sendRemoteControlData(brightnessBytes);

                        SharedPreferences shared = getContext().getSharedPreferences("color_setting", Context.MODE_PRIVATE);
                        // The brightness dialog has its own flag, isLongClickBrightness, separate
                        // from the color dialog's isLongClick.
                        boolean isLongClick = shared.getBoolean("isLongClickBrightness", false);
                        if (!isLongClick) {
                            new XPopup.Builder(getContext()).isDestroyOnDismiss(true).asCustom(new BrightnessDialog(getContext(), modeBean)).show();
                        }
                    } else {
                        if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                            brightnessBytes = new byte[]{0x55, (byte) 0xa0, 0x02, 0, 0, 0, 0};
                        } else {
                            brightnessBytes = new byte[]{0x55, (byte) 0xa0, 0x02, 0, 0, 0};
                        }

                        bleManager.addSendDataArrayList(brightnessBytes);

                        sendRemoteControlData(brightnessBytes);
                    }
                    break;
                case AUTO_V_2_MODE_TX640A_STRONG:
                    // This tile sets selectIndex and the play button itself instead of calling
                    // selectModeIndex, so no ModeSelectEvent is posted and the frame below
                    // replaces getModeBytes. Tapping the running tile stops it and keeps it as the
                    // resume target.
                    if (position + 1 == selectIndex) {
                        stopIndex = selectIndex;
                        selectIndex = 0;
                        binding.playBtn.setSelected(false);
                        AutoGifBean.sendAutoV2GifBean(AutoGifBean.GifModeType.GIF_MODE_HIDDEN, "", true);
                    } else {
                        selectIndex = position + 1;
                        binding.playBtn.setSelected(true);
                        // Guards the list lookup for the animation, which uses position directly
                        // rather than selectIndex - 1.
                        if (position < autoV2SettingBean.getAutoV2ModeBeans().size()) {
                            AutoGifBean.sendAutoV2GifBean(AutoGifBean.GifModeType.GIF_MODE_SHOW, autoV2SettingBean.getAutoV2ModeBeans().get(position).getGifImg(), true);
                        }
                    }

                    byte[] strongBytes;
                    if (selectIndex > 0) {
                        SharedPreferences shared = getContext().getSharedPreferences("strong_setting", Context.MODE_PRIVATE);
                        // Strength defaults to 6 and a stored 0 becomes 1. The start frame carries
                        // a fixed 0x01 at byte 4 instead of the mode number and the strength at
                        // byte 5; the stop frame zeroes both.
                        int value = shared.getInt("Strong_Value", 6);
                        if (value == 0) {
                            value = 1;
                        }

                        boolean isLongClickStrong = shared.getBoolean("isLongClickStrong", false);
                        // Unless isLongClickStrong is set, the strength dialog opens above the
                        // tapped tile with no shadow behind it.
                        if (!isLongClickStrong) {
                            new XPopup.Builder(getContext()).isDestroyOnDismiss(true).atView(view).popupPosition(PopupPosition.Top).hasShadowBg(false).asCustom(new TX640AStrongDialog(getContext(), false)).show();
                        }

                        strongBytes = new byte[]{0x55, 0x09, 0x00, 0, 0x01, (byte) value, 0};
                    } else {
                        strongBytes = new byte[]{0x55, 0x09, 0x00, 0, 0x00, 0x00, 0};
                    }
                    bleManager.addSendDataArrayList(strongBytes);

                    sendRemoteControlData(strongBytes);
                    break;
                default:
            }

            // Redraws for every tile kind, including the light and heat toggles whose beans
            // changed above.
            gridAdapter.notifyDataSetChanged();
        });
        // Only color, brightness and strength tiles handle long presses and return true, consuming
        // the press; every other tile returns false and is left to the ordinary item click
        // handling.
        binding.gridView.setOnItemLongClickListener((parent, view, position, id) -> {
            AutoV2ModeBean modeBean = autoV2SettingBean.getAutoV2ModeBeans().get(position);

            switch (modeBean.getModeType()) {
                case AUTO_V_2_MODE_DIALOG_COLOR:
                    // Forces the tile on and opens its dialog straight away without sending a
                    // frame, whatever the stored flags say.
                    modeBean.setSelectState(true);
                    gridAdapter.notifyDataSetChanged();
                    new XPopup.Builder(getContext()).isDestroyOnDismiss(true).asCustom(new ColorDialog(getContext(), modeBean)).show();
                    return true;
                case AUTO_V_2_MODE_DIALOG_BRIGHTNESS:
                    modeBean.setSelectState(true);
                    gridAdapter.notifyDataSetChanged();
                    new XPopup.Builder(getContext()).isDestroyOnDismiss(true).asCustom(new BrightnessDialog(getContext(), modeBean)).show();
                    return true;
                case AUTO_V_2_MODE_TX640A_STRONG:
                    // Unlike a tap, a long press always marks mode 1 as running, whatever tile it
                    // came from, saves the previous mode in stopIndex and sends the start frame
                    // with the stored strength. The play button state is not changed here.
                    stopIndex = selectIndex;
                    selectIndex = 1;

                    gridAdapter.notifyDataSetChanged();

                    new XPopup.Builder(getContext()).isDestroyOnDismiss(true).atView(view).popupPosition(PopupPosition.Top).hasShadowBg(false).asCustom(new TX640AStrongDialog(getContext(), false)).show();

                    SharedPreferences shared = getContext().getSharedPreferences("strong_setting", Context.MODE_PRIVATE);
                    int value = shared.getInt("Strong_Value", 6);
                    if (value == 0) {
                        value = 1;
                    }

                    byte[] strongBytes = new byte[]{0x55, 0x09, 0x00, 0, 0x01, (byte) value, 0};

                    bleManager.addSendDataArrayList(strongBytes);

                    sendRemoteControlData(strongBytes);
                    return true;
            }
            return false;
        });
        // Created only for the double-vibrate type and added after the grid layout; registering
        // this view as listener routes its selection changes into onModeIndexChange.
        if (autoV2SettingBean.getModeType() == AutoV2SettingType.AUTO_V_2_VIBRATE_DOUBLE) {
            sc015AView = new SC015AView(getContext());
            addView(sc015AView);
            sc015AView.setChangeListener(this);
        }

        // 随机模式
        if (autoV2SettingBean.isOpenModeRandom()) {
            // The random button is shown only when enabled, and each tap toggles random mode
            // through startRandomMode and stopRandomMode.
            binding.autoRandom.setVisibility(VISIBLE);
            binding.autoRandom.setOnClickListener(v -> {
                if (binding.autoRandom.isSelected()) {
                    stopRandomMode();
                } else {
                    startRandomMode();
                }
            });
        }

        // 添加灯光的初始化
        if (autoV2SettingBean.isShowLightMode()) {
            // Sent once at setup through bleManager only, not to the remote side, with 0x00 at
            // byte 2; the light tile itself sends 0x01 or 0x02 at that position.
            byte[] lightBytes;
            if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                lightBytes = new byte[]{0x55, (byte) 0xa0, 0x00, 0, 0, 0, 0};
            } else {
                lightBytes = new byte[]{0x55, (byte) 0xa0, 0x00, 0, 0, 0};
            }
            bleManager.addSendDataArrayList(lightBytes);
        }

        // 添加热感的初始化
        if (autoV2SettingBean.isShowHotMode()) {
            byte[] hotBytes;
            if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                hotBytes = new byte[]{0x55, (byte) 0x10, 0x00, 0, 0, 0, 0};
            } else {
                hotBytes = new byte[]{0x55, (byte) 0x10, 0x00, 0, 0, 0};
            }
            bleManager.addSendDataArrayList(hotBytes);
        }

        // 操作遥控器房间，被房间所有者锁定的情况
        if (BaseApplication.isLoginRemoteMode && socketManager != null) {
            // Room type 2 locks the screen for members other than the homeowner: grid, play button
            // and slider are disabled and the overlay shown. The LongDistanceEventBean handler can
            // unlock it later.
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

    /**
     * Guarded by the button state, so a second call while running does not start a second runnable
     * chain. post runs the first pick on the next main-loop turn, and resetting randomIndex
     * restarts the four-pick budget.
     */
    public void startRandomMode() {
        if (!binding.autoRandom.isSelected()) {
            binding.autoRandom.setSelected(true);
            randomIndex = 0;
            randomHandler.post(randomRunnable);
        }
    }

    /**
     * Cancels the pending pick but sends nothing, so the mode picked last keeps running until
     * something else stops it.
     */
    public void stopRandomMode() {
        if (binding.autoRandom.isSelected()) {
            binding.autoRandom.setSelected(false);
            randomHandler.removeCallbacks(randomRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending random picks are dropped so they do not drive the toy after the screen is gone,
        // and the button no longer shows random mode as running.
        stopRandomMode();
        super.onDetachedFromWindow();
    }

    /**
     * Central mode switch for the play button, grid taps, random picks and incoming frames. Index
     * 0 stops: play button off, SC015AView reset to SEL_ALL_NOR, stop frame, animation hidden. Any
     * other index starts: play button on, SC015AView moved from SEL_ALL_NOR to SEL_ALL_SEL, start
     * frame with the slider strength, ModeSelectEvent posted, animation shown. With isBleSend
     * false only the UI changes. stopIndex is never written here; callers that want a resume
     * target set it first.
     */
    public void selectModeIndex(int index, boolean isBleSend) {
        // Stored as given; numbers taken from frame bytes are not range-checked here, and only the
        // animation lookup below guards against them.
        selectIndex = index;

        if (selectIndex == 0) {
            binding.playBtn.setSelected(false);

            if (sc015AView != null) {
                sc015AView.setSelectMode(SC015ModeEnum.SEL_ALL_NOR);
            }

            if (isBleSend) {
                byte[] modeBytes = getModeBytes(true, 0);
                bleManager.addSendDataArrayList(modeBytes);
                sendRemoteControlData(modeBytes);
            }

            AutoGifBean.sendAutoV2GifBean(AutoGifBean.GifModeType.GIF_MODE_HIDDEN, "", isBleSend);
        } else {
            binding.playBtn.setSelected(true);

            // Only SEL_ALL_NOR is changed, so a SEL_ONLY_ONE or SEL_ONLY_TWO choice survives a
            // mode switch. This must come before getModeBytes, which encodes the SC015AView
            // selection and returns an empty frame for SEL_ALL_NOR.
            if (sc015AView != null && sc015AView.getSelectMode() == SC015ModeEnum.SEL_ALL_NOR) {
                sc015AView.setSelectMode(SC015ModeEnum.SEL_ALL_SEL);
            }

            if (isBleSend) {
                byte[] modeBytes = getModeBytes(false, selectIndex);
                bleManager.addSendDataArrayList(modeBytes);
                sendRemoteControlData(modeBytes);
            }

            // Posted even when isBleSend is false, so mode changes read from incoming frames also
            // raise it.
            EventBus.getDefault().post(new SamNeo2EventBus(SamNeo2EventBus.SamNeo2Event.ModeSelectEvent));

            // Guards both ends: a negative number from a signed frame byte, or one past the list,
            // skips the animation. Example: selectIndex 3 shows the image of the bean at list
            // position 2.
            if (selectIndex > 0 && selectIndex - 1 < autoV2SettingBean.getAutoV2ModeBeans().size()) {
                AutoGifBean.sendAutoV2GifBean(AutoGifBean.GifModeType.GIF_MODE_SHOW, autoV2SettingBean.getAutoV2ModeBeans().get(selectIndex - 1).getGifImg(), isBleSend);
            }
        }

        // The highlight is derived from selectIndex at draw time, so the grid must be redrawn
        // after every change to it.
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the start or stop frame for the screen's mode type. Stop frames are zero after the
     * command byte, except GUNLOCK, which keeps its fixed 0x01. PRODUCT_VER_2_0 gets 7 bytes and
     * other products 6, while SWAY, ROTATE and GUNLOCK are 7 bytes for every product. Types not
     * listed, and VIBRATE_DOUBLE while the SC015AView is at SEL_ALL_NOR, return the empty array
     * created on the first line.
     */
    private byte[] getModeBytes(boolean isStop, int index) {
        byte[] modeBytes = new byte[0];

        switch (autoV2SettingBean.getModeType()) {
            case AUTO_V_2_SUCK:
                if (isStop) {
                    if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                        modeBytes = new byte[]{0x55, 0x09, 0x00, 0, 0, 0, 0};
                    } else {
                        modeBytes = new byte[]{0x55, 0x09, 0x00, 0, 0, 0};
                    }
                } else {
                    // The strength byte is the slider value when the slider is shown, else 0.
                    // Example for a product other than 2.0, index 3, slider 5: {0x55, 0x09, 0x00,
                    // 0, 3, 5}.
                    if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                        modeBytes = new byte[]{0x55, 0x09, 0x00, 0, (byte) index, (byte) (autoV2SettingBean.isShowStrongSlider() ? (byte) binding.seekBar.getProgress() : 0), 0};
                    } else {
                        modeBytes = new byte[]{0x55, 0x09, 0x00, 0, (byte) index, (byte) (autoV2SettingBean.isShowStrongSlider() ? (byte) binding.seekBar.getProgress() : 0)};
                    }
                }
                break;

            case AUTO_V_2_FLAP:
                if (isStop) {
                    if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                        modeBytes = new byte[]{0x55, 0x07, 0x00, 0, 0, 0, 0};
                    } else {
                        modeBytes = new byte[]{0x55, 0x07, 0x00, 0, 0, 0};
                    }
                } else {

                    if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                        modeBytes = new byte[]{0x55, 0x07, 0x00, 0, (byte) index, (byte) (autoV2SettingBean.isShowStrongSlider() ? (byte) binding.seekBar.getProgress() : 0), 0};
                    } else {
                        // Products other than 2.0 fall back to defaultStrong when the slider is
                        // hidden, while the 2.0 frame above uses 0 in that case.
                        modeBytes = new byte[]{0x55, 0x07, 0x00, 0, (byte) index, (byte) (autoV2SettingBean.isShowStrongSlider() ? (byte) binding.seekBar.getProgress() : defaultStrong)};
                    }
                }
                break;

            case AUTO_V_2_STRETCH:
                if (isStop) {
                    if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                        modeBytes = new byte[]{0x55, 0x08, 0x00, 0, 0, 0, 0};
                    } else {
                        modeBytes = new byte[]{0x55, 0x08, 0x00, 0, 0, 0};
                    }
                } else {
                    if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                        modeBytes = new byte[]{0x55, 0x08, 0x00, 0, (byte) index, (byte) (autoV2SettingBean.isShowStrongSlider() ? (byte) binding.seekBar.getProgress() : 0), 0};
                    } else {
                        modeBytes = new byte[]{0x55, 0x08, 0x00, 0, (byte) index, (byte) (autoV2SettingBean.isShowStrongSlider() ? (byte) binding.seekBar.getProgress() : defaultStrong)};
                    }
                }
                break;

            case AUTO_V_2_VIBRATE:
                if (isStop) {
                    if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                        modeBytes = new byte[]{0x55, 0x03, 0x00, 0, 0, 0, 0};
                    } else {
                        modeBytes = new byte[]{0x55, 0x03, 0x00, 0, 0, 0};
                    }
                } else {
                    if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                        modeBytes = new byte[]{0x55, 0x03, 0x00, 0, (byte) index, (byte) (autoV2SettingBean.isShowStrongSlider() ? (byte) binding.seekBar.getProgress() : 0), 0};
                    } else {
                        modeBytes = new byte[]{0x55, 0x03, 0x00, 0, (byte) index, (byte) (autoV2SettingBean.isShowStrongSlider() ? (byte) binding.seekBar.getProgress() : defaultStrong)};
                    }
                }
                break;

            case AUTO_V_2_GUNLOCK:
                if (isStop) {
                    modeBytes = new byte[]{0x55, 0x11, 0x00, 0x01, 0x00, 0, 0};
                } else {

                    // The mode number goes at byte 2 with a fixed 0x01 at byte 3 and the strength
                    // at byte 4, the layout the gunlock readers in setRemoteData expect.
                    modeBytes = new byte[]{0x55, 0x11, (byte) index, 0x01, (byte) (autoV2SettingBean.isShowStrongSlider() ? (byte) binding.seekBar.getProgress() : 0), 0, 0};
                }
                break;

            case AUTO_V_2_SWAY:
                if (isStop) {
                    modeBytes = new byte[]{0x55, 0x0e, 0x00, 0, 0, 0, 0};
                } else {

                    modeBytes = new byte[]{0x55, 0x0e, 0x00, 0, (byte) index, (byte) (autoV2SettingBean.isShowStrongSlider() ? (byte) binding.seekBar.getProgress() : 0), 0};
                }
                break;

            case AUTO_V_2_ROTATE:
                if (isStop) {
                    modeBytes = new byte[]{0x55, 0x0d, 0x00, 0, 0, 0, 0};
                } else {
                    // The mode number and strength sit at bytes 2 and 3, one position earlier than
                    // most types, padded to 7 bytes.
                    modeBytes = new byte[]{0x55, 0x0d, (byte) index, (byte) (autoV2SettingBean.isShowStrongSlider() ? (byte) binding.seekBar.getProgress() : 0), 0, 0, 0};
                }
                break;
            case AUTO_V_2_VIBRATE_DOUBLE:
                if (isStop) {
                    if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                        modeBytes = new byte[]{0x55, 0x03, 0x00, 0, 0, 0, 0};
                    } else {
                        modeBytes = new byte[]{0x55, 0x03, 0x00, 0, 0, 0};
                    }
                } else {
                    // Reads sc015AView, which onInitViews creates for this type. It encodes the
                    // selection at byte 2 (0x01, 0x02 or 0x00), uses selectIndex rather than the
                    // index argument, and takes the slider value whether or not the slider is
                    // shown. SEL_ALL_NOR falls to default and leaves the array empty.
                    switch (sc015AView.getSelectMode()) {
                        case SEL_ONLY_ONE:
                            if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                                modeBytes = new byte[]{0x55, 0x03, 0x01, 0, (byte) selectIndex, (byte) binding.seekBar.getProgress(), 0};
                            } else {
                                modeBytes = new byte[]{0x55, 0x03, 0x01, 0, (byte) selectIndex, (byte) binding.seekBar.getProgress()};
                            }
                            break;

                        case SEL_ONLY_TWO:
                            if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                                modeBytes = new byte[]{0x55, 0x03, 0x02, 0, (byte) selectIndex, (byte) binding.seekBar.getProgress(), 0};
                            } else {
                                modeBytes = new byte[]{0x55, 0x03, 0x02, 0, (byte) selectIndex, (byte) binding.seekBar.getProgress()};
                            }
                            break;

                        case SEL_ALL_SEL:
                            if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                                modeBytes = new byte[]{0x55, 0x03, 0x00, 0, (byte) selectIndex, (byte) binding.seekBar.getProgress(), 0};
                            } else {
                                modeBytes = new byte[]{0x55, 0x03, 0x00, 0, (byte) selectIndex, (byte) binding.seekBar.getProgress()};
                            }
                            break;
                        default:
                    }
                }
                break;
            default:
        }

        return modeBytes;
    }

    /**
     * Reads autoV2SettingBean's list and selectIndex on every call and caches nothing, so bean or
     * selection changes appear after notifyDataSetChanged.
     */
    private class AutoGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return autoV2SettingBean.getAutoV2ModeBeans().size();
        }

        @Override
        public Object getItem(int i) {
            return autoV2SettingBean.getAutoV2ModeBeans().get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AutoItemGridBinding viewBinding;
            View view;
            // The binding is kept in the view's tag, so each tile view is inflated once and later
            // reused without another lookup.
            if (convertView == null) {
                viewBinding = AutoItemGridBinding.inflate(LayoutInflater.from(getContext()));
                view = viewBinding.getRoot();
                view.setTag(viewBinding);
            } else {
                view = convertView;
                viewBinding = (AutoItemGridBinding) view.getTag();
            }

            AutoV2ModeBean modeBean = autoV2SettingBean.getAutoV2ModeBeans().get(position);
            switch (modeBean.getModeType()) {
                // Placeholder tiles only hide their background and show no text, image or
                // selection.
                case AUTO_V_2_MODE_SPACE:
                    viewBinding.modeBg.setVisibility(INVISIBLE);
                    break;
                case AUTO_V_2_MODE_TX640A_STRONG:
                    viewBinding.modeTxt.setText(modeBean.getModeName());
                    viewBinding.modeImg.setImageResource(modeBean.getModeSrc());
                    viewBinding.settingImg.setVisibility(VISIBLE);
                    viewBinding.settingImg.setImageResource(R.drawable.grid_item_set_img);

                    // Highlighted when this tile's position plus one equals selectIndex, the same
                    // rule as numbered tiles; text, image, background and setting icon all follow
                    // it.
                    if (position + 1 == selectIndex) {
                        viewBinding.modeTxt.setSelected(true);
                        viewBinding.modeImg.setSelected(true);
                        viewBinding.modeBg.setSelected(true);
                        viewBinding.settingImg.setSelected(true);
                    } else {
                        viewBinding.modeTxt.setSelected(false);
                        viewBinding.modeImg.setSelected(false);
                        viewBinding.modeBg.setSelected(false);
                        viewBinding.settingImg.setSelected(false);
                    }
                    break;
                case AUTO_V_2_MODE_NORMAL:
                    // Gunlock tiles get a fixed height of 110 dp converted to pixels; at a density
                    // of 3 that is 330 px.
                    if (autoV2SettingBean.getModeType() == AutoV2SettingType.AUTO_V_2_GUNLOCK) {
                        ViewGroup.LayoutParams params = viewBinding.modeBg.getLayoutParams();
                        params.height = (int) (110 * getResources().getDisplayMetrics().density);
                        viewBinding.modeBg.setLayoutParams(params);
                    }

                    viewBinding.modeTxt.setText(modeBean.getModeName());
                    viewBinding.modeImg.setImageResource(modeBean.getModeSrc());
                    viewBinding.settingImg.setVisibility(INVISIBLE);

                    if (position + 1 == selectIndex) {
                        viewBinding.modeTxt.setSelected(true);
                        viewBinding.modeImg.setSelected(true);
                        viewBinding.modeBg.setSelected(true);
                    } else {
                        viewBinding.modeTxt.setSelected(false);
                        viewBinding.modeImg.setSelected(false);
                        viewBinding.modeBg.setSelected(false);
                    }
                    break;
                case AUTO_V_2_MODE_LIGHT:
                    viewBinding.modeTxt.setText(StringUtils.getString(R.string.dgkg));
                    viewBinding.modeImg.setImageResource(R.drawable.light_btn);
                    viewBinding.settingImg.setVisibility(INVISIBLE);

                    // Shortcut tiles are highlighted from their own bean state, not from
                    // selectIndex, so they stay lit independently of the running mode.
                    if (modeBean.isSelectState()) {
                        viewBinding.modeTxt.setSelected(true);
                        viewBinding.modeImg.setSelected(true);
                        viewBinding.modeBg.setSelected(true);
                    } else {
                        viewBinding.modeTxt.setSelected(false);
                        viewBinding.modeImg.setSelected(false);
                        viewBinding.modeBg.setSelected(false);
                    }
                    break;
                case AUTO_V_2_MODE_HOT:
                    viewBinding.modeTxt.setText(StringUtils.getString(R.string.jrms));
                    viewBinding.modeImg.setImageResource(R.drawable.auto_mode_hot);
                    viewBinding.settingImg.setVisibility(INVISIBLE);

                    if (modeBean.isSelectState()) {
                        viewBinding.modeTxt.setSelected(true);
                        viewBinding.modeImg.setSelected(true);
                        viewBinding.modeBg.setSelected(true);
                    } else {
                        viewBinding.modeTxt.setSelected(false);
                        viewBinding.modeImg.setSelected(false);
                        viewBinding.modeBg.setSelected(false);
                    }
                    break;
                case AUTO_V_2_MODE_DIALOG_COLOR:
                    // Color and brightness tiles share label and image; they differ only in what
                    // their click and long press do.
                    viewBinding.modeTxt.setText(parent.getContext().getString(R.string.dgkg));
                    viewBinding.modeImg.setImageResource(R.drawable.light_color_btn);
                    viewBinding.settingImg.setVisibility(INVISIBLE);

                    if (modeBean.isSelectState()) {
                        viewBinding.modeTxt.setSelected(true);
                        viewBinding.modeImg.setSelected(true);
                        viewBinding.modeBg.setSelected(true);
                    } else {
                        viewBinding.modeTxt.setSelected(false);
                        viewBinding.modeImg.setSelected(false);
                        viewBinding.modeBg.setSelected(false);
                    }
                    break;
                case AUTO_V_2_MODE_DIALOG_BRIGHTNESS:
                    viewBinding.modeTxt.setText(parent.getContext().getString(R.string.dgkg));
                    viewBinding.modeImg.setImageResource(R.drawable.light_color_btn);
                    viewBinding.settingImg.setVisibility(INVISIBLE);

                    if (modeBean.isSelectState()) {
                        viewBinding.modeTxt.setSelected(true);
                        viewBinding.modeImg.setSelected(true);
                        viewBinding.modeBg.setSelected(true);
                    } else {
                        viewBinding.modeTxt.setSelected(false);
                        viewBinding.modeImg.setSelected(false);
                        viewBinding.modeBg.setSelected(false);
                    }
                    break;
                default:
            }

            return view;
        }
    }

    /**
     * VIBRATE and VIBRATE_DOUBLE share one title; any type not listed gets an empty string.
     */
    private String getToolBarTitleStr() {
        switch (autoV2SettingBean.getModeType()) {
            case AUTO_V_2_SUCK:
                return StringUtils.getString(R.string.sxms);
            case AUTO_V_2_FLAP:
                return StringUtils.getString(R.string.pdms);
            case AUTO_V_2_STRETCH:
                return StringUtils.getString(R.string.ssms);
            case AUTO_V_2_VIBRATE:
            case AUTO_V_2_VIBRATE_DOUBLE:
                return StringUtils.getString(R.string.zhenms);
            case AUTO_V_2_GUNLOCK:
                return StringUtils.getString(R.string.paoji);
            case AUTO_V_2_ROTATE:
                return StringUtils.getString(R.string.xzms);
            case AUTO_V_2_SWAY:
                return StringUtils.getString(R.string.ybms);
        }
        return "";
    }

    /**
     * OpenPermission unlocks the controls for the room controller and locks them for everyone
     * else. ClosePermission locks non-controllers and unlocks a controller who is also the
     * homeowner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(LongDistanceEventBean eventBus) {
        if (eventBus.getEvent() == LongDistanceEvent.LongDistance_Room_OpenPermission) {
            if (socketManager.isRoomController()) {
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
        } else if (eventBus.getEvent() == LongDistanceEvent.LongDistance_Room_ClosePermission) {
            if (!socketManager.isRoomController()) {
                binding.gridView.setEnabled(false);
                binding.playBtn.setEnabled(false);
                binding.seekBar.setEnabled(false);

                binding.overlayView.setVisibility(VISIBLE);
            } else {
                // A controller who is not the homeowner keeps whatever enabled state the controls
                // already had.
                if (socketManager.isHomeowner()) {
                    binding.gridView.setEnabled(true);
                    binding.playBtn.setEnabled(true);
                    binding.seekBar.setEnabled(true);

                    binding.overlayView.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Called with SC015AView's new selection. SEL_ALL_NOR stops and remembers the mode. Each other
     * selection starts mode stopIndex, or 1, when stopped, then, if send is true, sends the
     * double-vibrate frame with the selection at byte 2 (0x00 all, 0x01 one, 0x02 two), the layout
     * getModeBytes builds. Unlike selectModeIndex, it posts no ModeSelectEvent.
     */
    @Override
    public void onModeIndexChange(SC015ModeEnum selectMode, boolean send) {
        byte[] modeBytes;
        switch (selectMode) {
            case SEL_ALL_NOR:
                // Saved before clearing, so a later selection other than SEL_ALL_NOR resumes this
                // mode.
                stopIndex = selectIndex;
                selectIndex = 0;

                gridAdapter.notifyDataSetChanged();
                binding.playBtn.setSelected(false);

                if (send) {
                    if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                        modeBytes = new byte[]{0x55, 0x03, 0x00, 0, 0, 0, 0};
                    } else {
                        modeBytes = new byte[]{0x55, 0x03, 0x00, 0, 0, 0};
                    }
                    bleManager.addSendDataArrayList(modeBytes);
                    sendRemoteControlData(modeBytes);
                }

                // The send flag also goes to the animation call, as in selectModeIndex.
                AutoGifBean.sendAutoV2GifBean(AutoGifBean.GifModeType.GIF_MODE_HIDDEN, "", send);
                break;
            case SEL_ALL_SEL:
                // When a mode is already running, its number stays and only the selection byte in
                // the frame below changes.
                if (selectIndex == 0) {
                    if (stopIndex == 0) {
                        selectIndex = 1;
                    } else {
                        selectIndex = stopIndex;
                    }

                    gridAdapter.notifyDataSetChanged();
                    binding.playBtn.setSelected(true);

                    if (selectIndex > 0 && selectIndex - 1 < autoV2SettingBean.getAutoV2ModeBeans().size()) {
                        AutoGifBean.sendAutoV2GifBean(AutoGifBean.GifModeType.GIF_MODE_SHOW, autoV2SettingBean.getAutoV2ModeBeans().get(selectIndex - 1).getGifImg(), send);
                    }
                }

                // Built inline with the current selectIndex and slider value rather than through
                // getModeBytes; 2.0 products get the trailing zero byte.
                if (send) {
                    if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                        modeBytes = new byte[]{0x55, 0x03, 0x00, 0, (byte) selectIndex, (byte) binding.seekBar.getProgress(), 0};
                    } else {
                        modeBytes = new byte[]{0x55, 0x03, 0x00, 0, (byte) selectIndex, (byte) binding.seekBar.getProgress()};
                    }
                    bleManager.addSendDataArrayList(modeBytes);
                    sendRemoteControlData(modeBytes);
                }
                break;

            case SEL_ONLY_TWO:
                if (selectIndex == 0) {
                    if (stopIndex == 0) {
                        selectIndex = 1;
                    } else {
                        selectIndex = stopIndex;
                    }

                    gridAdapter.notifyDataSetChanged();
                    binding.playBtn.setSelected(true);

                    if (selectIndex > 0 && selectIndex - 1 < autoV2SettingBean.getAutoV2ModeBeans().size()) {
                        AutoGifBean.sendAutoV2GifBean(AutoGifBean.GifModeType.GIF_MODE_SHOW, autoV2SettingBean.getAutoV2ModeBeans().get(selectIndex - 1).getGifImg(), send);
                    }
                }

                if (send) {
                    if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                        modeBytes = new byte[]{0x55, 0x03, 0x02, 0, (byte) selectIndex, (byte) binding.seekBar.getProgress(), 0};
                    } else {
                        modeBytes = new byte[]{0x55, 0x03, 0x02, 0, (byte) selectIndex, (byte) binding.seekBar.getProgress()};
                    }
                    bleManager.addSendDataArrayList(modeBytes);
                    sendRemoteControlData(modeBytes);
                }
                break;

            case SEL_ONLY_ONE:
                if (selectIndex == 0) {
                    if (stopIndex == 0) {
                        selectIndex = 1;
                    } else {
                        selectIndex = stopIndex;
                    }

                    gridAdapter.notifyDataSetChanged();
                    binding.playBtn.setSelected(true);

                    if (selectIndex > 0 && selectIndex - 1 < autoV2SettingBean.getAutoV2ModeBeans().size()) {
                        AutoGifBean.sendAutoV2GifBean(AutoGifBean.GifModeType.GIF_MODE_SHOW, autoV2SettingBean.getAutoV2ModeBeans().get(selectIndex - 1).getGifImg(), send);
                    }
                }

                if (send) {
                    if (autoV2SettingBean.getProductVerEnum() == ProductVerEnum.PRODUCT_VER_2_0) {
                        modeBytes = new byte[]{0x55, 0x03, 0x01, 0, (byte) selectIndex, (byte) binding.seekBar.getProgress(), 0};
                    } else {
                        modeBytes = new byte[]{0x55, 0x03, 0x01, 0, (byte) selectIndex, (byte) binding.seekBar.getProgress()};
                    }
                    bleManager.addSendDataArrayList(modeBytes);
                    sendRemoteControlData(modeBytes);
                }
                break;
            default:
        }
    }
}

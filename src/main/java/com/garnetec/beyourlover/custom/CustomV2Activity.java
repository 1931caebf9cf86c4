/*
 * Runs a five-step editor in which the user builds a custom motion pattern for the connected
 * Bluetooth device and saves it to a local greenDAO database. CustomV2Event messages arriving on
 * the main thread fill a CustomV2OkBean, kept in the OK button's tag, with per-mode bytes, and the
 * button is enabled whenever that bean's isShowOK() allows. Each OK press stops the device, turns
 * the current selection into timestamped CusModeBean entries on the creation being built and adds
 * 20 to the progress. At 100 a naming dialog stores the creation, posts it on the EventBus and
 * resets the step state.
 */
package com.garnetec.beyourlover.custom;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.blankj.utilcode.util.GsonUtils;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lxj.xpopup.XPopup;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.base.BaseBackActivity;
import com.garnetec.base_library.base.BaseFragment;
import com.garnetec.base_library.connect.busmsg.BleStateEventBean;
import com.garnetec.base_library.custom.bean.CusModeBean;
import com.garnetec.base_library.custom.bean.CustomV2MyCreateBean;
import com.garnetec.base_library.custom.bean.CustomV2OkBean;
import com.garnetec.base_library.custom.dialog.CustomV2TipDialog;
import com.garnetec.base_library.custom.fragment.CreationFragment;
import com.garnetec.base_library.custom.fragment.MyCreationFragment;
import com.garnetec.base_library.custom.fragment.event.CustomV2Event;
import com.garnetec.base_library.custom.fragment.event.TwoCustomEvent;
import com.garnetec.base_library.dao.CustomV2MyCreateBeanDao;
import com.garnetec.base_library.dao.DaoMaster;
import com.garnetec.base_library.dao.DaoSession;
import com.garnetec.base_library.kegel.tools.TimeTools;
import com.garnetec.beyourlover.R;
import com.garnetec.beyourlover.databinding.CustomV2LastActivityBinding;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts two tabs in a ViewPager2 and owns the step state shared by the event handlers, the OK
 * button and the save dialog.
 */
public class CustomV2Activity extends BaseBackActivity {

    private CustomV2LastActivityBinding binding;

    /**
     * Built once in onCreateView; the pager adapter hands out these same instances by position, so
     * their order must match the two titles.
     */
    private final ArrayList<BaseFragment> fragments = new ArrayList<>();
    private final ArrayList<String> titleStrs = new ArrayList<>();
    /**
     * Percent of the five steps done: 0, 20, 40, 60, 80 or 100, moving only by 20 per OK press and
     * reset to 0 by either dialog outcome.
     */
    private int progressValue = 0;
    /**
     * Creation being built across steps; created lazily on the first OK press and nulled after
     * saving or cancelling, so the next press starts a new one.
     */
    private CustomV2MyCreateBean currMyCreateBean;
    private CustomV2MyCreateBeanDao myCreateBeanDao;
    /**
     * Selection committed by the previous OK press, used to write empty-byte entries for modes
     * that were on in the last step but are off now.
     */
    private CustomV2OkBean lastV2OkBean;

    @Override
    public String getViewTitleStr() {
        return getString(R.string.zcms);
    }

    @Override
    public View getBindRootView() {
        // The binding must exist before onCreateView runs, since every view access below goes
        // through it.
        binding = CustomV2LastActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onDestroy() {
        //发送停止全部震动的信号
        bleManager.sendStopAllBytes();
        // Stopping the device comes first so no pattern keeps running once the screen is gone; the
        // database opened in onCreateView is closed here.
        myCreateBeanDao.getDatabase().close();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(CustomV2Event customV2Event) {
        // The OK button's tag is the accumulator for the current step; it is created on the first
        // event after a press cleared it.
        CustomV2OkBean okBean;
        //MainThread
        if (binding.okButton.getTag() == null) {
            //第一次
            okBean = new CustomV2OkBean();
            binding.okButton.setTag(okBean);
        } else {
            okBean = (CustomV2OkBean) binding.okButton.getTag();
        }
        // Only Refresh_Cancel and Refresh_Mode change the accumulator; any other event type is
        // ignored here.
        switch (customV2Event.getEventEnum()) {
            case Refresh_Cancel:
                //清空了数据
                if (customV2Event.getModeEvent() == CustomV2Event.CustomV2ModeEvent.STRETCH_MODE) {
                    // Clearing a mode sets its bytes to null, so the next OK press treats it as
                    // off and may write an empty entry if it was on in the previous step.
                    okBean.setStretch_bytes(null);
                } else if (customV2Event.getModeEvent() == CustomV2Event.CustomV2ModeEvent.GUNLOCK_MODE) {
                    okBean.setGunlock_bytes(null);
                } else if (customV2Event.getModeEvent() == CustomV2Event.CustomV2ModeEvent.FLAP_MODE) {
                    okBean.setFlap_bytes(null);
                } else if (customV2Event.getModeEvent() == CustomV2Event.CustomV2ModeEvent.SUCK_MODE) {
                    okBean.setSuck_bytes(null);
                } else if (customV2Event.getModeEvent() == CustomV2Event.CustomV2ModeEvent.VIBRATE_MODE) {
                    okBean.setVibrate_bytes(null);
                } else if (customV2Event.getModeEvent() == CustomV2Event.CustomV2ModeEvent.SWAY_MODE) {
                    okBean.setSway_bytes(null);
                } else if (customV2Event.getModeEvent() == CustomV2Event.CustomV2ModeEvent.ROTATE_MODE) {
                    okBean.setRotate_bytes(null);
                }
                // Re-evaluated after every change so the button reflects whether the remaining
                // selection is enough to commit.
                binding.okButton.setEnabled(okBean.isShowOK());
                // Forwards the cancellation as a TwoCustomEvent so other listeners on the default
                // bus learn of it.
                EventBus.getDefault().post(new TwoCustomEvent(TwoCustomEvent.CustomEventEnum.Refresh_Cancel));
                break;
            case Refresh_Mode:
                //有数据的变化
                if (customV2Event.getModeEvent() == CustomV2Event.CustomV2ModeEvent.STRETCH_MODE) {
                    okBean.setStretch_bytes(customV2Event.getBytes());
                } else if (customV2Event.getModeEvent() == CustomV2Event.CustomV2ModeEvent.GUNLOCK_MODE) {
                    okBean.setGunlock_bytes(customV2Event.getBytes());
                } else if (customV2Event.getModeEvent() == CustomV2Event.CustomV2ModeEvent.FLAP_MODE) {
                    okBean.setFlap_bytes(customV2Event.getBytes());
                } else if (customV2Event.getModeEvent() == CustomV2Event.CustomV2ModeEvent.SUCK_MODE) {
                    okBean.setSuck_bytes(customV2Event.getBytes());
                } else if (customV2Event.getModeEvent() == CustomV2Event.CustomV2ModeEvent.VIBRATE_MODE) {
                    okBean.setVibrate_bytes(customV2Event.getBytes());
                } else if (customV2Event.getModeEvent() == CustomV2Event.CustomV2ModeEvent.SWAY_MODE) {
                    okBean.setSway_bytes(customV2Event.getBytes());
                } else if (customV2Event.getModeEvent() == CustomV2Event.CustomV2ModeEvent.ROTATE_MODE) {
                    okBean.setRotate_bytes(customV2Event.getBytes());
                }
                binding.okButton.setEnabled(okBean.isShowOK());
                // A panel took over the toy: a playing creation stops
                EventBus.getDefault().post(new TwoCustomEvent(TwoCustomEvent.CustomEventEnum.Refresh_Mode, customV2Event.getBytes()));
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BleStateEventBean bean) {
        // Only the two BaseApplication mode flags show the device name; other modes leave the
        // label as it is.
        switch (bean.getMsgBus()) {
            case BleEvent_Connected:
                //设备连接成功
                if (BaseApplication.isBeYourLoverMode || BaseApplication.isSvakomMode) {
                    binding.deviceName.setVisibility(View.VISIBLE);
                    binding.deviceName.setText(bleManager.currConnectBean.getDeviceName());
                }
                break;
            case BleEvent_DisConnect:
                //设备断开连接
                if (BaseApplication.isBeYourLoverMode || BaseApplication.isSvakomMode) {
                    binding.deviceName.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }
    }

    private void showSaveDialog() {
        // Back press and outside taps cannot dismiss it, so the user must either confirm or
        // cancel, and both paths reset the step state.
        new XPopup.Builder(this).isDestroyOnDismiss(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asInputConfirm("", getString(R.string.sfbcbc), "", getString(R.string.msmc), s -> {
                    // A blank name falls back to a string resource so a saved creation never has
                    // an empty name.
                    if (TextUtils.isEmpty(s)) {
                        s = getString(R.string.wmm);
                    }
                    //构建完整的bean
                    currMyCreateBean.setContent(GsonUtils.toJson(currMyCreateBean.getSendDataList()));
                    currMyCreateBean.setName(s);
                    currMyCreateBean.setData(TimeTools.getDataStr());
                    if (bleManager.isBleConnected()) {
                        currMyCreateBean.setFormDevice(bleManager.currConnectBean.getDeviceName());
                    } else {
                        currMyCreateBean.setFormDevice("Unknown");
                    }
                    // Insert happens before the post, so subscribers receiving the bean can find
                    // the row already stored.
                    myCreateBeanDao.insert(currMyCreateBean);
                    EventBus.getDefault()
                            .post(currMyCreateBean);
                    // Clearing these three values makes the next OK press start a fresh creation
                    // with no previous selection to compare against.
                    currMyCreateBean = null;
                    lastV2OkBean = null;
                    progressValue = 0;
                    binding.waveLoadingView.setBackgroundResource(R.drawable.custom_mode_progress_0);
                    binding.progressTxt.setText("0%");
                }, () -> {
                    // Cancel discards the five steps without writing anything, resetting the same
                    // state as a save.
                    currMyCreateBean = null;
                    lastV2OkBean = null;
                    progressValue = 0;
                    binding.waveLoadingView.setBackgroundResource(R.drawable.custom_mode_progress_0);
                    binding.progressTxt.setText("0%");
                }, 0).show();
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // Matches the connected-state handling in the BLE event subscriber for the case where the
        // device was already connected before this screen opened.
        if ((BaseApplication.isSvakomMode || BaseApplication.isBeYourLoverMode) && bleManager.isBleConnected()) {
            binding.deviceName.setVisibility(View.VISIBLE);
            binding.deviceName.setText(bleManager.currConnectBean.getDeviceName());
        }

        SharedPreferences settingPreferences = getSharedPreferences("setting", MODE_PRIVATE);
        // A missing key reads as false, so the tip dialog shows once and the flag written below
        // suppresses it afterwards.
        boolean isFirst_Custom_Dialog = settingPreferences.getBoolean("isFirst_Custom_Dialog", false);
        if (!isFirst_Custom_Dialog) {
            //如果是第一次，直接弹出个提示
            new XPopup.Builder(this).isDestroyOnDismiss(true).asCustom(new CustomV2TipDialog(this)).show();
            settingPreferences.edit().putBoolean("isFirst_Custom_Dialog", true).apply();
        }

        binding.okButton.setOnClickListener(v -> {
            if (currMyCreateBean == null) {
                currMyCreateBean = new CustomV2MyCreateBean();
            }

            // The device is stopped and Refresh_OK is broadcast before the selection is read, so
            // listeners can react to the commit.
            bleManager.sendStopAllBytes();
            CustomV2Event okEvent = new CustomV2Event(CustomV2Event.CustomV2EventEnum.Refresh_OK);
            EventBus.getDefault().post(okEvent);
            // Relies on the tag set by the CustomV2Event handler; the button is only enabled after
            // such an event has filled it.
            CustomV2OkBean okBean = (CustomV2OkBean) binding.okButton.getTag();
            // Entries in one step get increasing timestamps from this base. Example: vibrate and
            // flap set, stretch set only in the last step: vibrate at t, flap at t+120, empty
            // stretch at t+220.
            long startTime = System.currentTimeMillis();

            // For each mode in a fixed order (vibrate, flap, stretch, suck, gunlock, sway,
            // rotate), bytes present add a real entry; otherwise an empty byte array is added only
            // if the previous step had that mode on.
            if (okBean.getVibrate_bytes() != null) {
                CusModeBean modeBean = new CusModeBean();
                modeBean.setBytes(okBean.getVibrate_bytes());
                modeBean.setTime(startTime);
                currMyCreateBean.addCustomBeanToList(modeBean);
                startTime += 120L;
            } else if (lastV2OkBean != null && lastV2OkBean.getVibrate_bytes() != null) {
                CusModeBean modeBean = new CusModeBean();
                modeBean.setBytes(new byte[]{});
                modeBean.setTime(startTime);
                currMyCreateBean.addCustomBeanToList(modeBean);
                startTime += 120L;
            }

            if (okBean.getFlap_bytes() != null) {
                CusModeBean modeBean = new CusModeBean();
                modeBean.setBytes(okBean.getFlap_bytes());
                modeBean.setTime(startTime);
                currMyCreateBean.addCustomBeanToList(modeBean);
                startTime += 100L;
            } else if (lastV2OkBean != null && lastV2OkBean.getFlap_bytes() != null) {
                CusModeBean modeBean = new CusModeBean();
                modeBean.setBytes(new byte[]{});
                modeBean.setTime(startTime);
                currMyCreateBean.addCustomBeanToList(modeBean);
                startTime += 120L;
            }

            if (okBean.getStretch_bytes() != null) {
                CusModeBean modeBean = new CusModeBean();
                modeBean.setBytes(okBean.getStretch_bytes());
                modeBean.setTime(startTime);
                currMyCreateBean.addCustomBeanToList(modeBean);
                startTime += 100L;
            } else if (lastV2OkBean != null && lastV2OkBean.getStretch_bytes() != null) {
                CusModeBean modeBean = new CusModeBean();
                modeBean.setBytes(new byte[]{});
                modeBean.setTime(startTime);
                currMyCreateBean.addCustomBeanToList(modeBean);
                startTime += 120L;
            }

            if (okBean.getSuck_bytes() != null) {
                CusModeBean modeBean = new CusModeBean();
                modeBean.setBytes(okBean.getSuck_bytes());
                modeBean.setTime(startTime);
                currMyCreateBean.addCustomBeanToList(modeBean);
                startTime += 100L;
            } else if (lastV2OkBean != null && lastV2OkBean.getSuck_bytes() != null) {
                CusModeBean modeBean = new CusModeBean();
                modeBean.setBytes(new byte[]{});
                modeBean.setTime(startTime);
                currMyCreateBean.addCustomBeanToList(modeBean);
                startTime += 120L;
            }

            if (okBean.getGunlock_bytes() != null) {
                CusModeBean modeBean = new CusModeBean();
                modeBean.setBytes(okBean.getGunlock_bytes());
                modeBean.setTime(startTime);
                currMyCreateBean.addCustomBeanToList(modeBean);
                startTime += 100L;
            } else if (lastV2OkBean != null && lastV2OkBean.getGunlock_bytes() != null) {
                CusModeBean modeBean = new CusModeBean();
                modeBean.setBytes(new byte[]{});
                modeBean.setTime(startTime);
                currMyCreateBean.addCustomBeanToList(modeBean);
                startTime += 120L;
            }

            if (okBean.getSway_bytes() != null) {
                CusModeBean modeBean = new CusModeBean();
                modeBean.setBytes(okBean.getSway_bytes());
                modeBean.setTime(startTime);
                currMyCreateBean.addCustomBeanToList(modeBean);
                startTime += 100L;
            } else if (lastV2OkBean != null && lastV2OkBean.getSway_bytes() != null) {
                CusModeBean modeBean = new CusModeBean();
                modeBean.setBytes(new byte[]{});
                modeBean.setTime(startTime);
                currMyCreateBean.addCustomBeanToList(modeBean);
                startTime += 120L;
            }

            // Rotate is the last mode, so its branch leaves startTime unchanged.
            if (okBean.getRotate_bytes() != null) {
                CusModeBean modeBean = new CusModeBean();
                modeBean.setBytes(okBean.getRotate_bytes());
                modeBean.setTime(startTime);
                currMyCreateBean.addCustomBeanToList(modeBean);
            } else if (lastV2OkBean != null && lastV2OkBean.getRotate_bytes() != null) {
                CusModeBean modeBean = new CusModeBean();
                modeBean.setBytes(new byte[]{});
                modeBean.setTime(startTime);
                currMyCreateBean.addCustomBeanToList(modeBean);
            }

            // The just-committed selection becomes the baseline for the next step, and clearing
            // the tag makes the next event create a fresh accumulator.
            lastV2OkBean = (CustomV2OkBean) binding.okButton.getTag();
            binding.okButton.setTag(null);
            // Disabled until a new event makes the fresh accumulator report isShowOK().
            binding.okButton.setEnabled(false);
            progressValue += 20;
            binding.progressTxt.setText(progressValue + "%");

            // Maps the progress value to one of six background drawables; values outside these
            // cases keep the current background.
            switch (progressValue) {
                case 0:
                    binding.waveLoadingView.setBackgroundResource(R.drawable.custom_mode_progress_0);
                    break;
                case 20:
                    binding.waveLoadingView.setBackgroundResource(R.drawable.custom_mode_progress_20);
                    break;
                case 40:
                    binding.waveLoadingView.setBackgroundResource(R.drawable.custom_mode_progress_40);
                    break;
                case 60:
                    binding.waveLoadingView.setBackgroundResource(R.drawable.custom_mode_progress_60);
                    break;
                case 80:
                    binding.waveLoadingView.setBackgroundResource(R.drawable.custom_mode_progress_80);
                    break;
                case 100:
                    binding.waveLoadingView.setBackgroundResource(R.drawable.custom_mode_progress_100);
                    break;
            }

            // The fifth press reaches 100 and opens the naming dialog, which resets progress to 0
            // whichever button is chosen.
            if (progressValue == 100) {
                showSaveDialog();
            }
        });

        // Opens a writable database through greenDAO's DevOpenHelper; the DAO obtained here is
        // used by the save dialog and closed in onDestroy.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "custom-v2-creation-db-2", null);
        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(writableDatabase);
        DaoSession daoSession = daoMaster.newSession();
        myCreateBeanDao = daoSession.getCustomV2MyCreateBeanDao();

        titleStrs.add(getString(R.string.czms));
        titleStrs.add(getString(R.string.wdcz));

        CreationFragment creationFragment = new CreationFragment();
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(titleStrs.get(0)));
        fragments.add(creationFragment);

        MyCreationFragment myCreationFragment = new MyCreationFragment();
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(titleStrs.get(1)));
        fragments.add(myCreationFragment);

        binding.customTips.setOnClickListener(view -> {
            new XPopup.Builder(this).isDestroyOnDismiss(true)
                    .asCustom(new CustomV2TipDialog(this))
                    .show();
        });

        // A limit of 2 covers both pages, keeping each fragment alive while the other tab is
        // shown.
        binding.viewPager.setOffscreenPageLimit(2);
        // createFragment returns the prebuilt instances from the list rather than new ones, so
        // position 0 and 1 always map to the same two fragments.
        binding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });

        // Attaching the mediator sets the tab titles again from position: 0 takes the first title
        // and every other position the second.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> {
            if (position == 0) {
                tab.setText(titleStrs.get(0));
            } else {
                tab.setText(titleStrs.get(1));
            }
        }).attach();
    }
}

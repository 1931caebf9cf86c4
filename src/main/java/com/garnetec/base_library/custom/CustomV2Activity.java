/*
 * Lets the user build a custom pattern over five rounds on a two-page tabbed pager, then stores it
 * in a local SQLite database through the generated DAO. CustomV2Event messages fill a
 * CustomV2OkBean kept as the OK button's tag. Each OK press turns that bean into timed CusModeBean
 * entries appended to currMyCreateBean and raises a wave progress view by 20. At 100 a naming
 * dialog inserts the creation, posts it on EventBus and resets the round state. Bluetooth state
 * events show or hide the connected device name, and destroying the activity stops device output
 * and closes the database.
 */
package com.garnetec.base_library.custom;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.blankj.utilcode.util.GsonUtils;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lxj.xpopup.XPopup;
import com.garnetec.base_library.R;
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
import com.garnetec.base_library.dao.CustomV2MyCreateBeanDao;
import com.garnetec.base_library.dao.DaoMaster;
import com.garnetec.base_library.dao.DaoSession;
import com.garnetec.base_library.databinding.CustomV2LastActivityBinding;
import com.garnetec.base_library.kegel.tools.TimeTools;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen that owns the round state between OK presses: the current selection in the OK button's
 * tag, the previous selection, and the creation being built.
 */
public class CustomV2Activity extends BaseBackActivity {

    private CustomV2LastActivityBinding binding;
    /**
     * Pages of the pager, in order: the index is the page position and matches the title at the
     * same index in titleStrs.
     */
    private final ArrayList<BaseFragment> fragments = new ArrayList<>();
    private final ArrayList<String> titleStrs = new ArrayList<>();
    /**
     * Creation being assembled across OK presses; created on the first press and set back to null
     * after the save dialog is confirmed or cancelled.
     */
    private CustomV2MyCreateBean currMyCreateBean;
    /**
     * Selection from the previous OK press; a mode set there but null now produces an empty-bytes
     * entry, so the sequence records that mode being switched off.
     */
    private CustomV2OkBean lastV2OkBean;
    /**
     * Assigned in onCreateView when the database is opened; onDestroy closes that database through
     * it.
     */
    private CustomV2MyCreateBeanDao myCreateBeanDao;

    @Override
    public String getViewTitleStr() {
        return getString(R.string.zcms);
    }

    @Override
    public View getBindRootView() {
        binding = CustomV2LastActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onDestroy() {
        // Device output is stopped first so nothing keeps running after the screen is gone; the
        // DAO's database is closed before the base class finishes destruction.
        bleManager.sendStopAllBytes();
        myCreateBeanDao.getDatabase().close();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(CustomV2Event customV2Event) {
        CustomV2OkBean okBean;
        // The selection bean is created on demand, so the first event after an OK press (which
        // clears the tag) starts an empty selection rather than reusing the old one.
        if (binding.okButton.getTag() == null){
            okBean = new CustomV2OkBean();
            binding.okButton.setTag(okBean);
        } else {
            okBean = (CustomV2OkBean) binding.okButton.getTag();
        }
        switch (customV2Event.getEventEnum()){
            // Refresh_Cancel clears the bytes of the one mode named by the event; a mode value not
            // matched below changes nothing. Any enum value without a case, such as Refresh_OK,
            // only leaves the bean created.
            case Refresh_Cancel:
                if (customV2Event.getModeEvent() == CustomV2Event.CustomV2ModeEvent.STRETCH_MODE)
                    okBean.setStretch_bytes(null);
                else if (customV2Event.getModeEvent() == CustomV2Event.CustomV2ModeEvent.GUNLOCK_MODE)
                    okBean.setGunlock_bytes(null);
                else if (customV2Event.getModeEvent() == CustomV2Event.CustomV2ModeEvent.FLAP_MODE)
                    okBean.setFlap_bytes(null);
                else if (customV2Event.getModeEvent() == CustomV2Event.CustomV2ModeEvent.SUCK_MODE)
                    okBean.setSuck_bytes(null);
                else if (customV2Event.getModeEvent() == CustomV2Event.CustomV2ModeEvent.VIBRATE_MODE)
                    okBean.setVibrate_bytes(null);
                else if (customV2Event.getModeEvent() == CustomV2Event.CustomV2ModeEvent.SWAY_MODE)
                    okBean.setSway_bytes(null);
                else if (customV2Event.getModeEvent() == CustomV2Event.CustomV2ModeEvent.ROTATE_MODE)
                    okBean.setRotate_bytes(null);
                // Whether OK is enabled is recomputed from the bean after each change, so clearing
                // the last chosen mode can disable it again.
                binding.okButton.setEnabled(okBean.isShowOK());
                break;
            // Refresh_Mode stores the event's bytes under its mode, replacing any earlier bytes
            // for that mode in the same round.
            case Refresh_Mode:
                if (customV2Event.getModeEvent() == CustomV2Event.CustomV2ModeEvent.STRETCH_MODE)
                    okBean.setStretch_bytes(customV2Event.getBytes());
                else if (customV2Event.getModeEvent() == CustomV2Event.CustomV2ModeEvent.GUNLOCK_MODE)
                    okBean.setGunlock_bytes(customV2Event.getBytes());
                else if (customV2Event.getModeEvent() == CustomV2Event.CustomV2ModeEvent.FLAP_MODE)
                    okBean.setFlap_bytes(customV2Event.getBytes());
                else if (customV2Event.getModeEvent() == CustomV2Event.CustomV2ModeEvent.SUCK_MODE)
                    okBean.setSuck_bytes(customV2Event.getBytes());
                else if (customV2Event.getModeEvent() == CustomV2Event.CustomV2ModeEvent.VIBRATE_MODE)
                    okBean.setVibrate_bytes(customV2Event.getBytes());
                else if (customV2Event.getModeEvent() == CustomV2Event.CustomV2ModeEvent.SWAY_MODE)
                    okBean.setSway_bytes(customV2Event.getBytes());
                else if (customV2Event.getModeEvent() == CustomV2Event.CustomV2ModeEvent.ROTATE_MODE)
                    okBean.setRotate_bytes(customV2Event.getBytes());
                binding.okButton.setEnabled(okBean.isShowOK());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BleStateEventBean stateEventBean) {
        // The device name line is only touched when one of the two app mode flags is set; on
        // disconnect INVISIBLE hides it but keeps its layout space.
        switch (stateEventBean.getMsgBus()) {
            case BleEvent_Connected:
                if (BaseApplication.isBeYourLoverMode || BaseApplication.isSvakomMode) {
                    binding.deviceName.setVisibility(View.VISIBLE);
                    binding.deviceName.setText(bleManager.currConnectBean.getDeviceName());
                }
                break;
            case BleEvent_DisConnect:
                if (BaseApplication.isBeYourLoverMode || BaseApplication.isSvakomMode) {
                    binding.deviceName.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    /**
     * The dialog cannot be closed with back or an outside touch, so the user must either confirm
     * or cancel at 100%.
     */
    private void showSaveDialog() {
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asInputConfirm("", getString(R.string.sfbcbc), "", getString(R.string.msmc),
                        name -> {
                            // An empty name is replaced by a default string resource, so a saved
                            // creation always has a name.
                            if (TextUtils.isEmpty(name)) name = getString(R.string.wmm);
                            // Saving needs a creation with a send-data list; the list is
                            // serialized to JSON with GsonUtils into the content field, and the
                            // data field gets the current time string from TimeTools.
                            if (currMyCreateBean != null && currMyCreateBean.getSendDataList() != null){
                                currMyCreateBean.setContent(GsonUtils.toJson(currMyCreateBean.getSendDataList()));
                                currMyCreateBean.setName(name);
                                currMyCreateBean.setData(TimeTools.getDataStr());
                                // The source device is the connected device's name, or the literal
                                // "Unknown" when Bluetooth is not connected at save time.
                                if (bleManager.isBleConnected())
                                    currMyCreateBean.setFormDevice(bleManager.currConnectBean.getDeviceName());
                                else currMyCreateBean.setFormDevice("Unknown");
                                // The row is inserted before it is posted, so subscribers for
                                // CustomV2MyCreateBean receive a bean that is already stored.
                                myCreateBeanDao.insert(currMyCreateBean);
                                EventBus.getDefault().post(currMyCreateBean);

                                // Both beans are cleared and the progress drops to 0, so the next
                                // OK press starts a new creation with no empty entries carried
                                // over from the saved one.
                                currMyCreateBean = null;
                                lastV2OkBean = null;
                                binding.waveLoadingView.setProgressValue(0);
                                binding.waveLoadingView.setCenterTitle("0%");
                                binding.waveLoadingView.setCenterTitleColor(Color.parseColor(""));
                            }
                        },
                        () -> {
                            // Cancel discards the whole five-round creation the same way and
                            // stores nothing.
                            currMyCreateBean = null;
                            lastV2OkBean = null;
                            binding.waveLoadingView.setProgressValue(0);
                            binding.waveLoadingView.setCenterTitle("0%");
                            binding.waveLoadingView.setCenterTitleColor(Color.parseColor(""));
                        }, 0)
                .show();
    }


    @Override
    public void onCreateView(Bundle bundle) {
        // Shows the device name at startup if a device is already connected, as the connected
        // event may have come before this screen existed.
        if ((BaseApplication.isSvakomMode || BaseApplication.isBeYourLoverMode) && bleManager.isBleConnected()){
            binding.deviceName.setVisibility(View.VISIBLE);
            binding.deviceName.setText(bleManager.currConnectBean.getDeviceName());
        }

        SharedPreferences settingPreferences = getSharedPreferences("setting", MODE_PRIVATE);
        // The stored flag is true once the tip has been shown; the default false makes the tip
        // appear on the first visit only, and it is written right after showing.
        boolean isFirstCustomDialog = settingPreferences.getBoolean("isFirst_Custom_Dialog", false);
        if (!isFirstCustomDialog){
            new XPopup.Builder(this)
                    .isDestroyOnDismiss(true)
                    .asCustom(new CustomV2TipDialog(this))
                    .show();
            settingPreferences.edit().putBoolean("isFirst_Custom_Dialog", true).apply();
        }

        binding.okButton.setOnClickListener(v -> {
            // The creation is started on the first press of a round sequence and reused by later
            // presses until saved or cancelled.
            if (currMyCreateBean == null) currMyCreateBean = new CustomV2MyCreateBean();
            // Device output is stopped before the selection is recorded and the event is posted.
            bleManager.sendStopAllBytes();
            CustomV2Event customV2Event = new CustomV2Event(CustomV2Event.CustomV2EventEnum.Refresh_OK);
            EventBus.getDefault().post(customV2Event);
            CustomV2OkBean okBean = (CustomV2OkBean) binding.okButton.getTag();
            CusModeBean cusModeBean = null;
            // Entries are timestamped from the click time in a fixed order: vibrate, flap,
            // stretch, suck, gunlock, sway, rotate. Example: vibrate set, flap set last press but
            // null now, stretch set gives vibrate at t, an empty flap entry at t+120 and stretch
            // at t+240.
            long time = System.currentTimeMillis();
            if (okBean.getVibrate_bytes() != null) {
                cusModeBean = new CusModeBean();
                cusModeBean.setBytes(okBean.getVibrate_bytes());
                cusModeBean.setTime(time);
                currMyCreateBean.addCustomBeanToList(cusModeBean);
                // After a real entry vibrate steps 120 ms and the other modes step 100 ms; after
                // an empty entry every mode steps 120 ms.
                time += 120L;
            } else if (lastV2OkBean != null && lastV2OkBean.getVibrate_bytes() != null) {
                cusModeBean = new CusModeBean();
                cusModeBean.setBytes(new byte[]{});
                cusModeBean.setTime(time);
                currMyCreateBean.addCustomBeanToList(cusModeBean);
                time += 120L;
            }
            if (okBean.getFlap_bytes() != null) {
                cusModeBean = new CusModeBean();
                cusModeBean.setBytes(okBean.getFlap_bytes());
                cusModeBean.setTime(time);
                currMyCreateBean.addCustomBeanToList(cusModeBean);
                time += 100L;
            } else if (lastV2OkBean != null && lastV2OkBean.getFlap_bytes() != null) {
                cusModeBean = new CusModeBean();
                cusModeBean.setBytes(new byte[]{});
                cusModeBean.setTime(time);
                currMyCreateBean.addCustomBeanToList(cusModeBean);
                time += 120L;
            }
            if (okBean.getStretch_bytes() != null) {
                cusModeBean = new CusModeBean();
                cusModeBean.setBytes(okBean.getStretch_bytes());
                cusModeBean.setTime(time);
                currMyCreateBean.addCustomBeanToList(cusModeBean);
                time += 100L;
            } else if (lastV2OkBean != null && lastV2OkBean.getStretch_bytes() != null) {
                cusModeBean = new CusModeBean();
                cusModeBean.setBytes(new byte[]{});
                cusModeBean.setTime(time);
                currMyCreateBean.addCustomBeanToList(cusModeBean);
                time += 120L;
            }
            if (okBean.getSuck_bytes() != null) {
                cusModeBean = new CusModeBean();
                cusModeBean.setBytes(okBean.getSuck_bytes());
                cusModeBean.setTime(time);
                currMyCreateBean.addCustomBeanToList(cusModeBean);
                time += 100L;
            } else if (lastV2OkBean != null && lastV2OkBean.getSuck_bytes() != null) {
                cusModeBean = new CusModeBean();
                cusModeBean.setBytes(new byte[]{});
                cusModeBean.setTime(time);
                currMyCreateBean.addCustomBeanToList(cusModeBean);
                time += 120L;
            }
            if (okBean.getGunlock_bytes() != null) {
                cusModeBean = new CusModeBean();
                cusModeBean.setBytes(okBean.getGunlock_bytes());
                cusModeBean.setTime(time);
                currMyCreateBean.addCustomBeanToList(cusModeBean);
                time += 100L;
            } else if (lastV2OkBean != null && lastV2OkBean.getGunlock_bytes() != null) {
                cusModeBean = new CusModeBean();
                cusModeBean.setBytes(new byte[]{});
                cusModeBean.setTime(time);
                currMyCreateBean.addCustomBeanToList(cusModeBean);
                time += 120L;
            }
            if (okBean.getSway_bytes() != null) {
                cusModeBean = new CusModeBean();
                cusModeBean.setBytes(okBean.getSway_bytes());
                cusModeBean.setTime(time);
                currMyCreateBean.addCustomBeanToList(cusModeBean);
                time += 100L;
            } else if (lastV2OkBean != null && lastV2OkBean.getSway_bytes() != null){
                cusModeBean = new CusModeBean();
                cusModeBean.setBytes(new byte[]{});
                cusModeBean.setTime(time);
                currMyCreateBean.addCustomBeanToList(cusModeBean);
                time += 120L;
            }
            // Rotate is the last mode in the order, so no step follows its entry.
            if (okBean.getRotate_bytes() != null) {
                cusModeBean = new CusModeBean();
                cusModeBean.setBytes(okBean.getRotate_bytes());
                cusModeBean.setTime(time);
                currMyCreateBean.addCustomBeanToList(cusModeBean);
            } else if (lastV2OkBean != null && lastV2OkBean.getRotate_bytes() != null){
                cusModeBean = new CusModeBean();
                cusModeBean.setBytes(new byte[]{});
                cusModeBean.setTime(time);
                currMyCreateBean.addCustomBeanToList(cusModeBean);
            }
            // The finished selection becomes the previous one, and the tag is cleared so the next
            // CustomV2Event creates a fresh bean; OK stays disabled until an event makes isShowOK
            // true.
            lastV2OkBean = (CustomV2OkBean) binding.okButton.getTag();
            binding.okButton.setTag(null);
            binding.okButton.setEnabled(false);
            // Each press adds 20 to the progress, so five presses from 0 reach 100; the centre
            // title shows the new value, and the title colour turns white from 60 up.
            binding.waveLoadingView.setProgressValue(binding.waveLoadingView.getProgressValue() + 20);
            binding.waveLoadingView.setCenterTitle(binding.waveLoadingView.getProgressValue() + "%");
            if (binding.waveLoadingView.getProgressValue() >= 60)
                binding.waveLoadingView.setCenterTitleColor(Color.WHITE);
            else binding.waveLoadingView.setCenterTitleColor(Color.parseColor(""));
            // The save dialog opens only when the progress is exactly 100.
            if (binding.waveLoadingView.getProgressValue() == 100) showSaveDialog();
        });


        // Opens or creates the named database through the DAO helper, then builds a session whose
        // DAO is kept in a field for inserts and for closing in onDestroy.
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(this, "custom-v2-creation-db-2", null);
        SQLiteDatabase db = devOpenHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();
        myCreateBeanDao = daoSession.getCustomV2MyCreateBeanDao();


        // Title order must match the order the fragments are added below, as both lists are read
        // by position.
        titleStrs.add(getString(R.string.czms));
        titleStrs.add(getString(R.string.wdcz));

        CreationFragment creationFragment = new CreationFragment();
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(titleStrs.get(0)));
        fragments.add(creationFragment);

        MyCreationFragment myCreationFragment = new MyCreationFragment();
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(titleStrs.get(1)));
        fragments.add(myCreationFragment);

        // The tip dialog can be reopened at any time from the tips view, independent of the
        // first-visit flag.
        binding.customTips.setOnClickListener(v -> new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asCustom(new CustomV2TipDialog(this))
                .show());

        // A limit of 2 keeps both pages alive while the user switches tabs, so neither page is
        // rebuilt.
        binding.viewPager.setOffscreenPageLimit(2);
        // The adapter hands out the stored fragment instances by position, and its item count
        // follows the fragments list.
        binding.viewPager.setAdapter(new FragmentStateAdapter(CustomV2Activity.this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });
        // On attach the mediator fills the tab layout from the adapter, and this strategy labels
        // position 0 with the first title and every other position with the second.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> {
            if (position == 0) {
                tab.setText(titleStrs.get(0));
            } else {
                tab.setText(titleStrs.get(1));
            }
        }).attach();
    }

}

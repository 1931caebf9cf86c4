/*
 * Mode-picker grid. With a device connected, the list comes from the connected bean and may get a
 * long-distance entry appended; without one, a fixed offline list is built. Tapping an item
 * highlights it and dispatches on its TypeMode to a goto method, most of which send a stop-all
 * command to the device before launching the next screen. Remote mode starts an asynchronous
 * socket connection, and its outcome arrives later through busMessageEventBus, which reacts only
 * if this screen is still on top.
 */
package com.garnetec.base_library.home;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.AutoActivity;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.base.BaseBackActivity;
import com.garnetec.base_library.connect.tools.SystemTools;
import com.garnetec.base_library.custom.CustomV1Activity;
import com.garnetec.base_library.custom.CustomV2Activity;
import com.garnetec.base_library.databinding.HomeActivityPlayBinding;
import com.garnetec.base_library.free.FreeActivity;
import com.garnetec.base_library.heat.HeatActivity;
import com.garnetec.base_library.home.adapter.PlayListAdapter;
import com.garnetec.base_library.kegel.KegelActivity;
import com.garnetec.base_library.login.LoginActivity;
import com.garnetec.base_library.login.bean.IUser;
import com.torverix.local_music.music.MusicActivity;
import com.garnetec.base_library.remote.dialog.RoomListDialog;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.base_library.remote.manager.SocketEvent;
import com.garnetec.base_library.remote.manager.SocketEventBus;
import com.garnetec.base_library.sound.SoundActivity;
import com.garnetec.base_library.views.LoadingHubManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayActivity extends BaseBackActivity {

    private HomeActivityPlayBinding binding;
    /**
     * In the connected case this is the list returned by currConnectBean.getPlayBeans(), so the
     * entry appended below goes into that list.
     */
    private ArrayList<PlayBean> playBeans;
    private PlayListAdapter adapter;

    @Override
    public View getBindRootView() {
        binding = HomeActivityPlayBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public String getViewTitleStr() {
        return "";
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        if (bleManager.isBleConnected()) {
            playBeans = bleManager.currConnectBean.getPlayBeans();
            // isBeYourLoverMode always appends the long-distance entry to a non-empty list;
            // isSvakomMode does so only when SystemTools.isAppZh() is false. The last-item check
            // prevents duplicates if the same list comes back again: [FREE, AUTO] becomes [FREE,
            // AUTO, LONG_DISTANCE], and a second pass leaves it unchanged. An empty list gets
            // nothing.
            if (BaseApplication.isBeYourLoverMode) {
                if (!playBeans.isEmpty()) {
                    if (playBeans.get(playBeans.size() - 1).getType() != PlayBean.TypeMode.LONG_DISTANCE_MODE) {
                        PlayBean playBean = new PlayBean();
                        playBean.setNameStr(StringUtils.getString(R.string.fjms));
                        playBean.setTopDrawable(AppCompatResources.getDrawable(BaseApplication.getInstance(), R.drawable.play_long_distance_img));
                        playBean.setType(PlayBean.TypeMode.LONG_DISTANCE_MODE);
                        playBeans.add(playBean);
                    }
                }
            } else if (BaseApplication.isSvakomMode) {
                if (!SystemTools.isAppZh()) {
                    if (!playBeans.isEmpty()) {
                        if (playBeans.get(playBeans.size() - 1).getType() != PlayBean.TypeMode.LONG_DISTANCE_MODE) {
                            PlayBean playBean = new PlayBean();
                            playBean.setNameStr(StringUtils.getString(R.string.fjms));
                            playBean.setTopDrawable(AppCompatResources.getDrawable(BaseApplication.getInstance(), R.drawable.play_long_distance_img));
                            playBean.setType(PlayBean.TypeMode.LONG_DISTANCE_MODE);
                            playBeans.add(playBean);
                        }
                    }
                }
            }
        } else {
            // Offline list: free, auto, music and sound, plus kegel only when isZh(this) is true,
            // giving four or five items.
            playBeans = new ArrayList<>();
            playBeans.add(PlayBean.getFreeBean());
            playBeans.add(PlayBean.getAutoBean());
            playBeans.add(PlayBean.getMusicBean());
            playBeans.add(PlayBean.getSoundBean());
            if (SystemTools.isZh(this)) {
                playBeans.add(PlayBean.getKegelBean());
            }
        }

        adapter = new PlayListAdapter(playBeans);
        binding.playGridView.setAdapter(adapter);
        // The position indexes playBeans directly because the adapter was built from that same
        // list. notifyDataSetChanged redraws the new highlight, and a TypeMode with no case does
        // nothing after highlighting.
        binding.playGridView.setOnItemClickListener((parent, view, position, id) -> {
            adapter.setSelectIndex(position);
            adapter.notifyDataSetChanged();
            PlayBean playBean = playBeans.get(position);
            switch (playBean.getType()) {
                case FREE_MODE:
                    gotoFreeMode();
                    break;
                case HEAT_MODE:
                    startActivity(new Intent(PlayActivity.this, HeatActivity.class));
                    break;
                case AUTO_MODE:
                    gotoAutoMode();
                    break;
                case KEGEL_MODE:
                    gotoKegelMode();
                    break;
                case MUSIC_MODE:
                    gotoMusicMode();
                    break;
                case REMOTE_MODE:
                    gotoRemoteMode();
                    break;
                case CUSTOM_MODE:
                    gotoCustomMode();
                    break;
                case SOUND_MODE:
                    gotoSoundMode();
                    break;
                case Pressure_MODE:
                    gotoPressureMode();
                    break;
                case LONG_DISTANCE_MODE:
                    gotoLongDistance();
                    break;
                case H5_GAME_MODE:
                    gotoH5GameMode();
                    break;
                case ROTATE_MODE:
                    gotoRotateMode();
                    break;
            }
        });
    }

    /**
     * Every goto method except gotoRemoteMode calls sendStopAllBytes as its first step; the
     * HEAT_MODE case in the click switch opens its screen without it.
     */
    public void gotoRotateMode() {
        bleManager.sendStopAllBytes();
        startActivity(new Intent(this, RotateActivity.class));
    }

    public void gotoH5GameMode() {
        bleManager.sendStopAllBytes();
        Intent intent = new Intent();
        // Opened by class name through a ComponentName in this package, so no compile-time
        // reference is needed.
        intent.setComponent(new ComponentName(getPackageName(), "com.torverix.h5_game.H5GameListActivity"));
        startActivity(intent);
    }

    public void gotoPressureMode() {
        bleManager.sendStopAllBytes();
        startActivity(new Intent(this, PressureActivity.class));
    }

    public void gotoAutoMode() {
        bleManager.sendStopAllBytes();
        startActivity(new Intent(this, AutoActivity.class));
    }

    public void gotoMusicMode() {
        bleManager.sendStopAllBytes();
        // Both isSvakomMode and isBeYourLoverMode open the music screen by class name; other modes
        // use the imported MusicActivity class directly.
        if (BaseApplication.isSvakomMode || BaseApplication.isBeYourLoverMode) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(getPackageName(), "com.torverix.local_music.music.MusicActivity"));
            startActivity(intent);
        } else {
            startActivity(new Intent(this, MusicActivity.class));
        }
    }

    public void gotoFreeMode() {
        bleManager.sendStopAllBytes();
        startActivity(new Intent(this, FreeActivity.class));
    }

    public void gotoLongDistance() {
        bleManager.sendStopAllBytes();
        // The stop command is sent before the login check, so it is sent even when the user is
        // sent to LoginActivity instead.
        if (!IUser.getInstance().isLogin()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(getPackageName(), "com.torverix.remote_library.LongDistanceStartActivity"));
        startActivity(intent);
    }

    public void gotoSoundMode() {
        bleManager.sendStopAllBytes();
        startActivity(new Intent(this, SoundActivity.class));
    }

    /**
     * The only mode that checks the connection itself: with no connection it shows a toast and
     * sends nothing. Otherwise the loading hub stays up until busMessageEventBus handles a
     * connected or error event.
     */
    public void gotoRemoteMode() {
        if (!bleManager.isBleConnected()) {
            Toast.makeText(this, getString(R.string.cjfjzq), Toast.LENGTH_SHORT).show();
            return;
        }
        bleManager.sendStopAllBytes();
        LoadingHubManager.ShowLoadingHub(this);
        RemoteManager.getInstance().openConnect();
    }

    public void gotoCustomMode() {
        bleManager.sendStopAllBytes();
        // isSvakomMode opens CustomV2Activity, isBeYourLoverMode opens a CustomV2Activity by class
        // name, and all other modes open CustomV1Activity.
        if (BaseApplication.isSvakomMode) {
            startActivity(new Intent(this, CustomV2Activity.class));
        } else if (BaseApplication.isBeYourLoverMode) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(getPackageName(), "com.garnetec.beyourlover.custom.CustomV2Activity"));
            startActivity(intent);
        } else {
            startActivity(new Intent(this, CustomV1Activity.class));
        }
    }

    public void gotoKegelMode() {
        bleManager.sendStopAllBytes();
        startActivity(new Intent(this, KegelActivity.class));
    }

    /**
     * Runs on the main thread. A connected event hides the hub and opens RoomListDialog, which
     * back press and outside touches cannot dismiss. A connect error hides the hub and shows a
     * toast. Both react only when the app is in the foreground with a PlayActivity on top; every
     * other event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(SocketEventBus eventBean) {
        if (eventBean.getEvent() == SocketEvent.SocketEvent_Connected) {
            if (AppUtils.isAppForeground() && ActivityUtils.getTopActivity() instanceof PlayActivity) {
                LoadingHubManager.HiddenLoadingHub();
                new XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                        .isDestroyOnDismiss(true).asCustom(new RoomListDialog(this)).show();
            }
        } else if (eventBean.getEvent() == SocketEvent.SocketEvent_ConnectError) {
            if (AppUtils.isAppForeground() && ActivityUtils.getTopActivity() instanceof PlayActivity) {
                LoadingHubManager.HiddenLoadingHub();
                Toast.makeText(this, getString(R.string.ycljcc), Toast.LENGTH_SHORT).show();
            }
        }
    }
}

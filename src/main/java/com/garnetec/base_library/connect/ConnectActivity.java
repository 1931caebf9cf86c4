/*
 * Runs the app's connection screen, where the user scans for a BLE device, connects to it and then
 * goes home, plays without a device, or joins a remote room. onCreateView starts a scan only if
 * permissions, Bluetooth and any location check are already satisfied, and wires the buttons.
 * Permission requests made by the list button come back through onRequestPermissionsResult, which
 * reruns the same checks before scanning. Two main-thread EventBus subscribers react to BLE state
 * changes and socket events; both read the shared bleManager from BaseActivity. onStop halts any
 * scan, and a double back press tears down bleManager and ends the process.
 */
package com.garnetec.base_library.connect;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseActivity;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.busmsg.BleStateEventBean;
import com.garnetec.base_library.connect.dialog.DeviceListDialog;
import com.garnetec.base_library.connect.dialog.LocationDialog;
import com.garnetec.base_library.connect.dialog.PrivateDialog;
import com.garnetec.base_library.connect.tools.BluetoothTools;
import com.garnetec.base_library.connect.tools.SystemTools;
import com.garnetec.beyourlover.databinding.ConnectActivityBinding;
import com.garnetec.base_library.home.HomeActivity;
import com.garnetec.base_library.home.PlayActivity;
import com.garnetec.base_library.login.LoginActivity;
import com.garnetec.base_library.login.bean.IUser;
import com.garnetec.base_library.music.manager.MusicEventBus;
import com.garnetec.base_library.pop.PermissionHintPopup;
import com.garnetec.base_library.remote.RemoteActivity;
import com.garnetec.base_library.remote.dialog.RoomListDialog;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.base_library.remote.manager.SocketEvent;
import com.garnetec.base_library.remote.manager.SocketEventBus;
import com.garnetec.base_library.setting.SettingActivity;
import com.garnetec.base_library.views.CusXPopupCallback;
import com.garnetec.base_library.views.LoadingHubManager;
import com.garnetec.base_library.views.TipHubMode;
import com.garnetec.base_library.views.TipsHubManager;
import com.garnetec.base_library.web.WebViewActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * All scan and connection state lives in the inherited bleManager; the only state this screen
 * keeps itself is the view binding and the back-press timestamp.
 */
public class ConnectActivity extends BaseActivity {

    /**
     * Null until getBindRootView runs. onCreateView, initToolbar and both event subscribers
     * dereference it, so it must be assigned first.
     */
    private ConnectActivityBinding binding;
    /**
     * 定位权限
     */
    public static final int REQUEST_LOCATION_PERMISSION = 100;
    /**
     * 查找、连接附近设备权限
     */
    public static final int REQUEST_SCAN_PERMISSION = 101;
    /**
     * Inflates the layout and keeps the binding so later code can reach views as fields; the root
     * view it returns is what the screen displays.
     */
    @Override
    public View getBindRootView() {
        //绑定当前布局
       binding = ConnectActivityBinding.inflate(getLayoutInflater());
       return binding.getRoot();
    }

    /**
     * Runs in this order: an automatic scan when every precondition already holds, first-run
     * dialogs, entrance animations, click wiring, the connected-state label, and the notification
     * permission request. It asks for no Bluetooth or location permission, so a fresh install does
     * not scan until the user taps a button.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // On the branch SystemTools.isAndroidS selects, scanning needs both BLUETOOTH_SCAN and
        // BLUETOOTH_CONNECT granted and Bluetooth on. The else branch relies on fine location
        // instead.
        if (SystemTools.isAndroidS()) {
            if ((ContextCompat.checkSelfPermission(ConnectActivity.this, android.Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(ConnectActivity.this, android.Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) && BluetoothTools.isBluetoothOn(this)) {
                //判断特殊机型
                if (SystemTools.isHarmonyOs()) {
                    // When SystemTools.isHarmonyOs is true, location service must also be on. The
                    // list button and the scan-permission result apply the same extra check.
                    if (BluetoothTools.isGpsEnable(this)) {
                        bleManager.startLDeviceScan();
                    }
                } else {
                    bleManager.startLDeviceScan();
                }
            }
        } else {
            // All three must hold: fine location granted, Bluetooth on and location service
            // enabled. If any is missing, nothing starts until the user acts.
            if ((ContextCompat.checkSelfPermission(ConnectActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) && BluetoothTools.isBluetoothOn(this) && BluetoothTools.isGpsEnable(this)) {
                bleManager.startLDeviceScan();
            }
        }

        //首次打开APP弹窗提示
        SharedPreferences mShare = getSharedPreferences("setting",
                Context.MODE_PRIVATE);
        // Defaults to false when absent, so the dialogs below show on each launch until "isFirst"
        // is stored as true in the "setting" preferences. This class only reads the flag.
        final boolean isFirst = mShare.getBoolean("isFirst", false);
        if (!isFirst) {
            // When SystemTools.isZh is true, PrivateDialog is shown with back press and outside
            // touch disabled, so the user has to answer it.
            if (SystemTools.isZh(this)) {
                PrivateDialog privateDialog = new PrivateDialog(this);
                new XPopup.Builder(this)
                        .isDestroyOnDismiss(true)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(privateDialog)
                        .show();
            } else {
                // Outside that locale, LocationDialog appears only below Android 12, the range
                // where scanning depends on location.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    LocationDialog locationDialog = new LocationDialog(this);
                    new XPopup.Builder(this).isDestroyOnDismiss(true).asCustom(locationDialog).show();
                }
            }
        }
//      实现连接按钮View动画
        binding.connectLogoImageView.setScaleX(0);
        binding.connectLogoImageView.setScaleY(0);
        // Each of the four buttons starts at scale 0 and grows to full size over 600 ms after a
        // 300 ms delay. The decelerate interpolator slows the growth as it nears scale 1.
        ViewCompat.animate(binding.connectLogoImageView).scaleY(1).scaleX(1).setInterpolator(new DecelerateInterpolator()).setStartDelay(300).setDuration(600).start();

        binding.remoteBtn.setScaleX(0);
        binding.remoteBtn.setScaleY(0);
        ViewCompat.animate(binding.remoteBtn).scaleY(1).scaleX(1).setInterpolator(new DecelerateInterpolator()).setStartDelay(300).setDuration(600).start();

        binding.scanBtn.setScaleX(0);
        binding.scanBtn.setScaleY(0);
        ViewCompat.animate(binding.scanBtn).scaleY(1).scaleX(1).setInterpolator(new DecelerateInterpolator()).setStartDelay(300).setDuration(600).start();

        binding.visitorBtn.setScaleX(0);
        binding.visitorBtn.setScaleY(0);
        ViewCompat.animate(binding.visitorBtn).scaleY(1).scaleX(1).setInterpolator(new DecelerateInterpolator()).setStartDelay(300).setDuration(600).start();

        //连接按钮：已连接则进入首页，否则开始/停止扫描
        binding.scanBtn.setOnClickListener(view -> {
            // One button covers three states. Connected opens home, scanning stops the scan, and
            // idle lets bleManager check permissions before scanning. The BLE subscriber keeps its
            // label in step.
            if (bleManager.isBleConnected()) {
                goHomeIntent();
            } else {
                if (bleManager.isScanningBLE()) {
                    bleManager.stopScanBluetooth();
                } else {
                    bleManager.checkPermissionAndStartScanBle(ConnectActivity.this);
                }
            }
        });

        // The room button and room layout are found by tag rather than binding fields. Any lookup
        // may return null, which skips that step.
        if (BaseApplication.isSvakomMode || BaseApplication.isBeYourLoverMode){
            // The room layout is hidden only when isSvakomMode and SystemTools.isAppZh are both
            // true.
            if (BaseApplication.isSvakomMode && SystemTools.isAppZh()){
                RelativeLayout voiceRootLayout = binding.getRoot().findViewWithTag("room_layout");
                if (voiceRootLayout != null){
                    voiceRootLayout.setVisibility(View.GONE);
                }
            }

            TextView roomBtn = binding.getRoot().findViewWithTag("room_btn");
            //关闭APP内播放
            MusicEventBus.sendMusicEventBus(MusicEventBus.MusicEvent.MusicCloseBackPlay);

            if (roomBtn != null ){
//      实现连接按钮View动画
                ViewCompat.animate(roomBtn).scaleY(1).scaleX(1).setInterpolator(new DecelerateInterpolator()).setStartDelay(300).setDuration(600).start();

                // A BLE connection is required first. A logged-in user then opens an activity
                // given as a class-name string, which is resolved only when startActivity runs,
                // not at compile time; anyone else goes to LoginActivity.
                roomBtn.setOnClickListener(v -> {
                    //                如果设备还没连接，提示连接
                    if (!bleManager.isBleConnected()) {
                        Toast.makeText(ConnectActivity.this, StringUtils.getString(R.string.qxljwj), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (IUser.getInstance().isLogin()){//登录了
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(getPackageName(),
                                "com.torverix.remote_library.LongDistanceStartActivity"));
                        startActivity(intent);
                    } else {//没登录
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                });
            }
        }

        //远程
        binding.remoteBtn.setOnClickListener(view -> {
            //关闭APP内播放
            if (BaseApplication.isSvakomMode || BaseApplication.isBeYourLoverMode){
                // Music is closed only in the two modes that also set up the room button.
                MusicEventBus.sendMusicEventBus(MusicEventBus.MusicEvent.MusicCloseBackPlay);
            }
//            关闭搜索蓝牙
            if (bleManager.isScanningBLE) {
                bleManager.stopScanBluetooth();
            }
            // The loading hub stays up until busMessageEventBus receives SocketEvent_Connected or
            // SocketEvent_ConnectError for the socket opened next; those handlers hide it only
            // while this screen is in the foreground and on top.
            LoadingHubManager.ShowLoadingHub(ConnectActivity.this);
//            连接socket
            RemoteManager.getInstance().openConnect();
        });

        //设置
        binding.setBtn.setOnClickListener(view -> {
            Intent intent;
            // isLiWuMaoMode swaps in a settings screen named by a class-name string; every other
            // mode uses the library SettingActivity.
            if (BaseApplication.isLiWuMaoMode) {
                intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), "com.byl.liwumao.SettingActivity"));
            } else {
                intent = new Intent(ConnectActivity.this, SettingActivity.class);
            }
            startActivity(intent);
        });

        //列表
        binding.listBtn.setOnClickListener(v -> {
            // Checks run in a fixed order, and each failure returns after starting its remedy, so
            // the list opens only on a tap where everything already holds. The order is
            // permissions, location service where required, Bluetooth power, then scan and dialog.
            if (SystemTools.isAndroidS()) {
                if ((ContextCompat.checkSelfPermission(ConnectActivity.this, android.Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(ConnectActivity.this, android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)) {
                    // The explanation popup opens alongside the system request.
                    // onRequestPermissionsResult closes it with DissmissPermissionHintPopup for
                    // either request code.
                    ActivityCompat.requestPermissions(ConnectActivity.this, new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}, REQUEST_SCAN_PERMISSION);
                    if (SystemTools.isZh(this)) {
                        PermissionHintPopup.ShowPermissionHintPopup(ConnectActivity.this, "查找、连接附近设备权限说明", "App基于蓝牙BLE连接您的玩具，通过蓝牙BLE进行控制玩具的工作和互动，请允许App申请查找、连接附近设备权限请求以连接您的玩具。");
                    }
                    return;
                }
                if (SystemTools.isHarmonyOs()) {
                    if (!BluetoothTools.isGpsEnable(this)) {
                        bleManager.showHintDialog(ConnectActivity.this);
                        return;
                    }
                }
            } else {
                // Location service is checked before the permission here, so while it is off the
                // location permission is never requested.
                if (!BluetoothTools.isGpsEnable(this)) {
                    bleManager.showHintDialog(ConnectActivity.this);
                    return;
                }
                if (ContextCompat.checkSelfPermission(ConnectActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // The result arrives in onRequestPermissionsResult under
                    // REQUEST_LOCATION_PERMISSION, which starts the scan on a grant but does not
                    // open the device list.
                    ActivityCompat.requestPermissions(ConnectActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
                    if (SystemTools.isZh(this)){
                        PermissionHintPopup.ShowPermissionHintPopup(ConnectActivity.this, "位置权限说明", "安卓6-12系统要求,App必须获取位置权限才能搜索到蓝牙设备。我们获取位置权限仅用于搜索蓝牙不会获取位置信息。");
                    }
                    return;
                }
            }

            //若蓝牙未开启，则开启蓝牙
            if (!BluetoothTools.isBluetoothOn(this)) {
                // Uses startActivity, not a result call, so nothing comes back here. The user must
                // tap again once Bluetooth is on.
                Intent startOpenBtt = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivity(startOpenBtt);
                return;
            }

            // A running scan is left as it is rather than restarted; the list dialog opens in
            // either case.
            if (!bleManager.isScanningBLE()) {
                //启动蓝牙搜索
                bleManager.startLDeviceScan();
            }

        //打开设备列表弹窗
            DeviceListDialog deviceListDialog = new DeviceListDialog(this);
            // Destroyed on dismiss, so each tap builds a fresh DeviceListDialog.
            new XPopup.Builder(this)
                    .isDestroyOnDismiss(true)
                    .asCustom(deviceListDialog)
                    .show();
        });

        //游客或直接玩
        binding.visitorBtn.setOnClickListener(view -> {
            Intent intent;
            // Picks the play screen by mode, needing no BLE connection. isLiWuMaoMode is tested
            // before isSvakomMode, so the first wins if both are set.
            if (BaseApplication.isLiWuMaoMode) {
                intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), "com.byl.liwumao.HomeActivity"));
            }else if (BaseApplication.isSvakomMode) {
                intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(),
                        "com.torverix.local_music.music.SpotifyPlayActivity"));
            } else {
                intent = new Intent(this, PlayActivity.class);
            }
            startActivity(intent);
        });

        //去教程
        RelativeLayout connect_help = binding.getRoot().findViewWithTag("connect_help");
        // The tagged help layout may be absent; when present, it opens WebViewActivity with the
        // help URL and title under the "Web_url" and "Web_title" keys.
        if (connect_help != null){
            connect_help.setOnClickListener(view -> {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("Web_url", getString(R.string.help_url));
                intent.putExtra("Web_title", getString(R.string.syjc));
                startActivity(intent);
            });
        }

        // Covers opening this screen while a device is still connected. The label shows connected,
        // and the product type of the current bean is initialised, using the first initialiser
        // when isBeYourLoverMode or isLiWuMaoMode is set.
        if (bleManager.isBleConnected()) {
            binding.scanBtn.setText(getResources().getText(R.string.ylj));
            //对之前连接好的设备进行ProductCode初始化操作
            if (BaseApplication.isBeYourLoverMode || BaseApplication.isLiWuMaoMode) {
                //BYL产品ProductCode初始化
                bleManager.currConnectBean.initBeYourLoverProductType();
            }else {
                //SVAKOM产品ProductCode初始化
                bleManager.currConnectBean.initSVAKOMProductType();
            }
        }

        //申请通知权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {//安卓13及以上
            // Android 13 and later only. Request code 0 matches neither branch of
            // onRequestPermissionsResult, so the answer changes nothing on this screen.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
            }
        }
    }

    @Override
    public void initToolbar() {
        // Uses ImmersionBar to fit the toolbar under the status bar, hide the navigation bar and
        // show dark status icons on a light colour. The toolbar comes from binding, so the layout
        // must already be inflated.
        ImmersionBar.with(this)
                .titleBar(binding.toolbar)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .statusBarColor("#f8f8f8")//顶部和状态栏颜色
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * 总线接收函数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(SocketEventBus socketEventBus) {
        // Runs on the main thread, so it can touch views and start activities. Connected and
        // ConnectError act only when the app is in the foreground with this screen on top, which
        // keeps their dialog and toast off other screens. Join, recover and create act regardless.
        if (socketEventBus.getEvent() == SocketEvent.SocketEvent_Connected) {
//        socket连接成功
            if (AppUtils.isAppForeground() && ActivityUtils.getTopActivity() instanceof ConnectActivity) {
//            隐藏loading隐藏
                LoadingHubManager.HiddenLoadingHub();
//            房间列表弹窗
                RoomListDialog roomListDialog = new RoomListDialog(this);
                // The room list cannot be closed by back press or outside touch.
                new XPopup.Builder(this)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .isDestroyOnDismiss(true)
                        .asCustom(roomListDialog)
                        .show();
            }
        } else if (socketEventBus.getEvent() == SocketEvent.SocketEvent_ConnectError) {
//        socket连接错误
            if (AppUtils.isAppForeground() && ActivityUtils.getTopActivity() instanceof ConnectActivity) {
//            隐藏loading隐藏
                LoadingHubManager.HiddenLoadingHub();
                Toast.makeText(this, getString(R.string.ycljcc), Toast.LENGTH_SHORT).show();
            }
        } else if (socketEventBus.getEvent() == SocketEvent.SocketEvent_JoinSuccess) {
//        加入房间成功
            Intent intent = new Intent(this, RemoteActivity.class);
            // Joining passes false for isShowSharpDialog, and creating (below) passes true.
            // Otherwise the two launches are identical.
            intent.putExtra("isShowSharpDialog", false);
            startActivity(intent);
            // The local device name goes to the room only when a BLE device is connected and its
            // bean is non-null. The room name list is then queried 500 ms later on the main
            // looper.
            RemoteManager remoteManager = RemoteManager.getInstance();
//            如果手机有本地连接设备，则发送给远方
            if (bleManager.isBleConnected() && bleManager.currConnectBean != null) {
                remoteManager.sendConnectNameToRoom(bleManager.currConnectBean.getDeviceName());
            }
//            查询当前房间名称列表
            new Handler(Looper.getMainLooper()).postDelayed(remoteManager::queryRoomNameList, 500);
        } else if (socketEventBus.getEvent() == SocketEvent.SocketEvent_RecoverSuccess) {
//        断线重连成功
            if (!((ActivityUtils.getTopActivity()) instanceof RemoteActivity)) {
                // An already visible RemoteActivity is not started again; the same name report and
                // delayed query as for joining follow.
                startActivity(new Intent(this, RemoteActivity.class));
            }
            RemoteManager remoteManager = RemoteManager.getInstance();
//            如果手机有本地连接设备，则发送给远方
            if (bleManager.isBleConnected() && bleManager.currConnectBean != null) {
                remoteManager.sendConnectNameToRoom(bleManager.currConnectBean.getDeviceName());
            }
//            查询当前房间名称列表
            new Handler(Looper.getMainLooper()).postDelayed(remoteManager::queryRoomNameList, 500);
        } else if (socketEventBus.getEvent() == SocketEvent.SocketEvent_CreateSuccess) {
//        创建房间成功
            Intent intent = new Intent(this, RemoteActivity.class);
            intent.putExtra("isShowSharpDialog", true);
            startActivity(intent);
            RemoteManager remoteManager = RemoteManager.getInstance();
            // Same sequence as joining: report the connected device name if any, then query room
            // names after 500 ms.
            if (bleManager.isBleConnected() && bleManager.currConnectBean != null) {
                remoteManager.sendConnectNameToRoom(bleManager.currConnectBean.getDeviceName());
            }
            new Handler(Looper.getMainLooper()).postDelayed(remoteManager::queryRoomNameList, 500);
        }
    }

    //    动态权限返回处理
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, as from an interrupted request, skips all handling below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 通过requestCode识别出是哪个权限请求,若grantResults不为0，则代表权限被拒绝
        if (grantResults.length > 0) {
            if (requestCode == REQUEST_LOCATION_PERMISSION) {
                // For the location request, the hint popup closes first. A denial offers a confirm
                // dialog whose confirm action opens system settings. A grant runs the same
                // location service, Bluetooth and scan chain as the list button, without opening
                // the list.
                PermissionHintPopup.DissmissPermissionHintPopup();
                // 权限被拒绝
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    new XPopup.Builder(this)
                            .isDestroyOnDismiss(true)
                            .setPopupCallback(new CusXPopupCallback())
                            .asConfirm("", getString(R.string.dwqx), getString(R.string.qx), getString(R.string.qr), () -> {
                                //跳转到手机设置界面
                                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                startActivity(intent);
                            }, null, false)
                            .show();
                } else {
                    //若手机GPS未打开，则提示用户打开"位置服务"
                    if (!BluetoothTools.isGpsEnable(this)) {
                        bleManager.showHintDialog(this);
                        return;
                    }

                    //若蓝牙未开启，则开启蓝牙
                    if (!BluetoothTools.isBluetoothOn(this)) {
                        Intent startOpenBtt = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivity(startOpenBtt);
                        return;
                    }
                    //启动蓝牙搜索
                    bleManager.startLDeviceScan();
                }
            } else if (requestCode == REQUEST_SCAN_PERMISSION) {
                PermissionHintPopup.DissmissPermissionHintPopup();
                // Index 0 is BLUETOOTH_SCAN and index 1 BLUETOOTH_CONNECT, the order the list
                // button requested them. A denial of either shows the same settings dialog.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    new XPopup.Builder(this)
                            .isDestroyOnDismiss(true)
                            .setPopupCallback(new CusXPopupCallback())
                            .asConfirm("", getString(R.string.qxbjj), getString(R.string.qx), getString(R.string.qr), () -> {
                                //跳转到手机设置界面
                                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                startActivity(intent);
                            }, null, false)
                            .show();
                } else if (grantResults.length >= 2 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    new XPopup.Builder(this)
                            .isDestroyOnDismiss(true)
                            .setPopupCallback(new CusXPopupCallback())
                            .asConfirm("", getString(R.string.qxbjj), getString(R.string.qx), getString(R.string.qr), () -> {
                                //跳转到手机设置界面
                                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                startActivity(intent);
                            }, null, false)
                            .show();
                } else {
                    // If checkBluetoothPermissions fails even after both were granted, a dialog
                    // with only a confirm button is shown and no scan starts.
                    if (checkBluetoothPermissions()) {
                        // 权限已授予，可以使用蓝牙功能
                        //若蓝牙未开启，则开启蓝牙
                        if (!BluetoothTools.isBluetoothOn(ConnectActivity.this)) {
                            Intent startOpenBtt = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivity(startOpenBtt);
                            return;
                        }
                        // The adapter is initialised only after the grant and after Bluetooth is
                        // confirmed on, and before any HarmonyOs location check or scan.
                        bleManager.initBluetoothAdapter();

                        if (SystemTools.isHarmonyOs()) {
                            if (!BluetoothTools.isGpsEnable(this)) {
                                bleManager.showHintDialog(this);
                                return;
                            }
                        }

                        //启动蓝牙搜索
                        bleManager.startLDeviceScan();
                    } else {
                        new XPopup.Builder(this)
                                .isDestroyOnDismiss(true)
                                .setPopupCallback(new CusXPopupCallback())
                                .asConfirm("", getString(R.string.qxsddkly), null, getString(R.string.qr), null, null, false)
                                .show();
                    }
                }
            }
        }
    }

    /**
     * From Android 12 only BLUETOOTH_CONNECT counts. Earlier, both BLUETOOTH and BLUETOOTH_ADMIN
     * must be held. Example: on Android 11, holding BLUETOOTH without BLUETOOTH_ADMIN returns
     * false.
     */
    private boolean checkBluetoothPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
        } else {
            return checkSelfPermission(Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Chooses the home screen by mode: isBeYourLoverMode first, then isLiWuMaoMode, else the
     * library HomeActivity. The two mode screens are named by class-name strings, so they resolve
     * only when started.
     */
    private void goHomeIntent() {
        Intent intent;
        if (BaseApplication.isBeYourLoverMode) {
            intent = new Intent();
            intent.setComponent(new ComponentName(getPackageName(), "com.garnetec.beyourlover.home.HomeActivity"));
        }else if (BaseApplication.isLiWuMaoMode) {
            intent = new Intent();
            intent.setComponent(new ComponentName(getPackageName(), "com.byl.liwumao.HomeActivity"));
        } else {
            intent = new Intent(this, HomeActivity.class);
        }
        startActivity(intent);
    }

    /**
     * 总线接收函数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BleStateEventBean bean) {
        // Keeps the scan button label and loading view in step with bleManager. The start and stop
        // scan events change them only while disconnected, so a late scan event never replaces the
        // connected label.
        switch (bean.getMsgBus()) {
            case BleEvent_Connected:
                binding.scanBtn.setText(getResources().getText(R.string.ylj));
                binding.loadView.setVisibility(View.INVISIBLE);
                //判断当前连接的设备
                if (ActivityUtils.getTopActivity() instanceof ConnectActivity) {
                    if (BaseApplication.isLiWuMaoMode && bleManager.currConnectBean.getProductCode() == 240){
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(getPackageName(), "com.byl.liwumao.DV339CActivity"));
                        startActivity(intent);
                    } else {
                        goHomeIntent();
                    }
                }
                // The connected device is submitted only for logged-in users in isSvakomMode or
                // isBeYourLoverMode.
                if (BaseApplication.isSvakomMode || BaseApplication.isBeYourLoverMode) {
                    if (IUser.getInstance().isLogin()) {
                        //提交当前连接的设备
                        BaseApplication.getInstance().submitCurrentConnectDevice(false);
                    }
                }
                break;
            case BleEvent_StopScan:
                if (!bleManager.isBleConnected()) {
                    binding.scanBtn.setText(getResources().getText(R.string.kslj));
                    binding.loadView.setVisibility(View.INVISIBLE);
                }
                break;
            case BleEvent_StarScan:
                if (!bleManager.isBleConnected()) {
                    binding.scanBtn.setText(getResources().getText(R.string.zzlj));
                    binding.loadView.setVisibility(View.VISIBLE);
                }
                break;
            case BleEvent_DisConnect:
                // The toast appears only when getLoadConnectBean returns null. The label resets to
                // the start-connect text either way, and the loading view is left as it was.
                if (bleManager.getLoadConnectBean() == null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.lysqlj), Toast.LENGTH_SHORT).show();
                }
                binding.scanBtn.setText(getResources().getText(R.string.kslj));
                break;
            case BleEvent_OpenBluetooth:
                // Avoids a second scan when one is already running; bleManager's own method
                // handles the permission checks before scanning.
                if (!bleManager.isScanningBLE()) {
                    bleManager.checkPermissionAndStartScanBle(ConnectActivity.this);
                }
                // The tagged state text may be missing from the layout, hence the null check here
                // and in the close branch.
                TextView openTextView = binding.getRoot().findViewWithTag("ble_state_txt");
                if (openTextView != null){
                    openTextView.setText(getString(R.string.lyztykq));
                }
                break;
            case BleEvent_CloseBluetooth:
                TextView closeTextView = binding.getRoot().findViewWithTag("ble_state_txt");
                if (closeTextView != null){
                    closeTextView.setText(getString(R.string.lyztwkq));
                }
                break;
            case BleEvent_ErrorVersion:
                // Shows an info tip hub with the version message; the connection state is not
                // changed here.
                TipsHubManager.ShowTipsHub(this, TipHubMode.Hub_Info, getString(R.string.qsjzzxbb));
                break;
        }
    }

    @Override
    protected void onStop() {
        // Stops scanning whenever the screen leaves view, including when it opens another
        // activity. No method in this class restarts the scan on return; the buttons or the
        // OpenBluetooth event start it again.
        super.onStop();
        //关闭BLE搜索
        if (bleManager.isScanningBLE())
            bleManager.stopScanBluetooth();
    }

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
     * always exceed the 2000 ms window.
     */
    private long exitTime = 0;

    //连续两次点击退出程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A second back press within 2000 ms of the toast destroys bleManager, finishes and ends
        // the process. Example: presses at t and t+1500 exit, while presses at t and t+2500 just
        // show the toast again and reset the timer. super.onKeyDown is not called for back, so its
        // default handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(ConnectActivity.this, getString(R.string.zayctc), Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                bleManager.destroyInit();
                finish();
                System.exit(0);
            }
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Home screen with six navigation buttons, a connected-device label driven by Bluetooth state
 * events, and, only when BaseApplication.isSvakomMode is set, a banner carousel loaded from the
 * network. The device button works through a series of gates (permissions, location services,
 * Bluetooth power) before it starts a scan and opens DeviceListDialog. When a permission is
 * missing, the system dialog's answer comes back to onRequestPermissionsResult, which repeats the
 * remaining gates using the request codes defined on ConnectActivity. The binding field is set in
 * getBindRootView, and both onCreateView and the event handler read it, together with the
 * inherited bleManager.
 */
package com.garnetec.base_library.home;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.base.BaseBackActivity;
import com.garnetec.base_library.connect.ConnectActivity;
import com.garnetec.base_library.connect.busmsg.BleStateEventBean;
import com.garnetec.base_library.connect.dialog.DeviceListDialog;
import com.garnetec.base_library.connect.tools.BluetoothTools;
import com.garnetec.base_library.connect.tools.SystemTools;
import com.garnetec.base_library.databinding.HomeActivityBinding;
import com.garnetec.base_library.feedback.ContactUsActivity;
import com.garnetec.base_library.home.bean.BannerStateBean;
import com.garnetec.base_library.home.shop.ShopWebActivity;
import com.garnetec.base_library.login.network.NetworkManager;
import com.garnetec.base_library.login.network.NetworkStateChangeListener;
import com.garnetec.base_library.login.network.NetworkTypeEnum;
import com.garnetec.base_library.pop.NotificationMsgPopup;
import com.garnetec.base_library.setting.SettingActivity;
import com.garnetec.base_library.views.CusXPopupCallback;
import com.garnetec.base_library.views.NavigationToolBar;
import com.garnetec.base_library.views.TipHubMode;
import com.garnetec.base_library.views.TipsHubManager;
import com.garnetec.base_library.web.WebViewActivity;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseBackActivity {

    /**
     * Assigned only in getBindRootView, so it stays null until that method has run.
     */
    private HomeActivityBinding binding;

    @Override
    public View getBindRootView() {
        binding = HomeActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * EventBus delivers this on the main thread, so views are changed directly. On connect, the
     * name is shown only in isSvakomMode or isBeYourLoverMode, and only if the manager still
     * reports a connection when the event is handled. On disconnect, the label is hidden in every
     * mode, while the toolbar title text and drawables are cleared only in those two modes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BleStateEventBean eventBean) {
        switch (eventBean.getMsgBus()) {
            case BleEvent_Connected:
                if ((BaseApplication.isSvakomMode || BaseApplication.isBeYourLoverMode) && bleManager.isBleConnected()) {
                    binding.deviceName.setVisibility(View.VISIBLE);
                    binding.deviceName.setText(bleManager.currConnectBean.getDeviceName());
                }
                break;
            case BleEvent_DisConnect:
                if (BaseApplication.isSvakomMode || BaseApplication.isBeYourLoverMode) {
                    NavigationToolBar navigationToolBar = findViewById(R.id.toolbar);
                    navigationToolBar.titleTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    navigationToolBar.titleTxt.setText("");
                }
                // INVISIBLE rather than GONE keeps the label's layout space, so neighbouring views
                // keep their positions.
                binding.deviceName.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public int getNavigationBarColorRes() {
        return R.color.activity_bg_color;
    }

    @Override
    public String getViewTitleStr() {
        return "";
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // When SystemTools.isZh(this) is true, the fourth button's top drawable is replaced with
        // home_five_button; otherwise the layout's own drawable stays.
        if (SystemTools.isZh(this)) {
            binding.fourBtn.setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(this, R.drawable.home_five_button), null, null);
        }
        // Mirrors the BleEvent_Connected branch for a device that was already connected before
        // this screen opened; without it the label would appear only after the next connect event.
        if ((BaseApplication.isSvakomMode || BaseApplication.isBeYourLoverMode) && bleManager.isBleConnected()) {
            binding.deviceName.setVisibility(View.VISIBLE);
            binding.deviceName.setText(bleManager.currConnectBean.getDeviceName());
        }
        // Every button listener marks itself selected and clears the other five, so exactly one of
        // the six stays selected after a tap.
        binding.oneBtn.setOnClickListener(v -> {
            binding.oneBtn.setSelected(true);
            binding.twoBtn.setSelected(false);
            binding.threeBtn.setSelected(false);
            binding.fourBtn.setSelected(false);
            binding.fiveBtn.setSelected(false);
            binding.sixBtn.setSelected(false);
            // In isSvakomMode the target is opened by class name through a ComponentName in this
            // package, so no compile-time reference is needed; other modes open PlayActivity with
            // a slide-in transition.
            if (BaseApplication.isSvakomMode) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), "com.torverix.local_music.music.SpotifyPlayActivity"));
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, PlayActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            }
        });

        binding.twoBtn.setOnClickListener(v -> {
            binding.oneBtn.setSelected(false);
            binding.twoBtn.setSelected(true);
            binding.threeBtn.setSelected(false);
            binding.fourBtn.setSelected(false);
            binding.fiveBtn.setSelected(false);
            binding.sixBtn.setSelected(false);

            // On Android S and later (SystemTools.isAndroidS) scanning needs BLUETOOTH_SCAN and
            // BLUETOOTH_CONNECT. On older releases, location services must be on and both location
            // permissions granted. Each missing piece returns early, and a permission request is
            // continued in onRequestPermissionsResult.
            if (SystemTools.isAndroidS()) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    // REQUEST_SCAN_PERMISSION routes the answer to the scan branch of
                    // onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT},
                            ConnectActivity.REQUEST_SCAN_PERMISSION);
                    return;
                }
            } else {
                // Location services are checked before the location permissions, so a device with
                // location turned off only gets the manager's hint dialog and no permission
                // request.
                if (!BluetoothTools.isGpsEnable(this)) {
                    bleManager.showHintDialog(this);
                    return;
                }
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                            ConnectActivity.REQUEST_LOCATION_PERMISSION);
                    // When isZh is true, the explanation popup is shown next to the system dialog
                    // and kept in basePopupView so the result handler can dismiss it.
                    if (SystemTools.isZh(this)) {
                        showPermissionMsg();
                    }
                    return;
                }
            }
            // If Bluetooth is off, the system enable request is started and the method returns; no
            // result is handled here, so the user must tap the button again afterwards.
            if (!BluetoothTools.isBluetoothOn(this)) {
                startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                return;
            }
            // A scan already running is not restarted, but the device list dialog opens in both
            // cases and is destroyed when dismissed.
            if (!bleManager.isScanningBLE()) {
                bleManager.startLDeviceScan();
            }
            new XPopup.Builder(this)
                    .isDestroyOnDismiss(true)
                    .asCustom(new DeviceListDialog(this))
                    .show();
        });

        binding.threeBtn.setOnClickListener(v -> {
            binding.oneBtn.setSelected(false);
            binding.twoBtn.setSelected(false);
            binding.threeBtn.setSelected(true);
            binding.fourBtn.setSelected(false);
            binding.fiveBtn.setSelected(false);
            binding.sixBtn.setSelected(false);
            // When isZh is true, a fixed product page opens in WebViewActivity with a fixed title;
            // otherwise ShopWebActivity is opened with no extras.
            if (SystemTools.isZh(this)) {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("Web_url", "http://www.vendor-cn.example/index.php?route=product/category&path=168");
                intent.putExtra("Web_title", "产品");
                startActivity(intent);
            } else {
                startActivity(new Intent(this, ShopWebActivity.class));
            }
        });

        binding.fourBtn.setOnClickListener(v -> {
            binding.oneBtn.setSelected(false);
            binding.twoBtn.setSelected(false);
            binding.threeBtn.setSelected(false);
            binding.fourBtn.setSelected(true);
            binding.fiveBtn.setSelected(false);
            binding.sixBtn.setSelected(false);
            // The title always comes from R.string.xw; only the URL depends on isZh.
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("Web_title", getString(R.string.xw));
            if (SystemTools.isZh(this)) {
                intent.putExtra("Web_url", "https://weibo.com/vendor");
            } else {
                intent.putExtra("Web_url", "https://www.vendor.example/pages/blog-brand-news");
            }
            startActivity(intent);
        });

        binding.fiveBtn.setOnClickListener(v -> {
            binding.oneBtn.setSelected(false);
            binding.twoBtn.setSelected(false);
            binding.threeBtn.setSelected(false);
            binding.fourBtn.setSelected(false);
            binding.fiveBtn.setSelected(true);
            binding.sixBtn.setSelected(false);
            Intent intent = new Intent(this, SettingActivity.class);
            startActivity(intent);
        });

        binding.sixBtn.setOnClickListener(v -> {
            binding.oneBtn.setSelected(false);
            binding.twoBtn.setSelected(false);
            binding.threeBtn.setSelected(false);
            binding.fourBtn.setSelected(false);
            binding.fiveBtn.setSelected(false);
            binding.sixBtn.setSelected(true);
            startActivity(new Intent(this, ContactUsActivity.class));
        });
        // The banner request is a GET to a relative path with no body. A network failure shows the
        // failure hub with the R.string.wlycqjcwl message and leaves the banner view as the layout
        // set it.
        if (BaseApplication.isSvakomMode) {
            NetworkManager.getInstance().requestNetwork(null,
                    "/client/api/v1/banner-release", NetworkTypeEnum.NetworkType_Get, new NetworkStateChangeListener() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            TipsHubManager.ShowTipsHub(HomeActivity.this, TipHubMode.Hub_Failure, getString(R.string.wlycqjcwl));
                        }

                        @Override
                        public void onSuccess(Call call, String stateJson) {
                            // The carousel is filled only when code is 200 and both data and its
                            // resources list are non-null. For example, code 200 with null data
                            // takes the else branch and shows the server's message.
                            // addBannerLifecycleObserver ties the carousel to this activity's
                            // lifecycle.
                            BannerStateBean stateBean = GsonUtils.fromJson(stateJson, BannerStateBean.class);
                            if (stateBean.getCode() == 200 && stateBean.getData() != null && stateBean.getData().getResources() != null) {
                                binding.bannerView.setVisibility(View.VISIBLE);
                                binding.bannerView.setAdapter(new BannerImageAdapter(stateBean.getData().getResources()))
                                        .addBannerLifecycleObserver(HomeActivity.this)
                                        .setIndicator(new CircleIndicator(HomeActivity.this));
                                // A tap opens WebViewActivity only for a BannerBean whose link
                                // starts with "http", which also matches "https". Null links and
                                // any other scheme are ignored, and the banner's name becomes the
                                // page title.
                                binding.bannerView.setOnBannerListener((data, position) -> {
                                    if (data instanceof BannerStateBean.BannerBean) {
                                        BannerStateBean.BannerBean bannerBean = (BannerStateBean.BannerBean) data;
                                        if (bannerBean.getLink() != null && bannerBean.getLink().startsWith("http")) {
                                            Intent intent = new Intent(HomeActivity.this, WebViewActivity.class);
                                            intent.putExtra("Web_url", bannerBean.getLink());
                                            intent.putExtra("Web_title", bannerBean.getName());
                                            startActivity(intent);
                                        }
                                    }
                                });
                            } else {
                                TipsHubManager.ShowTipsHub(HomeActivity.this, TipHubMode.Hub_Failure, stateBean.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * Location-permission explanation popup; null until showPermissionMsg first runs, and each new
     * request replaces the reference.
     */
    private BasePopupView basePopupView;

    /**
     * Slides in from the top with fixed title and body text, and is destroyed on dismiss.
     */
    private void showPermissionMsg() {
        basePopupView = new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .popupAnimation(PopupAnimation.TranslateFromTop)
                .asCustom(new NotificationMsgPopup(this, "位置权限说明", "安卓6-12系统要求,App必须获取位置权限才能搜索到蓝牙设备。我们获取位置权限仅用于搜索蓝牙不会获取位置信息。"));
        basePopupView.show();
    }

    /**
     * Continues the device button's gate after the system dialog. An empty grantResults is ignored
     * entirely. After a location grant, the scan starts but the device list dialog is not opened,
     * unlike the click path.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            // Only grantResults[0], the coarse-location answer, decides the branch. A denial
            // offers a confirm popup whose positive action opens the system Settings screen. A
            // grant re-checks location services and Bluetooth power before scanning.
            if (requestCode == ConnectActivity.REQUEST_LOCATION_PERMISSION) {
                if (basePopupView != null) {
                    basePopupView.dismiss();
                }
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    new XPopup.Builder(this)
                            .isDestroyOnDismiss(true)
                            .setPopupCallback(new CusXPopupCallback())
                            .asConfirm("", getString(R.string.dwqx), getString(R.string.qx), getString(R.string.qr),
                                    () -> startActivity(new Intent(Settings.ACTION_SETTINGS)),
                                    null, false).show();
                } else {
                    if (!BluetoothTools.isGpsEnable(this)) {
                        bleManager.showHintDialog(this);
                        return;
                    }
                    if (!BluetoothTools.isBluetoothOn(this)) {
                        startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                        return;
                    }
                    bleManager.startLDeviceScan();
                }
            } else if (requestCode == ConnectActivity.REQUEST_SCAN_PERMISSION) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    new XPopup.Builder(this).isDestroyOnDismiss(true)
                            .setPopupCallback(new CusXPopupCallback())
                            .asConfirm("", getString(R.string.qxbjj), getString(R.string.qx), getString(R.string.qr),
                                    () -> startActivity(new Intent(Settings.ACTION_SETTINGS)),
                                    null, false).show();
                } else {
                    if (grantResults.length >= 2 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                        new XPopup.Builder(this).isDestroyOnDismiss(true)
                                .setPopupCallback(new CusXPopupCallback())
                                .asConfirm("", getString(R.string.qxbjj), getString(R.string.qx), getString(R.string.qr),
                                        () -> startActivity(new Intent(Settings.ACTION_SETTINGS)),
                                        null, false).show();
                        return;
                    }
                    if (!BluetoothTools.isBluetoothOn(this)) {
                        startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                        return;
                    }
                    // On this path the adapter is initialised before the scan starts; the location
                    // path scans without this step.
                    bleManager.initBluetoothAdapter();
                    bleManager.startLDeviceScan();
                }
            }
        }
    }

    /**
     * Each carousel page is a full-size ImageView; the class is static, so it holds no reference
     * to the activity.
     */
    private static class BannerImageAdapter extends BannerAdapter<BannerStateBean.BannerBean, BannerImageAdapter.ImageHolder> {

        public BannerImageAdapter(List<BannerStateBean.BannerBean> datas) {
            super(datas);
        }

        @Override
        public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
            // Built in code without inflation; MATCH_PARENT in both directions fills the banner
            // page, and FIT_XY stretches the image to that size without keeping its aspect ratio.
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return new ImageHolder(imageView);
        }

        @Override
        public void onBindView(ImageHolder holder, BannerStateBean.BannerBean bannerBean, int position, int size) {
            // Glide.with(itemView) ties the load to the view. main_bg shows until the image at
            // getPath() arrives.
            Glide.with(holder.itemView)
                    .load(bannerBean.getPath())
                    .placeholder(R.drawable.main_bg)
                    .into(holder.imageView);
        }

        /**
         * The constructor casts the root view, so it works only when given the ImageView created
         * in onCreateHolder.
         */
        public static class ImageHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public ImageHolder(@NonNull View view) {
                super(view);
                this.imageView = (ImageView) view;
            }
        }
    }
}

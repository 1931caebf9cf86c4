/*
 * Builds the settings screen: a profile header and a list of rows whose set depends on login state
 * and on the connected Bluetooth device. One shared row list is filled by initLoginSettingBeans,
 * and each rebuild or in-place edit is followed by adapter.notifyDataSetChanged. EventBus handlers
 * on the main thread react to login changes, device connect and disconnect, firmware-version
 * arrival and finished updates, and change the header or the rows to match. Two network checks run
 * from here: one confirms a stored login is still accepted, and one asks a firmware endpoint
 * whether a newer build exists for the connected device; its result enables the update row.
 */
package com.garnetec.base_library.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.base.BaseBackActivity;
import com.garnetec.base_library.connect.bean.ProductVerEnum;
import com.garnetec.base_library.connect.busmsg.BleStateEventBean;
import com.garnetec.base_library.connect.tools.SystemTools;
import com.garnetec.base_library.databinding.SettingActivitySettingBinding;
import com.garnetec.base_library.diagnosis.DiagnosisActivity;
import com.garnetec.base_library.diagnosis.DiagnosisSubmitActivity;
import com.garnetec.base_library.diagnosis.bean.StateBean;
import com.garnetec.base_library.feedback.ContactUsActivity;
import com.garnetec.base_library.login.EmailVerifyActivity;
import com.garnetec.base_library.login.LoginAboutActivity;
import com.garnetec.base_library.login.LoginActivity;
import com.garnetec.base_library.login.LoginSettingActivity;
import com.garnetec.base_library.login.UserInfoActivity;
import com.garnetec.base_library.login.bean.IUser;
import com.garnetec.base_library.login.bean.UserInfoBean;
import com.garnetec.base_library.login.event.LoginEnum;
import com.garnetec.base_library.login.event.LoginEvent;
import com.garnetec.base_library.login.network.NetworkManager;
import com.garnetec.base_library.login.network.NetworkStateChangeListener;
import com.garnetec.base_library.login.network.NetworkTypeEnum;
import com.garnetec.base_library.login.views.LoginLoadingView;
import com.garnetec.base_library.setting.adapter.SettingListAdapter;
import com.garnetec.base_library.setting.bean.SettingBean;
import com.garnetec.base_library.setting.bean.SettingEventBean;
import com.garnetec.base_library.setting.bean.SettingMode;
import com.garnetec.base_library.setting.dialog.OTAUpdateDialog;
import com.garnetec.base_library.setting.dialog.ToysInfoNameDialog;
import com.garnetec.base_library.setting.ota.bean.FirmwareBean;
import com.garnetec.base_library.views.TipHubMode;
import com.garnetec.base_library.views.TipsHubManager;
import com.garnetec.base_library.web.WebViewActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置界面
 */
public class SettingActivity extends BaseBackActivity {

    private SettingActivitySettingBinding binding;
    private SettingListAdapter adapter;
    /**
     * Passed as the preselected position of the language list; -1 leaves no entry marked as
     * chosen.
     */
    private final int selectIndex = -1;
    /**
     * The adapter is built around this same instance, so rows are only ever cleared, added or
     * removed in place and never reassigned; a new list would not reach the adapter.
     */
    private final ArrayList<SettingBean> settingBeans = new ArrayList<>();
    private final IUser iUser = IUser.getInstance();
    /**
     * Firmware-update row, created only when the connected device supports OTA; firmware checks
     * flag it to show or hide the update marker.
     */
    private SettingBean otaBean;
    /**
     * Newest firmware returned by the server; a FIRMWARE row click does nothing while this is
     * null.
     */
    private FirmwareBean firmwareBean;
    /**
     * True when the firmware row was added before the device had reported a version, so the server
     * check waits for the BleEvent_FirmwareVersion event.
     */
    private boolean isAwaitFirmwareState;
    /**
     * Toy-name row, or null when it is not in the list; the connect handler uses the null check to
     * avoid inserting it twice.
     */
    private SettingBean toysInfoBean;

    @Override
    public String getViewTitleStr() {
        return getString(R.string.gdxx);
    }

    @Override
    public View getBindRootView() {
        binding = SettingActivitySettingBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public int getNavigationBarColorRes() {
        return R.color.activity_bg_color;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BleStateEventBean eventBean) {
        // Keeps the device-dependent rows in step with the Bluetooth link while the screen is
        // open.
        switch (eventBean.getMsgBus()) {
            case BleEvent_Connected:
                if (iUser.isLogin()) {
                    // The size check keeps add(2, ...) in range, since an insert index may be at
                    // most the list size. Example: the logged-in list of 6 rows gets the toy row
                    // at position 2, between feedback and version.
                    if (settingBeans.size() < 2) return;
                    if (toysInfoBean != null) return;
                    toysInfoBean = new SettingBean(SettingMode.TOYS_INFO, getString(R.string.wjmc), R.drawable.set_login_toy_name, "");
                    settingBeans.add(2, toysInfoBean);
                    adapter.notifyDataSetChanged();
                }
                break;
            case BleEvent_DisConnect:
                // The firmware row is taken out on any disconnect, logged in or not, and the toy
                // row only in the logged-in list.
                if (otaBean != null) settingBeans.remove(otaBean);
                if (iUser.isLogin() && settingBeans.size() >= 2) {
                    if (toysInfoBean != null) {
                        settingBeans.remove(toysInfoBean);
                        toysInfoBean = null;
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case BleEvent_FirmwareVersion:
                // The flag is cleared before the request is made, so later version events send no
                // further check.
                if (isAwaitFirmwareState) {
                    isAwaitFirmwareState = false;
                    checkDeviceFirmwareRequest();
                }
                break;
            case BleEvent_FirmwareSuccess:
                // A finished update hides the update marker on the firmware row.
                if (otaBean != null) {
                    otaBean.setShowUpdata(false);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(SettingEventBean eventBean) {
        // A rename done in the toy-name dialog only needs the rows redrawn.
        if (eventBean.getEventBean() == SettingEventBean.EventBean.Setting_Event_ReName) {
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(LoginEvent loginEvent) {
        // Success, refresh and register all refresh the header from the stored user; only login
        // and register rebuild the list below, so a data refresh leaves the rows untouched.
        if (loginEvent.getLoginEnum() == LoginEnum.UserEvent_LoginSuccess || loginEvent.getLoginEnum() == LoginEnum.UserEvent_RefreshData || loginEvent.getLoginEnum() == LoginEnum.UserEvent_RegisterSuccess) {
            binding.loginBtn.setVisibility(View.INVISIBLE);
            if (iUser.getUserInfo() != null) {
                binding.userName.setText(iUser.getUserInfo().getNickname());
                binding.userEmail.setText(iUser.getUserInfo().getEmail());
                // An unverified email shows the verify panel prefilled with that address, and a
                // verified one gets a badge icon beside it.
                if (!iUser.getUserInfo().getVerifyEmail()) {
                    binding.verifyLayout.setVisibility(View.VISIBLE);
                    binding.emailEdit.setText(iUser.getUserInfo().getEmail());
                } else {
                    binding.verifyLayout.setVisibility(View.GONE);
                    binding.userEmail.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(this, R.drawable.login_verify_email), null);
                }

                // A missing or empty photo address falls back to the default avatar instead of
                // asking Glide to load nothing.
                if (iUser.getUserInfo().getPhoto() != null && !iUser.getUserInfo().getPhoto().isEmpty()) {
                    Glide.with(this).load(iUser.getUserInfo().getPhoto()).into(binding.userLogo);
                } else {
                    binding.userLogo.setImageResource(R.drawable.login_user_def);
                }

            }
            // After a real login the logged-in rows are built, the app-open report is sent, and
            // the header becomes a link to the profile screen.
            if (loginEvent.getLoginEnum() == LoginEnum.UserEvent_LoginSuccess || loginEvent.getLoginEnum() == LoginEnum.UserEvent_RegisterSuccess) {
                initLoginSettingBeans(true);
                BaseApplication.getInstance().submitAppOpenInfo();
                binding.arrowImg.setVisibility(View.VISIBLE);
                binding.roundLoginLayout.setOnClickListener(v -> startActivity(new Intent(this, UserInfoActivity.class)));
            }
        } else if (loginEvent.getLoginEnum() == LoginEnum.UserEvent_LoginLose) {
            // Logout puts the header back to its signed-out state and removes the header click
            // before rebuilding the logged-out rows.
            binding.loginBtn.setVisibility(View.VISIBLE);
            binding.userName.setText("");
            binding.userEmail.setText("");
            binding.userEmail.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            binding.verifyLayout.setVisibility(View.GONE);
            binding.userLogo.setImageResource(R.drawable.login_user_def);
            binding.roundLoginLayout.setOnClickListener(null);
            binding.arrowImg.setVisibility(View.INVISIBLE);
            initLoginSettingBeans(false);
        } else if (loginEvent.getLoginEnum() == LoginEnum.UserEvent_SaveSuccess) {
            // Only the nickname changes on a profile save; this line reads getUserInfo without a
            // null check.
            binding.userName.setText(iUser.getUserInfo().getNickname());
        }
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {

        // The header and rows are first drawn from the stored login, and the server is then asked
        // whether that login still holds.
        if (iUser.isLogin()) {
            binding.arrowImg.setVisibility(View.VISIBLE);
            binding.roundLoginLayout.setOnClickListener(v -> startActivity(new Intent(this, UserInfoActivity.class)));
            binding.loginBtn.setVisibility(View.INVISIBLE);
            binding.userName.setText(iUser.getUserInfo().getNickname());
            binding.userEmail.setText(iUser.getUserInfo().getEmail());
            if (!iUser.getUserInfo().getVerifyEmail()) {
                binding.verifyLayout.setVisibility(View.VISIBLE);
                binding.emailEdit.setText(iUser.getUserInfo().getEmail());
            } else {
                binding.userEmail.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(this, R.drawable.login_verify_email), null);
            }
            if (iUser.getUserInfo().getPhoto() != null && !iUser.getUserInfo().getPhoto().isEmpty()) {
                Glide.with(this).load(iUser.getUserInfo().getPhoto()).into(binding.userLogo);
            } else {
                binding.userLogo.setImageResource(R.drawable.login_user_def);
            }
            initLoginSettingBeans(true);
            //检测登录是否有效
            NetworkManager.getInstance().requestNetwork(null, "/client/api/v1/member", NetworkTypeEnum.NetworkType_Get, new NetworkStateChangeListener() {
                @Override
                public void onSuccess(Call call, String jsonStr) {
                    UserInfoBean infoBean = GsonUtils.fromJson(jsonStr, UserInfoBean.class);
                    // Code 401 means the session was rejected: the user is logged out, told so,
                    // and sent to the login screen.
                    if (infoBean.getCode() == 401) {
                        iUser.loginOut();
                        Toast.makeText(SettingActivity.this, getString(R.string.dqdlysx), Toast.LENGTH_SHORT).show();
                        // This screen's LoginLose handler rebuilds the logged-out list.
                        EventBus.getDefault().post(new LoginEvent(LoginEnum.UserEvent_LoginLose));
                        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (infoBean.getData() != null) {
                        // Any other reply that carries the member is treated as valid, and only
                        // the hide-name setting is copied from it.
                        iUser.getUserInfo().setHideName(infoBean.getData().isHideName());
                    }
                }

                // A network failure leaves the stored login and the list unchanged.
                @Override
                public void onFailure(Call call, IOException e) {

                }
            });

        } else {
            initLoginSettingBeans(false);
        }


        binding.verifyBtn.setOnClickListener(v -> {
            getEmailVerify();
        });

        // This runs after initLoginSettingBeans, so the list is already filled when the adapter is
        // made; that is why initLoginSettingBeans guards against a null adapter.
        adapter = new SettingListAdapter(settingBeans);
        binding.helpList.setAdapter(adapter);
        binding.helpList.setOnItemClickListener((parent, view, position, id) -> {
            // The tapped position indexes the shared list directly, which holds because the
            // adapter shows that list in order.
            SettingBean settingBean = settingBeans.get(position);
            switch (settingBean.getSettingMode()) {
                case LOCAL:
                    new XPopup.Builder(this)
                            .isDestroyOnDismiss(true)
                            .asCenterList(getString(R.string.qhyy), BaseApplication.localStrs, null, selectIndex, (position1, text) -> {
                                LanguageUtils.applyLanguage(BaseApplication.locales.get(position1), true);
                            })
                            .show();
                    break;
                case GUIDE:
                    Intent guideIntent = new Intent(this, WebViewActivity.class);
                    guideIntent.putExtra("Web_title", getString(R.string.syjc));
                    // Chinese-language systems get a different guide page from all others.
                    if (SystemTools.isZh(this)) {
                        guideIntent.putExtra("Web_url", getString(R.string.android_help_url));
                    } else {
                        guideIntent.putExtra("Web_url", getString(R.string.syjcurl));
                    }
                    startActivity(guideIntent);
                    break;
                case ABOUT:
                    Intent aboutIntent = new Intent(this, WebViewActivity.class);
                    aboutIntent.putExtra("Web_title", getString(R.string.gypp));
                    aboutIntent.putExtra("Web_url", getString(R.string.android_about_url));
                    startActivity(aboutIntent);
                    break;
                case PRIVACY:
                    Intent privacyIntent = new Intent(this, WebViewActivity.class);
                    privacyIntent.putExtra("Web_url", getString(R.string.android_privacy_url));
                    privacyIntent.putExtra("Web_title", getString(R.string.ysxy));
                    startActivity(privacyIntent);
                    break;
                case AGREEMENT:
                    Intent agreementIntent = new Intent(this, WebViewActivity.class);
                    agreementIntent.putExtra("Web_url", getString(R.string.android_agreement_url));
                    agreementIntent.putExtra("Web_title", getString(R.string.fwtk));
                    startActivity(agreementIntent);
                    break;
                case FEEDBACK:
                    Intent feedIntent = new Intent(this, DiagnosisSubmitActivity.class);
                    startActivity(feedIntent);
                    break;
                case VERSION:
                    // Opens the app's store page; resolveActivity returning null means no app can
                    // take a market link, and the tap is ignored rather than letting startActivity
                    // throw.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                    break;
                case DIAGNOSIS:
                    startActivity(new Intent(this, DiagnosisActivity.class));
                    break;
                case USERINFO:
                    startActivity(new Intent(this, UserInfoActivity.class));
                    break;
                case SETTING:
                    startActivity(new Intent(this, LoginSettingActivity.class));
                    break;
                case LOGIN_ABOUT:
                    startActivity(new Intent(this, LoginAboutActivity.class));
                    break;
                case ContactUs:
                    startActivity(new Intent(this, ContactUsActivity.class));
                    break;
                case FIRMWARE:
                    // The update dialog opens only once the server has returned firmware and the
                    // row is flagged, so taps before that are ignored.
                    if (firmwareBean == null) return;
                    if (!settingBean.isShowUpdata()) return;
                    showUpdateOtaDialog();
                    break;
                case TOYS_INFO:
                    // Naming the toy requires a live connection, and a toast explains why nothing
                    // opens.
                    if (!bleManager.isBleConnected()) {
                        Toast.makeText(this, getString(R.string.qxljwj), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Records in the "setting" preferences that the toy-name row was opened, then
                    // redraws the list before the rename dialog opens.
                    SharedPreferences settingShared = getSharedPreferences("setting", Context.MODE_PRIVATE);
                    settingShared.edit().putBoolean("isHiddenNewImg", true).apply();
                    adapter.notifyDataSetChanged();
                    new ToysInfoNameDialog(this).show();
                    break;
            }
        });
        binding.loginBtn.setOnClickListener(v -> startActivity(new Intent(this, LoginActivity.class)));
    }

    /**
     * Asks for confirmation first; the update dialog it then opens cannot be closed by back or by
     * touching outside, and it receives the firmware fetched by checkDeviceFirmwareRequest.
     */
    private void showUpdateOtaDialog() {
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asConfirm(getString(R.string.wjgj), getString(R.string.jcdwjyzxdgjbb), getString(R.string.qx), getString(R.string.qr), () -> {
                    new XPopup.Builder(this).isDestroyOnDismiss(true).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(
                            new OTAUpdateDialog(this, firmwareBean)).show();
                }, null, false).show();
    }

    /**
     * Rebuilds every row from scratch for the given login state. Logged in the order is diagnosis,
     * toy name (if shown), feedback, version, guide (if shown), contact, firmware (if shown),
     * settings, about. Logged out it is diagnosis, feedback, version, firmware (if shown), guide
     * (if shown), contact, terms, privacy, about, settings. The two branches use different icon
     * resources for several rows.
     */
    private void initLoginSettingBeans(boolean isLogin) {
        settingBeans.clear();
        toysInfoBean = null;
        if (isLogin) {
            SettingBean diagnosisBean = new SettingBean(SettingMode.DIAGNOSIS, getString(R.string.wjzd), R.drawable.set_login_diagnosis, "");
            settingBeans.add(diagnosisBean);

            // toysInfoBean was cleared with the list, so a connected toy gets its row again.
            if ((BaseApplication.isSvakomMode || BaseApplication.isBeYourLoverMode) && bleManager.isBleConnected()) {
                toysInfoBean = new SettingBean(SettingMode.TOYS_INFO, getString(R.string.wjmc), R.drawable.set_login_toy_name, "");
                settingBeans.add(toysInfoBean);
            }
            SettingBean fankuiBean = new SettingBean(SettingMode.FEEDBACK, getString(R.string.fankui), R.drawable.set_login_fankui, "");
            settingBeans.add(fankuiBean);
            // The version row shows the installed app version as its value text.
            SettingBean versionBean = new SettingBean(SettingMode.VERSION, getString(R.string.bbxx), R.drawable.set_login_version, AppUtils.getAppVersionName());
            settingBeans.add(versionBean);

            if (BaseApplication.isSvakomMode) {
                SettingBean guideBean = new SettingBean(SettingMode.GUIDE, getString(R.string.syjc), R.drawable.set_login_guide, "");
                settingBeans.add(guideBean);
            }
            SettingBean contactUsBean = new SettingBean(SettingMode.ContactUs, getString(R.string.lxwm), R.drawable.set_login_feedback, "");
            settingBeans.add(contactUsBean);
            // The firmware row appears only for a connected device whose product version is 2.0
            // and whose OTA_Mode equals 1; its value text is the device's current firmware number.
            if (bleManager.isBleConnected() && bleManager.currConnectBean.getProductVer() == ProductVerEnum.PRODUCT_VER_2_0) {
                if (bleManager.currConnectBean.getOTA_Mode() == 1) {
                    otaBean = new SettingBean(SettingMode.FIRMWARE, getString(R.string.wjgj), R.drawable.set_ota, String.valueOf(bleManager.currConnectBean.getFirmwareVersion()));
                    settingBeans.add(otaBean);
                    // A version above zero means the device has already reported it, so the server
                    // check runs now; otherwise it is deferred until the version event arrives.
                    if (bleManager.currConnectBean.getFirmwareVersion() > 0) {
                        checkDeviceFirmwareRequest();
                    } else {
                        isAwaitFirmwareState = true;
                    }
                }
            }
            SettingBean settingBean = new SettingBean(SettingMode.SETTING, getString(R.string.sheZhi), R.drawable.set_login_setting, "");
            settingBeans.add(settingBean);
            SettingBean loginAboutBean = new SettingBean(SettingMode.LOGIN_ABOUT, getString(R.string.guanYu), R.drawable.set_login_about, "");
            settingBeans.add(loginAboutBean);
        } else {
            SettingBean diagnosisBean = new SettingBean(SettingMode.DIAGNOSIS, getString(R.string.wjzd), R.drawable.set_diagnosis, "");
            settingBeans.add(diagnosisBean);
            SettingBean fankuiBean = new SettingBean(SettingMode.FEEDBACK, getString(R.string.fankui), R.drawable.set_login_fankui_old, "");
            settingBeans.add(fankuiBean);
            SettingBean versionBean = new SettingBean(SettingMode.VERSION, getString(R.string.bbxx), R.drawable.set_version, AppUtils.getAppVersionName());
            settingBeans.add(versionBean);
            if (bleManager.isBleConnected() && bleManager.currConnectBean.getProductVer() == ProductVerEnum.PRODUCT_VER_2_0) {
                if (bleManager.currConnectBean.getOTA_Mode() == 1) {
                    otaBean = new SettingBean(SettingMode.FIRMWARE, getString(R.string.wjgj), R.drawable.set_ota, String.valueOf(bleManager.currConnectBean.getFirmwareVersion()));
                    settingBeans.add(otaBean);
                    if (bleManager.currConnectBean.getFirmwareVersion() > 0) {
                        checkDeviceFirmwareRequest();
                    } else {
                        isAwaitFirmwareState = true;
                    }
                }
            }
            if (BaseApplication.isSvakomMode) {
                SettingBean guideBean = new SettingBean(SettingMode.GUIDE, getString(R.string.syjc), R.drawable.set_guide, "");
                settingBeans.add(guideBean);
            }
            SettingBean contactUsBean = new SettingBean(SettingMode.ContactUs, getString(R.string.lxwm), R.drawable.set_feedback, "");
            settingBeans.add(contactUsBean);
            SettingBean agreementBean = new SettingBean(SettingMode.AGREEMENT, getString(R.string.fwtk), R.drawable.set_agreement, "");
            settingBeans.add(agreementBean);
            SettingBean privacyBean = new SettingBean(SettingMode.PRIVACY, getString(R.string.ysxy), R.drawable.set_privacy, "");
            settingBeans.add(privacyBean);
            SettingBean aboutBean = new SettingBean(SettingMode.ABOUT, getString(R.string.gypp), R.drawable.set_about, "");
            settingBeans.add(aboutBean);
            SettingBean settingBean = new SettingBean(SettingMode.SETTING, getString(R.string.sheZhi), R.drawable.set_login_setting, "");
            settingBeans.add(settingBean);
        }

        // On the first call from onCreateView the adapter does not exist yet, and the list is
        // simply handed to it afterwards.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Sends the device's unique encoding, its firmware version and the user's email (empty when
     * logged out) as a JSON body to the firmware endpoint.
     */
    private void checkDeviceFirmwareRequest() {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("coding", bleManager.currConnectBean.getUniqueEncoding());
        dataMap.put("version", String.valueOf(bleManager.currConnectBean.getFirmwareVersion()));
        dataMap.put("user", IUser.getInstance().isLogin() ? IUser.getInstance().getUserInfo().getEmail() : "");
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(GsonUtils.toJson(dataMap), mediaType);
        NetworkManager.getInstance().requestNorBasePostNetwork(requestBody, "https://ota.device-vendor.example/api/v1/firmware/new", new NetworkStateChangeListener() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.v("test", "出错了");
            }

            @Override
            public void onSuccess(Call call, String jsonStr) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // Only code 200 with a non-null, non-empty data string counts as an available
                    // update; any other reply leaves firmwareBean and the row marker as they were.
                    if (jsonObject.getInt("code") == 200) {
                        if (!jsonObject.isNull("data") && !jsonObject.getString("data").isEmpty()) {
                            // The data string is parsed into firmwareBean and the firmware row is
                            // flagged, so a later tap can open the update dialog.
                            firmwareBean = GsonUtils.fromJson(jsonObject.getString("data"), FirmwareBean.class);
                            if (otaBean != null) otaBean.setShowUpdata(true);
                            if (adapter != null) adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON, or has no integer "code", also leaves the
                    // previous state as it was.
                }
            }
        });
    }

    /**
     * Requests a verification code for the address typed in the verify panel, trimmed of
     * surrounding spaces; the loading view is dismissed on every reply and on failure.
     */
    private void getEmailVerify() {
        String emailStr = binding.emailEdit.getText().toString().trim();
        FormBody requestBody = new FormBody.Builder().add("email", emailStr).build();
        LoginLoadingView.ShowLoginLoadingView(this);
        NetworkManager.getInstance().requestNetwork(requestBody, "/client/api/v1/member/verify-email-code", NetworkTypeEnum.NetworkType_Post, new NetworkStateChangeListener() {
            @Override
            public void onSuccess(Call call, String jsonStr) {
                LoginLoadingView.DismissLoadingView();
                StateBean stateBean = GsonUtils.fromJson(jsonStr, StateBean.class);
                // Code 200 opens the code-entry screen with the same address; 401 logs out and
                // posts the LoginLose event, which this screen handles by resetting the header and
                // rows.
                if (stateBean.getCode() == 200) {
                    Intent intent = new Intent(SettingActivity.this, EmailVerifyActivity.class);
                    intent.putExtra("emailStr", emailStr);
                    startActivity(intent);
                } else if (stateBean.getCode() == 401) {
                    IUser.getInstance().loginOut();
                    EventBus.getDefault().post(new LoginEvent(LoginEnum.UserEvent_LoginLose));

                } else {
                    // Any other code shows the server's own message in a failure tip.
                    TipsHubManager.ShowTipsHub(SettingActivity.this, TipHubMode.Hub_Failure, stateBean.getMessage());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                LoginLoadingView.DismissLoadingView();
                // A network failure shows a fixed error tip instead of a server message.
                TipsHubManager.ShowTipsHub(SettingActivity.this, TipHubMode.Hub_Failure, getString(R.string.wlycqjcwl));
            }
        });
    }

}

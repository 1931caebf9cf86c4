/*
 * Holds process-wide static flags and settings that other classes read directly. onCreate stores
 * the instance and loads two saved settings. The two language helpers compare locales. The two
 * report methods post form bodies through NetworkManager, sharing one listener that ignores both
 * outcomes.
 */
package com.garnetec.base_library.base;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Application of this build. The mode flags pick the brand the shared library runs as; exactly
 * one of them is true.
 */
public class BaseApplication extends Application {

    /**
     * Null until onCreate runs, so getInstance returns null before the application is created.
     */
    private static BaseApplication instance;

    public static boolean isBeYourLoverMode = true;
    public static boolean isSvakomMode = false;
    public static boolean isLiWuMaoMode = false;

    //运行时状态
    public static boolean isRemoteMode = false;
    /**
     * LightDialog checks isRemoteMode before this flag, so this one only takes effect when
     * isRemoteMode is false.
     */
    public static boolean isLoginRemoteMode = false;
    public static boolean isOpenHot = false;
    public static boolean isIgnoreRemoteData = false;

    //设置项，启动时从"setting"读回
    public static boolean isKEEP_SCREEN_ON = false;
    public static boolean isOpen_Message_Mode = false;

    /**
     * The user's own names for toys, by MAC address.
     */
    public static Map<String, String> customNameBeans = new HashMap<>();

    /**
     * Languages offered in settings; localStrs holds their names in the same order.
     */
    public static List<Locale> locales = new ArrayList<>(Arrays.asList(
            Locale.ENGLISH, Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE, Locale.JAPANESE,
            Locale.KOREAN, Locale.GERMAN, Locale.FRENCH, new Locale("es"), new Locale("it"), new Locale("ru")));
    /**
     * Entry i names locales.get(i). Both lists must keep the same length and order when a language
     * is added.
     */
    public static String[] localStrs = {"English", "简体中文", "繁體中文", "日本語", "한국어", "Deutsch", "Français", "Español", "Italiano", "Русский"};

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Keys not yet saved read as false, so a fresh install starts with both settings off.
        SharedPreferences mShare = getSharedPreferences("setting", MODE_PRIVATE);
        isKEEP_SCREEN_ON = mShare.getBoolean("isKEEP_SCREEN_ON", false);
        isOpen_Message_Mode = mShare.getBoolean("isOpen_Message_Mode", false);
    }

    /**
     * Same language; a locale without a country matches any country of its language, but
     * simplified and traditional Chinese stay apart.
     */
    public static boolean isSameLanguageCountry(Locale locale, Locale other) {
        // A null locale or a different language is an immediate false. For example, "en" against
        // "de" is false.
        if (locale == null || other == null || !locale.getLanguage().equals(other.getLanguage())) {
            return false;
        }
        // Chinese compares by script or region instead of country. "zh" alone and "zh_CN" both
        // count as simplified and match, while "zh_TW" does not.
        if (locale.getLanguage().equals("zh")) {
            return isTraditional(locale) == isTraditional(other);
        }
        // An empty country matches any country, so "en" matches "en_US". "en_GB" against "en_US"
        // is false.
        return locale.getCountry().isEmpty() || other.getCountry().isEmpty() || locale.getCountry().equals(other.getCountry());
    }

    private static boolean isTraditional(Locale locale) {
        String country = locale.getCountry();
        // A locale counts as traditional by the Hant script or by one of three regions. Any other
        // Chinese locale counts as simplified.
        return locale.getScript().equals("Hant") || country.equals("TW") || country.equals("HK") || country.equals("MO");
    }

    /**
     * Reports that the app was opened (account area).
     */
    public void submitAppOpenInfo() {
        // Sends the app version, device maker and model, OS release and the current language tag.
        okhttp3.FormBody body = new okhttp3.FormBody.Builder()
                .add("appVersion", com.blankj.utilcode.util.AppUtils.getAppVersionName())
                .add("phone", android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL)
                .add("system", "Android " + android.os.Build.VERSION.RELEASE)
                .add("language", Locale.getDefault().toLanguageTag())
                .build();
        com.garnetec.base_library.login.network.NetworkManager.getInstance().requestNetwork(body, "/client/api/v1/app-open",
                com.garnetec.base_library.login.network.NetworkTypeEnum.NetworkType_Post, REPORT_LISTENER);
    }

    /**
     * Reports are fire-and-forget: their replies are not used.
     */
    private static final com.garnetec.base_library.login.network.NetworkStateChangeListener REPORT_LISTENER = new com.garnetec.base_library.login.network.NetworkStateChangeListener() {
        @Override
        public void onFailure(okhttp3.Call call, java.io.IOException e) {
        }

        @Override
        public void onSuccess(okhttp3.Call call, String json) {
        }
    };

    /**
     * Reports the connected toy (account area).
     */
    public void submitCurrentConnectDevice(boolean isDisconnect) {
        com.garnetec.base_library.connect.bean.DeviceBean bean = com.garnetec.base_library.connect.manager.BleManager.getInstance().currConnectBean;
        // Nothing is sent while no toy is connected.
        if (bean == null) return;
        okhttp3.FormBody body = new okhttp3.FormBody.Builder()
                .add("name", String.valueOf(bean.getDeviceName()))
                .add("mac", bean.getDevice().getAddress())
                .add("productCode", String.valueOf(bean.getProductCode()))
                .add("firmwareVersion", String.valueOf(bean.getFirmwareVersion()))
                .add("coding", String.valueOf(bean.getUniqueEncoding()))
                .add("state", isDisconnect ? "disconnect" : "connect")
                .build();
        com.garnetec.base_library.login.network.NetworkManager.getInstance().requestNetwork(body, "/client/api/v1/connect-device",
                com.garnetec.base_library.login.network.NetworkTypeEnum.NetworkType_Post, REPORT_LISTENER);
    }
}

/*
 * Provides static environment checks for the connect flow: the Android 12 boundary that decides
 * which permissions are requested, an OS-brand probe by reflection, and whether the app's language
 * is Chinese.
 */
package com.garnetec.base_library.connect.tools;

import android.content.Context;
import android.os.Build;

import com.garnetec.base_library.base.BaseApplication;

import java.util.Locale;

public class SystemTools {

    /**
     * Android 12 及以上
     */
    public static boolean isAndroidS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /**
     * 华为鸿蒙系统
     */
    public static boolean isHarmonyOs() {
        try {
            // Reflection lets this run on any device. A missing class or method lands in the catch
            // and gives false, and a null brand becomes "null" and fails the compare.
            Class<?> clz = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = clz.getMethod("getOsBrand").invoke(clz);
            return "harmony".equalsIgnoreCase(String.valueOf(osBrand));
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 语言是否为中文
     */
    public static boolean isZh(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale != null && "zh".equals(locale.getLanguage());
    }

    /**
     * APP当前语言是否为中文
     */
    public static boolean isAppZh() {
        BaseApplication application = BaseApplication.getInstance();
        return application != null ? isZh(application) : "zh".equals(Locale.getDefault().getLanguage());
    }
}

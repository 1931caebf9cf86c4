/*
 * Holds the session in memory as a lazily created singleton backed by the private "user"
 * preferences file. The first getInstance call reads the token and the user JSON from that file,
 * and each later change writes through to it. A session counts as logged in only when both the
 * token and the user are present.
 */
package com.garnetec.base_library.login.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.GsonUtils;
import com.garnetec.base_library.base.BaseApplication;

/**
 * The logged-in user: session token and user info, kept in the "user" preferences.
 */
public class IUser {

    private static IUser instance;
    private String token;
    private UserInfoBean.DataBean userInfo;

    /**
     * Synchronized, so concurrent first calls create and load a single instance.
     */
    public static synchronized IUser getInstance() {
        if (instance == null) {
            instance = new IUser();
            SharedPreferences preferences = instance.getPreferences();
            instance.token = preferences.getString("token", null);
            String json = preferences.getString("userInfo", null);
            if (json != null) instance.userInfo = GsonUtils.fromJson(json, UserInfoBean.DataBean.class);
        }
        return instance;
    }

    private SharedPreferences getPreferences() {
        return BaseApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public boolean isLogin() {
        return token != null && userInfo != null;
    }

    public String getToken() {
        return token;
    }

    public UserInfoBean.DataBean getUserInfo() {
        return userInfo;
    }

    /**
     * The token is written first, then setUserInfo stores the user, so one call sets both keys.
     */
    public void login(String token, UserInfoBean.DataBean userInfo) {
        this.token = token;
        getPreferences().edit().putString("token", token).apply();
        setUserInfo(userInfo);
    }

    public void setUserInfo(UserInfoBean.DataBean userInfo) {
        this.userInfo = userInfo;
        getPreferences().edit().putString("userInfo", GsonUtils.toJson(userInfo)).apply();
    }

    /**
     * Clears every key in the "user" file, not only the two written in this class.
     */
    public void loginOut() {
        token = null;
        userInfo = null;
        getPreferences().edit().clear().apply();
    }
}

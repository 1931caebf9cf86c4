/*
 * Kinds of settings rows; SettingListAdapter treats only TOYS_INFO and FIRMWARE specially.
 */
package com.garnetec.base_library.setting.bean;

public enum SettingMode {
    LOCAL, GUIDE, ABOUT, PRIVACY, AGREEMENT, FEEDBACK, VERSION, DIAGNOSIS, USERINFO, SETTING, LOGIN_ABOUT, ContactUs, FIRMWARE, TOYS_INFO
}

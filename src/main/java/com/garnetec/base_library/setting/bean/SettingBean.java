/*
 * Row data for SettingListAdapter. Everything is fixed at construction except showUpdata, which
 * starts false and is the flag the adapter reads for the FIRMWARE row's new mark.
 */
package com.garnetec.base_library.setting.bean;

/**
 * One row of the settings list: kind, title, icon and the text on the right.
 */
public class SettingBean {
    private final SettingMode settingMode;
    private final String title;
    private final int drawableRes;
    private final String content;
    /**
     * Consulted only for FIRMWARE rows; other kinds ignore it.
     */
    private boolean showUpdata;

    public SettingBean(SettingMode settingMode, String title, int drawableRes, String content) {
        this.settingMode = settingMode;
        this.title = title;
        this.drawableRes = drawableRes;
        this.content = content;
    }

    public SettingMode getSettingMode() {
        return settingMode;
    }

    public String getTitle() {
        return title;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public String getContent() {
        return content;
    }

    public boolean isShowUpdata() {
        return showUpdata;
    }

    public void setShowUpdata(boolean showUpdata) {
        this.showUpdata = showUpdata;
    }
}

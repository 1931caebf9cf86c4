/*
 * Describes one tab of a mode picker: its mode kind, its title, its list of preset modes and an
 * optional strength slider with hint text. Strength defaults to 5 within a default range of 1 to
 * 10, but no setter clamps, so callers must keep strong between minStrong and maxStrong
 * themselves.
 */
package com.garnetec.base_library.custom.bean;

import android.content.Context;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.bean.ModeBean;

import java.util.ArrayList;

public class CustomV2TabBean {
    private ArrayList<ModeBean> autoBeans;
    private CustomV2ModeEnum modeEnum;
    private boolean hasStrong;
    private String seekHintStr;
    private int maxStrong = 10;
    private int minStrong = 1;
    private String titleStr;
    private int strong = 5;
    /**
     * Zero until set, and nothing ties it to the size of autoBeans.
     */
    private int selectIndex;

    public void setModeEnum(CustomV2ModeEnum modeEnum) {
        this.modeEnum = modeEnum;
    }

    public CustomV2ModeEnum getModeEnum() {
        return modeEnum;
    }

    public void setSeekHintStr(String seekHintStr) {
        this.seekHintStr = seekHintStr;
    }

    public String getSeekHintStr() {
        return seekHintStr;
    }

    public void setMaxStrong(int maxStrong) {
        this.maxStrong = maxStrong;
    }

    public void setMinStrong(int minStrong) {
        this.minStrong = minStrong;
    }

    public int getMaxStrong() {
        return maxStrong;
    }

    public int getMinStrong() {
        return minStrong;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public boolean isHasStrong() {
        return hasStrong;
    }

    public void setHasStrong(boolean hasStrong) {
        this.hasStrong = hasStrong;
    }

    public ArrayList<ModeBean> getAutoBeans() {
        return autoBeans;
    }

    /**
     * Appends a reset entry to the caller's list, marked as a cancel mode and labelled with
     * R.string.cx, then keeps that same list, so the caller sees the extra item too. Passing one
     * list twice leaves two reset entries at its end.
     */
    public void setAutoBeans(Context context, ArrayList<ModeBean> autoBeans) {
        ModeBean reset = new ModeBean(context.getString(R.string.cx), R.drawable.custom_reset_img);
        reset.setCancelMode(true);
        autoBeans.add(reset);

        this.autoBeans = autoBeans;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public int getStrong() {
        return strong;
    }

    public void setStrong(int strong) {
        this.strong = strong;
    }

    public enum CustomV2ModeEnum {
        CustomV2_VibrateMode,
        CustomV2_SuckMode,
        CustomV2_StretchMode,
        CustomV2_FlapMode,
        CustomV2_GunLock,
    }


}

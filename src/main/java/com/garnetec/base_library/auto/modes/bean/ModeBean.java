/*
 * Describes one cell of a mode grid and builds ready-made lists of cells. Each public factory
 * passes its own drawable ids, and optionally gif file names, to getModeBeans. getModeBeans pairs
 * entry i of those arrays with the localized name NAMES[i]. The flags all start false. Only
 * cancel, open-heat and open-light can be changed through this class; the other flags are only
 * read.
 */
package com.garnetec.base_library.auto.modes.bean;

import android.content.Context;

import com.garnetec.base_library.R;

import java.util.ArrayList;

/**
 * One cell of the grid panels of auto/modes. Plain cells carry a name, an icon and a gif; the flags
 * mark the special cells (cancel, blank spacer, heat, light).
 */
public class ModeBean {
    private String modeName;
    private int modeSrc;
    private String gifImg;
    private boolean isCancelMode;
    private boolean isNormalMode;
    private boolean isHotMode;
    private boolean isOpenHot;
    private boolean isLightMode;
    private boolean isOpenLight;
    private boolean isColorLight;
    private boolean isBrightnessLight;

    /**
     * Leaves gifImg null, so getGifImg returns null for a cell built this way.
     */
    public ModeBean(String modeName, int modeSrc) {
        this.modeName = modeName;
        this.modeSrc = modeSrc;
    }

    public ModeBean(String modeName, int modeSrc, String gifImg) {
        this.modeName = modeName;
        this.modeSrc = modeSrc;
        this.gifImg = gifImg;
    }

    public String getModeName() {
        return modeName;
    }

    public int getModeSrc() {
        return modeSrc;
    }

    public String getGifImg() {
        return gifImg;
    }

    public boolean isCancelMode() {
        return isCancelMode;
    }

    public void setCancelMode(boolean cancelMode) {
        isCancelMode = cancelMode;
    }

    public boolean isNormalMode() {
        return isNormalMode;
    }


    public boolean isHotMode() {
        return isHotMode;
    }


    public boolean isOpenHot() {
        return isOpenHot;
    }

    public void setOpenHot(boolean openHot) {
        isOpenHot = openHot;
    }

    public boolean isLightMode() {
        return isLightMode;
    }


    public boolean isOpenLight() {
        return isOpenLight;
    }

    public void setOpenLight(boolean openLight) {
        isOpenLight = openLight;
    }

    public boolean isColorLight() {
        return isColorLight;
    }

    public boolean isBrightnessLight() {
        return isBrightnessLight;
    }

    /**
     * Indexed by position, so cell i of every list gets the same name. Lists of at most 8 icons
     * only ever use the first 8 of these 11 entries.
     */
    private static final int[] NAMES = {R.string.msy, R.string.mse, R.string.mss, R.string.amss, R.string.msw,
            R.string.msl, R.string.msq, R.string.msb, R.string.msj, R.string.aumss, R.string.mssy};

    /**
     * The loop stops at the smaller of modeCount and the icon count. For example, modeCount 10
     * with 7 icons gives 7 cells, and modeCount 3 gives the first 3. A count of 0 or less gives an
     * empty list. When gifs is non-null it needs at least as many entries as the loop runs; when
     * gifs is null every cell gets a null gif.
     */
    private static ArrayList<ModeBean> getModeBeans(Context context, int modeCount, int[] srcs, String[] gifs) {
        ArrayList<ModeBean> modeBeans = new ArrayList<>();
        for (int i = 0; i < Math.min(modeCount, srcs.length); i++) {
            modeBeans.add(new ModeBean(context.getString(NAMES[i]), srcs[i], gifs == null ? null : gifs[i]));
        }
        return modeBeans;
    }

    /**
     * Seven icon/gif pairs, so any modeCount above 7 still yields 7 cells.
     */
    public static ArrayList<ModeBean> getAlexNeoModeBeans(Context context, int modeCount) {
        return getModeBeans(context, modeCount,
                new int[]{R.drawable.alex_one_img, R.drawable.alex_two_img, R.drawable.alex_three_img, R.drawable.alex_four_img,
                        R.drawable.alex_five_img, R.drawable.alex_six_img, R.drawable.alex_seven_img},
                new String[]{"alex_gif_one.gif", "alex_gif_two.gif", "alex_gif_three.gif", "alex_gif_four.gif",
                        "alex_gif_five.gif", "alex_gif_six.gif", "alex_gif_seven.gif"});
    }

    /**
     * Eight icon/gif pairs, so a request for 8 gives a full list that uses NAMES[0] to NAMES[7].
     */
    public static ArrayList<ModeBean> getStretchModeBeans(Context context, int modeCount) {
        return getModeBeans(context, modeCount,
                new int[]{R.drawable.shen_1, R.drawable.shen_2, R.drawable.shen_3, R.drawable.shen_4,
                        R.drawable.shen_5, R.drawable.shen_6, R.drawable.shen_7, R.drawable.shen_8},
                new String[]{"stretch_1.gif", "stretch_2.gif", "stretch_3.gif", "stretch_4.gif",
                        "stretch_5.gif", "stretch_6.gif", "stretch_7.gif", "stretch_8.gif"});
    }

    /**
     * Always five cells with no gif names, so getGifImg is null on each.
     */
    public static ArrayList<ModeBean> getMoraNeoModeBeans(Context context) {
        return getModeBeans(context, 5,
                new int[]{R.drawable.mora_1, R.drawable.mora_2, R.drawable.mora_3, R.drawable.mora_4, R.drawable.mora_5}, null);
    }

    /**
     * Always five cells without gifs, built like the list above.
     */
    public static ArrayList<ModeBean> getTrystaNeoModeBeans(Context context) {
        return getModeBeans(context, 5,
                new int[]{R.drawable.trysta_1, R.drawable.trysta_2, R.drawable.trysta_3, R.drawable.trysta_4, R.drawable.trysta_5}, null);
    }
}

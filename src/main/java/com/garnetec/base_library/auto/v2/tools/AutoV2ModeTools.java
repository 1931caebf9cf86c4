/*
 * Builds the ordered lists of AutoV2ModeBean entries that describe selectable automatic modes for
 * each device family. Each entry pairs a localized title from a string resource with a drawable
 * and, in most lists, a GIF file name. Every method allocates a new ArrayList per call and the
 * class keeps no state, so callers own the result and may change it freely. Titles are assigned by
 * position, with the same string resource at the same index in every list: index 0 uses
 * R.string.msy, index 4 uses R.string.msw, and so on. In the methods taking modeCount, each entry
 * is guarded by modeCount reaching its 1-based position, so the result is a prefix of that
 * method's table.
 */
package com.garnetec.base_library.auto.v2.tools;

import com.blankj.utilcode.util.StringUtils;
import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.v2.bean.AutoV2ModeBean;
import com.garnetec.base_library.auto.v2.bean.AutoV2ModeType;

import java.util.ArrayList;

public class AutoV2ModeTools {

    /**
     * Returns up to seven entries. A modeCount of 0 or less gives an empty list, 3 gives the first
     * three entries (titles msy, mse, mss), and any value above 7 is capped at all seven because
     * no further checks exist.
     */
    public static ArrayList<AutoV2ModeBean> getAlexNeoModeBeans(int modeCount) {
        ArrayList<AutoV2ModeBean> autoV2ModeBeanArrayList = new ArrayList<>();
        // Each guard is an independent if, but the thresholds rise by one from 1, so the entries
        // that pass are always contiguous from the start of the table and keep its order.
        if (modeCount >= 1)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msy), R.drawable.alex_one_img, "alex_gif_one.gif"));
        if (modeCount >= 2)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.mse), R.drawable.alex_two_img, "alex_gif_two.gif"));
        if (modeCount >= 3)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.mss), R.drawable.alex_three_img, "alex_gif_three.gif"));
        if (modeCount >= 4)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.amss), R.drawable.alex_four_img, "alex_gif_four.gif"));
        if (modeCount >= 5)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msw), R.drawable.alex_five_img, "alex_gif_five.gif"));
        if (modeCount >= 6)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msl), R.drawable.alex_six_img, "alex_gif_six.gif"));
        if (modeCount >= 7)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msq), R.drawable.alex_seven_img, "alex_gif_seven.gif"));
        return autoV2ModeBeanArrayList;
    }

    /**
     * Follows the same seven-entry prefix rule as the list above with its own drawable and GIF
     * set, and keeps each title at the same position.
     */
    public static ArrayList<AutoV2ModeBean> getSwayModeBeans(int modeCount) {
        ArrayList<AutoV2ModeBean> autoV2ModeBeanArrayList = new ArrayList<>();
        if (modeCount >= 1)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msy), R.drawable.sway_mode_1, "sway_1.gif"));
        if (modeCount >= 2)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.mse), R.drawable.sway_mode_2, "sway_2.gif"));
        if (modeCount >= 3)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.mss), R.drawable.sway_mode_3, "sway_3.gif"));
        if (modeCount >= 4)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.amss), R.drawable.sway_mode_4, "sway_4.gif"));
        if (modeCount >= 5)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msw), R.drawable.sway_mode_5, "sway_5.gif"));
        if (modeCount >= 6)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msl), R.drawable.sway_mode_6, "sway_6.gif"));
        if (modeCount >= 7)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msq), R.drawable.sway_mode_7, "sway_7.gif"));
        return autoV2ModeBeanArrayList;
    }

    /**
     * Fixed five-entry list with no count parameter, so a caller that needs fewer entries must
     * trim the returned list itself.
     */
    public static ArrayList<AutoV2ModeBean> getSyf05ModeBeans() {
        ArrayList<AutoV2ModeBean> autoV2ModeBeanArrayList = new ArrayList<>();
        // Entries are added unconditionally in display order, so the entry at index n uses the GIF
        // numbered n+1.
        autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msy), R.drawable.suction_one_img, "suction_1.gif"));
        autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.mse), R.drawable.suction_two_img, "suction_2.gif"));
        autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.mss), R.drawable.suction_three_img, "suction_3.gif"));
        autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.amss), R.drawable.suction_four_img, "suction_4.gif"));
        autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msw), R.drawable.suction_five_img, "suction_5.gif"));
        return autoV2ModeBeanArrayList;
    }

    /**
     * Uses the two-argument constructor, so these five entries supply a title and drawable but no
     * GIF file name, unlike the lists that pass one.
     */
    public static ArrayList<AutoV2ModeBean> getMoraNeoModeBeans() {
        ArrayList<AutoV2ModeBean> autoV2ModeBeanArrayList = new ArrayList<>();
        autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msy), R.drawable.mora_1));
        autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.mse), R.drawable.mora_2));
        autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.mss), R.drawable.mora_3));
        autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.amss), R.drawable.mora_4));
        autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msw), R.drawable.mora_5));
        return autoV2ModeBeanArrayList;
    }

    /**
     * Has the same shape as the previous list: five entries built with the two-argument
     * constructor and no GIF file name.
     */
    public static ArrayList<AutoV2ModeBean> getTrystaNeoModeBeans() {
        ArrayList<AutoV2ModeBean> autoV2ModeBeanArrayList = new ArrayList<>();
        autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msy), R.drawable.trysta_1));
        autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.mse), R.drawable.trysta_2));
        autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.mss), R.drawable.trysta_3));
        autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.amss), R.drawable.trysta_4));
        autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msw), R.drawable.trysta_5));
        return autoV2ModeBeanArrayList;
    }

    /**
     * Five fixed entries whose drawable and GIF names are both numbered 1 to 5 in step with the
     * list position.
     */
    public static ArrayList<AutoV2ModeBean> getCA594BFlapModeBeans() {
        ArrayList<AutoV2ModeBean> autoV2ModeBeanArrayList = new ArrayList<>();
        autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msy), R.drawable.c_flap_1, "ca94b_flap_1.gif"));
        autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.mse), R.drawable.c_flap_2, "ca94b_flap_2.gif"));
        autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.mss), R.drawable.c_flap_3, "ca94b_flap_3.gif"));
        autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.amss), R.drawable.c_flap_4, "ca94b_flap_4.gif"));
        autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msw), R.drawable.c_flap_5, "ca94b_flap_5.gif"));
        return autoV2ModeBeanArrayList;
    }

    /**
     * Builds its entries from the same arguments as the first five entries of the count-based flap
     * list below, so it matches that method called with modeCount 5; both tables reference the
     * same drawables and GIF files.
     */
    public static ArrayList<AutoV2ModeBean> getIKerNeoFlapModeBeans() {
        ArrayList<AutoV2ModeBean> autoV2ModeBeanArrayList = new ArrayList<>();
        autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msy), R.drawable.h_flap_1, "ha252a_flap_1.gif"));
        autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.mse), R.drawable.h_flap_2, "ha252a_flap_2.gif"));
        autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.mss), R.drawable.h_flap_3, "ha252a_flap_3.gif"));
        autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.amss), R.drawable.h_flap_4, "ha252a_flap_4.gif"));
        autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msw), R.drawable.h_flap_5, "ha252a_flap_5.gif"));
        return autoV2ModeBeanArrayList;
    }

    /**
     * Five fixed entries whose GIF names are borrowed from other tables rather than numbered in
     * order. The first two reuse the tenth and ninth GIFs of the eleven-entry list, and the fourth
     * reuses its second, so the GIF sequence here does not follow the drawable index.
     */
    public static ArrayList<AutoV2ModeBean> getSuckVibrationBeans() {
        ArrayList<AutoV2ModeBean> autoV2ModeBeanArrayList = new ArrayList<>();
        autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msy), R.drawable.suck_zhen_one, "auto_mode_ten.gif"));
        autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.mse), R.drawable.suck_zhen_two, "auto_mode_nine.gif"));
        autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.mss), R.drawable.suck_zhen_three, "suck_one_gif.gif"));
        autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.amss), R.drawable.suck_zhen_four, "auto_mode_two.gif"));
        autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msw), R.drawable.suck_zhen_five, "suck_two_gif.gif"));

        return autoV2ModeBeanArrayList;
    }

    /**
     * Returns up to nine entries under the prefix rule, so modeCount 9 or more returns the full
     * table and larger counts are capped.
     */
    public static ArrayList<AutoV2ModeBean> getHA252AFlapModeBeans(int modeCount) {
        ArrayList<AutoV2ModeBean> autoV2ModeBeanArrayList = new ArrayList<>();
        if (modeCount >= 1)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msy), R.drawable.h_flap_1, "ha252a_flap_1.gif"));
        if (modeCount >= 2)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.mse), R.drawable.h_flap_2, "ha252a_flap_2.gif"));
        if (modeCount >= 3)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.mss), R.drawable.h_flap_3, "ha252a_flap_3.gif"));
        if (modeCount >= 4)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.amss), R.drawable.h_flap_4, "ha252a_flap_4.gif"));
        if (modeCount >= 5)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msw), R.drawable.h_flap_5, "ha252a_flap_5.gif"));
        if (modeCount >= 6)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msl), R.drawable.h_flap_6, "ha252a_flap_6.gif"));
        if (modeCount >= 7)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msq), R.drawable.h_flap_7, "ha252a_flap_7.gif"));
        // Positions 8 and 9 introduce the msb and msj titles, which appear only in tables with
        // eight or more entries.
        if (modeCount >= 8)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msb), R.drawable.h_flap_8, "ha252a_flap_8.gif"));
        if (modeCount >= 9)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msj), R.drawable.h_flap_9, "ha252a_flap_9.gif"));
        return autoV2ModeBeanArrayList;
    }

    /**
     * Returns up to eight entries. For example, modeCount 6 stops after the msl entry, and 8 or
     * more returns the full table.
     */
    public static ArrayList<AutoV2ModeBean> getStretchModeBeans(int modeCount) {
        ArrayList<AutoV2ModeBean> autoV2ModeBeanArrayList = new ArrayList<>();
        if (modeCount >= 1)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msy), R.drawable.shen_1, "stretch_1.gif"));
        if (modeCount >= 2)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.mse), R.drawable.shen_2, "stretch_2.gif"));
        if (modeCount >= 3)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.mss), R.drawable.shen_3, "stretch_3.gif"));
        if (modeCount >= 4)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.amss), R.drawable.shen_4, "stretch_4.gif"));
        if (modeCount >= 5)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msw), R.drawable.shen_5, "stretch_5.gif"));
        if (modeCount >= 6)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msl), R.drawable.shen_6, "stretch_6.gif"));
        if (modeCount >= 7)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msq), R.drawable.shen_7, "stretch_7.gif"));
        if (modeCount >= 8)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msb), R.drawable.shen_8, "stretch_8.gif"));
        return autoV2ModeBeanArrayList;
    }

    /**
     * Returns up to five entries, reusing the first five GIF names of the eleven-entry list below
     * with different drawables, so both tables point at the same GIF files.
     */
    public static ArrayList<AutoV2ModeBean> getGunLockModeBeans(int modeCount) {
        ArrayList<AutoV2ModeBean> autoV2ModeBeanArrayList = new ArrayList<>();
        if (modeCount >= 1)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msy), R.drawable.pao_mode_1, "auto_mode_one.gif"));
        if (modeCount >= 2)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.mse), R.drawable.pao_mode_2, "auto_mode_two.gif"));
        if (modeCount >= 3)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.mss), R.drawable.pao_mode_3, "auto_mode_three.gif"));
        if (modeCount >= 4)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.amss), R.drawable.pao_mode_4, "auto_mode_four.gif"));
        if (modeCount >= 5)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msw), R.drawable.pao_mode_5, "auto_mode_five.gif"));

        return autoV2ModeBeanArrayList;
    }

    /**
     * Returns up to five entries under the prefix rule, with drawable and GIF names numbered 1 to
     * 5 in step.
     */
    public static ArrayList<AutoV2ModeBean> getRotateModeBean(int modeCount) {
        ArrayList<AutoV2ModeBean> autoV2ModeBeanArrayList = new ArrayList<>();
        if (modeCount >= 1)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msy), R.drawable.rotate_mode_1, "rotate_mode_1.gif"));
        if (modeCount >= 2)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.mse), R.drawable.rotate_mode_2, "rotate_mode_2.gif"));
        if (modeCount >= 3)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.mss), R.drawable.rotate_mode_3, "rotate_mode_3.gif"));
        if (modeCount >= 4)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.amss), R.drawable.rotate_mode_4, "rotate_mode_4.gif"));
        if (modeCount >= 5)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msw), R.drawable.rotate_mode_5, "rotate_mode_5.gif"));
        return autoV2ModeBeanArrayList;
    }

    /**
     * Largest table, with up to eleven entries. For example, modeCount 10 stops before the last
     * entry, giving titles msy through aumss, and modeCount 11 or more adds the mssy entry.
     */
    public static ArrayList<AutoV2ModeBean> getVibrationModeBeans(int modeCount) {
        ArrayList<AutoV2ModeBean> autoV2ModeBeanArrayList = new ArrayList<>();
        if (modeCount >= 1)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msy), R.drawable.auto_mode_1, "auto_mode_one.gif"));
        if (modeCount >= 2)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.mse), R.drawable.auto_mode_2, "auto_mode_two.gif"));
        if (modeCount >= 3)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.mss), R.drawable.auto_mode_3, "auto_mode_three.gif"));
        if (modeCount >= 4)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.amss), R.drawable.auto_mode_4, "auto_mode_four.gif"));
        if (modeCount >= 5)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msw), R.drawable.auto_mode_5, "auto_mode_five.gif"));
        if (modeCount >= 6)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msl), R.drawable.auto_mode_6, "auto_mode_six.gif"));
        if (modeCount >= 7)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msq), R.drawable.auto_mode_7, "auto_mode_seven.gif"));
        if (modeCount >= 8)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msb), R.drawable.auto_mode_8, "auto_mode_eight.gif"));
        if (modeCount >= 9)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msj), R.drawable.auto_mode_9, "auto_mode_nine.gif"));
        // Position 10 uses aumss, which appears only in tables with ten or more entries, and
        // position 11 uses mssy, which appears only in this table.
        if (modeCount >= 10)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.aumss), R.drawable.auto_mode_10, "auto_mode_ten.gif"));
        if (modeCount >= 11)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.mssy), R.drawable.auto_mode_11, "auto_mode_eleven.gif"));
        return autoV2ModeBeanArrayList;
    }

    /**
     * Returns up to five entries. The drawables suck_1_img to suck_5_img are shared with the other
     * suction tables below, which pair them with different GIF names.
     */
    public static ArrayList<AutoV2ModeBean> getSuckGifModeBeans(int modeCount) {
        ArrayList<AutoV2ModeBean> autoV2ModeBeanArrayList = new ArrayList<>();
        if (modeCount >= 1)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msy), R.drawable.suck_1_img, "suck_mode_one.gif"));
        if (modeCount >= 2)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.mse), R.drawable.suck_2_img, "suck_mode_two.gif"));
        if (modeCount >= 3)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.mss), R.drawable.suck_3_img, "suck_mode_three.gif"));
        if (modeCount >= 4)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.amss), R.drawable.suck_4_img, "suck_mode_four.gif"));
        if (modeCount >= 5)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msw), R.drawable.suck_5_img, "suck_mode_five.gif"));
        return autoV2ModeBeanArrayList;
    }

    /**
     * Fixed six-entry list with no count parameter. Its GIF names match the first six of the
     * count-based suction list below, but its first entry is built differently.
     */
    public static ArrayList<AutoV2ModeBean> getTX640ASuckModeBeans() {

        ArrayList<AutoV2ModeBean> autoV2ModeBeanArrayList = new ArrayList<>();
        // The first entry uses the four-argument constructor with true and then receives an
        // explicit AutoV2ModeType. The other five are built with the three-argument constructor
        // and get no mode type here.
        AutoV2ModeBean strongMode = new AutoV2ModeBean(StringUtils.getString(R.string.msy), R.drawable.suck_1_img, "ha252a_suck_1.gif", true);
        // The mode type is set after construction but before the add, so the bean already carries
        // it when it enters the list.
        strongMode.setModeType(AutoV2ModeType.AUTO_V_2_MODE_TX640A_STRONG);
        autoV2ModeBeanArrayList.add(strongMode);
        autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.mse), R.drawable.suck_2_img, "ha252a_suck_2.gif"));
        autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.mss), R.drawable.suck_3_img, "ha252a_suck_3.gif"));
        autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.amss), R.drawable.suck_4_img, "ha252a_suck_4.gif"));
        autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msw), R.drawable.suck_5_img, "ha252a_suck_5.gif"));
        autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msl), R.drawable.suck_6_img, "ha252a_suck_6.gif"));


        return autoV2ModeBeanArrayList;
    }

    /**
     * Returns up to ten entries. With modeCount 6 it yields the same six GIF names as the fixed
     * list above, but none of its entries receives an explicit mode type.
     */
    public static ArrayList<AutoV2ModeBean> getHA252ASuckModeBeans(int modeCount) {
        ArrayList<AutoV2ModeBean> autoV2ModeBeanArrayList = new ArrayList<>();
        // Uses the same prefix guards as the other count-based tables, so modeCount 0 returns an
        // empty list and values above 10 return all ten.
        if (modeCount >= 1)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msy), R.drawable.suck_1_img, "ha252a_suck_1.gif"));
        if (modeCount >= 2)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.mse), R.drawable.suck_2_img, "ha252a_suck_2.gif"));
        if (modeCount >= 3)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.mss), R.drawable.suck_3_img, "ha252a_suck_3.gif"));
        if (modeCount >= 4)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.amss), R.drawable.suck_4_img, "ha252a_suck_4.gif"));
        if (modeCount >= 5)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msw), R.drawable.suck_5_img, "ha252a_suck_5.gif"));
        if (modeCount >= 6)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msl), R.drawable.suck_6_img, "ha252a_suck_6.gif"));
        if (modeCount >= 7)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msq), R.drawable.suck_7_img, "ha252a_suck_7.gif"));
        if (modeCount >= 8)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msb), R.drawable.suck_8_img, "ha252a_suck_8.gif"));
        if (modeCount >= 9)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msj), R.drawable.suck_9_img, "ha252a_suck_9.gif"));
        if (modeCount >= 10)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.aumss), R.drawable.suck_10_img, "ha252a_suck_10.gif"));
        return autoV2ModeBeanArrayList;
    }

    /**
     * Returns up to ten entries that share drawables and titles with the previous suction table
     * but point at a separately numbered GIF set, so the two tables differ only in their GIF
     * files.
     */
    public static ArrayList<AutoV2ModeBean> getBeYourLoverSuckModeBeans(int modeCount) {
        ArrayList<AutoV2ModeBean> autoV2ModeBeanArrayList = new ArrayList<>();
        if (modeCount >= 1)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msy), R.drawable.suck_1_img, "suck_1.gif"));
        if (modeCount >= 2)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.mse), R.drawable.suck_2_img, "suck_2.gif"));
        if (modeCount >= 3)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.mss), R.drawable.suck_3_img, "suck_3.gif"));
        if (modeCount >= 4)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.amss), R.drawable.suck_4_img, "suck_4.gif"));
        if (modeCount >= 5)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msw), R.drawable.suck_5_img, "suck_5.gif"));
        if (modeCount >= 6)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msl), R.drawable.suck_6_img, "suck_6.gif"));
        if (modeCount >= 7)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msq), R.drawable.suck_7_img, "suck_7.gif"));
        if (modeCount >= 8)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msb), R.drawable.suck_8_img, "suck_8.gif"));
        if (modeCount >= 9)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.msj), R.drawable.suck_9_img, "suck_9.gif"));
        if (modeCount >= 10)
            autoV2ModeBeanArrayList.add(new AutoV2ModeBean(StringUtils.getString(R.string.aumss), R.drawable.suck_10_img, "suck_10.gif"));
        // As in every count-based method, modeCount 0 or below reaches this return with an empty
        // list rather than null.
        return autoV2ModeBeanArrayList;
    }
}

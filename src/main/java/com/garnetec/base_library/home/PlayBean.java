/*
 * Describes one selectable play mode as three values: an icon, a display label and a TypeMode tag.
 * Each static factory builds a new instance for one mode. It resolves the label through
 * StringUtils and the icon through AppCompatResources against BaseApplication.getInstance(), so
 * the application instance must exist before any factory is called. The label is read once, at
 * creation, so a bean keeps the text of the locale that was active when it was built.
 */
package com.garnetec.base_library.home;

import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.blankj.utilcode.util.StringUtils;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;

/**
 * Plain mutable holder with no validation. A bean made with new rather than a factory has all
 * three fields null until its setters run.
 */
public class PlayBean {
    /**
     * AppCompatResources.getDrawable is nullable, so callers should not assume this icon is
     * present.
     */
    private Drawable topDrawable;
    private String nameStr;
    private TypeMode type;

    public Drawable getTopDrawable() {
        return topDrawable;
    }

    public void setTopDrawable(Drawable topDrawable) {
        this.topDrawable = topDrawable;
    }

    public String getNameStr() {
        return nameStr;
    }

    public void setNameStr(String nameStr) {
        this.nameStr = nameStr;
    }

    public TypeMode getType() {
        return type;
    }

    public void setType(TypeMode type) {
        this.type = type;
    }

    /**
     * Fourteen constants, but only eleven have a factory below; ELECTRIC_MODE, HUXI_MODE and
     * LONG_DISTANCE_MODE have none in this class. Inserting a constant anywhere but the end shifts
     * the ordinal() of every constant after it.
     */
    public enum TypeMode {
        FREE_MODE, AUTO_MODE, ELECTRIC_MODE, HEAT_MODE, MUSIC_MODE, REMOTE_MODE
        , HUXI_MODE, SOUND_MODE, CUSTOM_MODE, KEGEL_MODE, LONG_DISTANCE_MODE, Pressure_MODE, H5_GAME_MODE, ROTATE_MODE
    }


    /**
     * The factories all follow one sequence on a new bean: set the label from a string resource,
     * resolve the icon, then tag the type. Two calls therefore return two separate beans, never a
     * shared one.
     */
    public static PlayBean getAutoBean() {
        PlayBean playBean = new PlayBean();
        playBean.setNameStr(StringUtils.getString(R.string.zdms));
        playBean.setTopDrawable(AppCompatResources.getDrawable(BaseApplication.getInstance(), R.drawable.play_mode_img));
        playBean.setType(TypeMode.AUTO_MODE);
        return playBean;
    }

    public static PlayBean getRemoteBean() {
        PlayBean playBean = new PlayBean();
        playBean.setNameStr(StringUtils.getString(R.string.ycms));
        playBean.setTopDrawable(AppCompatResources.getDrawable(BaseApplication.getInstance(), R.drawable.play_remote_img));
        playBean.setType(TypeMode.REMOTE_MODE);
        return playBean;
    }

    public static PlayBean getFreeBean() {
        PlayBean playBean = new PlayBean();
        playBean.setNameStr(StringUtils.getString(R.string.ckms));
        playBean.setTopDrawable(AppCompatResources.getDrawable(BaseApplication.getInstance(), R.drawable.play_free_img));
        playBean.setType(TypeMode.FREE_MODE);
        return playBean;
    }

    public static PlayBean getPressureBean() {
        PlayBean playBean = new PlayBean();
        playBean.setNameStr(StringUtils.getString(R.string.ygms));
        playBean.setTopDrawable(AppCompatResources.getDrawable(BaseApplication.getInstance(), R.drawable.play_pressure_img));
        playBean.setType(TypeMode.Pressure_MODE);
        return playBean;
    }

    public static PlayBean getMusicBean() {
        PlayBean playBean = new PlayBean();
        playBean.setNameStr(StringUtils.getString(R.string.yyms));
        playBean.setTopDrawable(AppCompatResources.getDrawable(BaseApplication.getInstance(), R.drawable.play_music_img));
        playBean.setType(TypeMode.MUSIC_MODE);
        return playBean;
    }

    /**
     * No string resource is looked up here; the label is assigned directly.
     */
    public static PlayBean getKegelBean() {
        PlayBean playBean = new PlayBean();
        playBean.setNameStr("");
        playBean.setTopDrawable(AppCompatResources.getDrawable(BaseApplication.getInstance(), R.drawable.play_kegel_img));
        playBean.setType(TypeMode.KEGEL_MODE);
        return playBean;
    }

    /**
     * Uses the same drawable as getKegelBean, so only the type tag tells the two beans apart.
     */
    public static PlayBean getH5GameBean() {
        PlayBean playBean = new PlayBean();
        playBean.setNameStr("");
        playBean.setTopDrawable(AppCompatResources.getDrawable(BaseApplication.getInstance(), R.drawable.play_kegel_img));
        playBean.setType(TypeMode.H5_GAME_MODE);
        return playBean;
    }

    public static PlayBean getSoundBean() {
        PlayBean playBean = new PlayBean();
        playBean.setNameStr(StringUtils.getString(R.string.syms));
        playBean.setTopDrawable(AppCompatResources.getDrawable(BaseApplication.getInstance(), R.drawable.play_sound_img));
        playBean.setType(TypeMode.SOUND_MODE);
        return playBean;
    }

    public static PlayBean getCustomBean() {
        PlayBean playBean = new PlayBean();
        playBean.setNameStr(StringUtils.getString(R.string.zcms));
        playBean.setTopDrawable(AppCompatResources.getDrawable(BaseApplication.getInstance(), R.drawable.play_custom_img));
        playBean.setType(TypeMode.CUSTOM_MODE);
        return playBean;
    }

    public static PlayBean getHeatBean() {
        PlayBean playBean = new PlayBean();
        playBean.setNameStr(StringUtils.getString(R.string.jrms));
        playBean.setTopDrawable(AppCompatResources.getDrawable(BaseApplication.getInstance(), R.drawable.play_heat_img));
        playBean.setType(TypeMode.HEAT_MODE);
        return playBean;
    }

    public static PlayBean getRotateBean() {
        PlayBean playBean = new PlayBean();
        playBean.setNameStr(StringUtils.getString(R.string.xzms));
        playBean.setTopDrawable(AppCompatResources.getDrawable(BaseApplication.getInstance(), R.drawable.play_rotate_img));
        playBean.setType(TypeMode.ROTATE_MODE);
        return playBean;
    }
}

/*
 * Holds one entry of a mode grid: name, drawable resource id, GIF name, selection flag, type and
 * settings flag. Each constructor fills a different subset, and fields it does not take stay null,
 * 0 or false. modeType stays AUTO_V_2_MODE_NORMAL unless a constructor that takes a type is used.
 * isShowSetting has no setter, so only the four-argument constructor can make it true.
 */
package com.garnetec.base_library.auto.v2.bean;

public class AutoV2ModeBean {
  private String modeName;
  private int modeSrc;
  private String gifImg;
  /**
   * Changed at runtime through setSelectState; it starts false with every constructor.
   */
  private boolean isSelectState;
  private AutoV2ModeType modeType = AutoV2ModeType.AUTO_V_2_MODE_NORMAL;
  private boolean isShowSetting;

  public boolean isShowSetting() {
    return isShowSetting;
  }

  public AutoV2ModeBean(String modeName, int modeSrc, String gifImg, boolean isShowSetting) {
    this.modeName = modeName;
    this.modeSrc = modeSrc;
    this.gifImg = gifImg;
    this.isShowSetting = isShowSetting;
  }

  public AutoV2ModeBean(String modeName, int modeSrc, String gifImg) {
    this.modeName = modeName;
    this.modeSrc = modeSrc;
    this.gifImg = gifImg;
  }

  public AutoV2ModeBean(String modeName, int modeSrc) {
    this.modeName = modeName;
    this.modeSrc = modeSrc;
  }

  public AutoV2ModeBean(AutoV2ModeType modeType, String modeName, int modeSrc) {
    this.modeType = modeType;
    this.modeName = modeName;
    this.modeSrc = modeSrc;
  }

  /**
   * Leaves name null and modeSrc 0, for entries that carry only a type.
   */
  public AutoV2ModeBean(AutoV2ModeType modeType) {
    this.modeType = modeType;
  }

  public boolean isSelectState() {
    return isSelectState;
  }

  public void setSelectState(boolean selectState) {
    isSelectState = selectState;
  }

  public String getModeName() {
    return modeName;
  }

  public void setModeName(String modeName) {
    this.modeName = modeName;
  }

  public int getModeSrc() {
    return modeSrc;
  }

  public void setModeSrc(int modeSrc) {
    this.modeSrc = modeSrc;
  }

  public String getGifImg() {
    return gifImg;
  }

  public void setGifImg(String gifImg) {
    this.gifImg = gifImg;
  }

  public AutoV2ModeType getModeType() {
    return modeType;
  }

  public void setModeType(AutoV2ModeType modeType) {
    this.modeType = modeType;
  }
}

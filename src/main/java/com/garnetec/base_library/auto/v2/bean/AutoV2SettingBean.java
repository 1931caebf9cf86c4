/*
 * Describes how a mode screen is built: column count, screen type, which extra modules and hints
 * to show, hint texts, slider flag and limit, product version, random flag and the list of
 * AutoV2ModeBean entries. Besides addAutoV2ModeBean and the two-argument setShowLightMode, the
 * methods only get or set single fields. Defaults are 4 columns, strongMax 10, LIGHT_MODE_NORMAL,
 * PRODUCT_VER_2_0 and random off. The list starts null and must be given with setAutoV2ModeBeans
 * before addAutoV2ModeBean has any effect.
 */
package com.garnetec.base_library.auto.v2.bean;

import com.garnetec.base_library.connect.bean.ProductVerEnum;

import java.util.ArrayList;

public class AutoV2SettingBean {
  // 布局最大列数
  private int gridNumColumns = 4;
  /**
   * Has no default, so it stays null until setModeType is called.
   */
  private AutoV2SettingType modeType;
  private boolean isShowLightMode;
  private boolean isShowHotMode ;
  /**
   * 单段式 模式右上角文字说明 ( 正常模式)
   */
  private boolean isShowSeekHint;

  /**
   * 分段及连续升级 模式右上角文字说明
   */
  private boolean isShowTotalSeekHint;

  /**
   * 灯光模块类型
   */
  private LightModeType lightModeType = LightModeType.LIGHT_MODE_NORMAL;
  /**
   * 模式概况
   */
  private String modeTitleStr;
  /**
   * 设置说明提示
   */
  private String seekHintStr;

  /**
   * 是否显示档位滑竿
   */
  private boolean isShowStrongSlider;
  /**
   * 档位上限
   */
  private int strongMax = 10;

  /**
   * 产品版本枚举
   */
  private ProductVerEnum productVerEnum = ProductVerEnum.PRODUCT_VER_2_0;

  public void setModeTitleStr(String modeTitleStr) {
    this.modeTitleStr = modeTitleStr;
  }

  public String getModeTitleStr() {
    return modeTitleStr;
  }

  public void setSeekHintStr(String seekHintStr) {
    this.seekHintStr = seekHintStr;
  }

  public String getSeekHintStr() {
    return seekHintStr;
  }

  public ProductVerEnum getProductVerEnum() {
    return productVerEnum;
  }

  public void setProductVerEnum(ProductVerEnum productVerEnum) {
    this.productVerEnum = productVerEnum;
  }

  /**
   * 是否开启 模式随机按钮
   */
  private boolean isOpenModeRandom = false;

  public void setOpenModeRandom(boolean openModeRandom) {
    isOpenModeRandom = openModeRandom;
  }

  public boolean isOpenModeRandom() {
    return isOpenModeRandom;
  }

  /**
   * 灯光模块类型
   */
  public enum LightModeType {
    // 开关灯
    LIGHT_MODE_NORMAL,
    // 调节亮度
    LIGHT_MODE_BRIGHTNESS,
    // 颜色选择
    LIGHT_MODE_COLOR
  }

  public LightModeType getLightModeType() {
    return lightModeType;
  }

  /**
   * Kept by reference: the getter returns this same list, so changes made through it show up here.
   */
  private ArrayList<AutoV2ModeBean> autoV2ModeBeans;

  public ArrayList<AutoV2ModeBean> getAutoV2ModeBeans() {
    return autoV2ModeBeans;
  }

  /**
   * With no list set yet the bean is silently dropped; no list is created here.
   */
  public void addAutoV2ModeBean(AutoV2ModeBean bean) {
    if (this.autoV2ModeBeans != null) {
      this.autoV2ModeBeans.add(bean);
    }
  }

  public void setShowTotalSeekHint(boolean showTotalSeekHint) {
    isShowTotalSeekHint = showTotalSeekHint;
  }

  public boolean isShowTotalSeekHint() {
    return isShowTotalSeekHint;
  }

  /**
   * Stores the caller's list itself, not a copy, so later adds go into the caller's object.
   */
  public void setAutoV2ModeBeans(ArrayList<AutoV2ModeBean> autoV2ModeBeans) {
    this.autoV2ModeBeans = autoV2ModeBeans;
  }

  public boolean isShowSeekHint() {
    return isShowSeekHint;
  }

  public void setShowSeekHint(boolean showSeekHint) {
    isShowSeekHint = showSeekHint;
  }

  public int getGridNumColumns() {
    return gridNumColumns;
  }

  public void setGridNumColumns(int gridNumColumns) {
    this.gridNumColumns = gridNumColumns;
  }

  public AutoV2SettingType getModeType() {
    return modeType;
  }

  public void setModeType(AutoV2SettingType modeType) {
    this.modeType = modeType;
  }

  public boolean isShowLightMode() {
    return isShowLightMode;
  }

  public void setShowLightMode(boolean showLightMode) {
    isShowLightMode = showLightMode;
  }

  /**
   * This overload also sets the light module type; the one-argument form leaves lightModeType as
   * it was, LIGHT_MODE_NORMAL unless changed here.
   */
  public void setShowLightMode(boolean showLightMode, LightModeType lightModeType) {
    isShowLightMode = showLightMode;
    this.lightModeType = lightModeType;
  }

  public boolean isShowStrongSlider() {
    return isShowStrongSlider;
  }

  public void setShowStrongSlider(boolean showStrongSlider) {
    isShowStrongSlider = showStrongSlider;
  }

  public int getStrongMax() {
    return strongMax;
  }

  /**
   * Any int is accepted; nothing here checks it against zero or a range.
   */
  public void setStrongMax(int strongMax) {
    this.strongMax = strongMax;
  }

  public boolean isShowHotMode() {
    return isShowHotMode;
  }

  public void setShowHotMode(boolean showHotMode) {
    isShowHotMode = showHotMode;
  }
}

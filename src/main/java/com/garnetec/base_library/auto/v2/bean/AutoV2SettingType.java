/*
 * Kinds of mode screen that an AutoV2SettingBean is set to through setModeType.
 */
package com.garnetec.base_library.auto.v2.bean;

public enum AutoV2SettingType {
  AUTO_V_2_VIBRATE,
  AUTO_V_2_SUCK,
  AUTO_V_2_STRETCH,
  AUTO_V_2_FLAP,
  // 双震动模式, 内含两个震动模块
  AUTO_V_2_VIBRATE_DOUBLE,
  AUTO_V_2_GUNLOCK,
  AUTO_V_2_SWAY,
  AUTO_V_2_ROTATE,
}

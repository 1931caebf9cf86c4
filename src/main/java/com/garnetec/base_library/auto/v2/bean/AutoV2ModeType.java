/*
 * Kinds of entries an AutoV2ModeBean can be; NORMAL is the bean's default.
 */
package com.garnetec.base_library.auto.v2.bean;

public enum AutoV2ModeType {
  AUTO_V_2_MODE_NORMAL,
  // 自动升温
  AUTO_V_2_MODE_HOT,
  // 灯光
  AUTO_V_2_MODE_LIGHT,
  AUTO_V_2_MODE_DIALOG_BRIGHTNESS,
  AUTO_V_2_MODE_DIALOG_COLOR,

  // 预留空白
  AUTO_V_2_MODE_SPACE,
  // 取消当前模式
  AUTO_V_2_MODE_CANCEL,
  // tx640a 吸吮强力
  AUTO_V_2_MODE_TX640A_STRONG
}

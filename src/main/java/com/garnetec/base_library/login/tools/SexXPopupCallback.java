package com.garnetec.base_library.login.tools;

import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * Popup callback of the bottom choice lists (sex, room kind); they need nothing beyond the
 * defaults.
 */
public class SexXPopupCallback implements XPopupCallback {
}

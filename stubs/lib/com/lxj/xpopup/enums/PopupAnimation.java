// Stand-in for the XPopup library (com.lxj:xpopup, not on Maven Central).
package com.lxj.xpopup.enums;

/** Kept as an option only: popups show and hide without animation here. */
public enum PopupAnimation {
    TranslateFromTop
}

// Stand-in for the XPopup library (com.lxj:xpopup, not on Maven Central).
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Top, Bottom
}

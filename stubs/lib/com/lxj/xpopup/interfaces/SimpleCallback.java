// Stand-in for the XPopup library (com.lxj:xpopup, not on Maven Central).
package com.lxj.xpopup.interfaces;

/** An XPopupCallback to extend, overriding only what is needed. */
public class SimpleCallback implements XPopupCallback {
}

/*
 * Checks that BleManager's two white lists agree with the product classification for every
 * version-2.0 product code. Each code from 0 to 255 gets a fresh bean and both classifications are
 * run. A code must be on a white list exactly when the matching type comes back non-null.
 */
package com.garnetec.base_library.connect.manager;

import static org.junit.Assert.assertEquals;

import com.garnetec.base_library.connect.bean.DeviceBean;
import com.garnetec.base_library.connect.bean.ProductVerEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BleManagerTest {

    // A version-2.0 toy passes the white list exactly when the classification knows its code.
    @Test
    public void whiteListsMatchTheKnownVersion2Codes() {
        BleManager bleManager = BleManager.getInstance();
        for (int code = 0; code < 256; code++) {
            DeviceBean bean = new DeviceBean();
            bean.setDeviceName("Toy");
            bean.setProductCode(code);
            bean.setProductVer(ProductVerEnum.PRODUCT_VER_2_0);
            bean.initBeYourLoverProductType();
            bean.initSVAKOMProductType();
            assertEquals("code " + code, bean.getBeYourLoverProductType() != null, bleManager.isBeYourLoverWhiteList(code));
            assertEquals("code " + code, bean.getSvakomProductType() != null, bleManager.isSvakomWhiteList(code));
        }
    }
}

/*
 * Checks that BaseApplication reads its saved settings into static flags at start, that a screen
 * built afterwards keeps the display on, and that locale matching follows the settings list. The
 * flags are static, so tearDown clears them after each test to keep later tests independent.
 */
package com.garnetec.base_library.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.WindowManager;

import com.garnetec.base_library.web.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @After
    public void tearDown() {
        BaseApplication.isKEEP_SCREEN_ON = false;
        BaseApplication.isOpen_Message_Mode = false;
    }

    @Test
    public void savedSettingsAreReadBackAtStartAndKeepScreensOn() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
                .putBoolean("isKEEP_SCREEN_ON", true).putBoolean("isOpen_Message_Mode", true).commit();
        app.onCreate();
        assertTrue(BaseApplication.isKEEP_SCREEN_ON);
        assertTrue(BaseApplication.isOpen_Message_Mode);
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        // A WebViewActivity built afterwards must carry the keep-screen-on window flag.
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void languagesMatchBySettingsList() {
        // Each locale in the list needs a matching string entry, so the two must have the same
        // length.
        assertEquals(BaseApplication.locales.size(), BaseApplication.localStrs.length);
        assertTrue(BaseApplication.isSameLanguageCountry(Locale.ENGLISH, Locale.US));
        assertTrue(BaseApplication.isSameLanguageCountry(Locale.SIMPLIFIED_CHINESE, Locale.forLanguageTag("zh-Hans-CN")));
        // Simplified and traditional Chinese share a language but must not match, while zh-HK
        // counts as traditional.
        assertFalse(BaseApplication.isSameLanguageCountry(Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE));
        assertTrue(BaseApplication.isSameLanguageCountry(Locale.TRADITIONAL_CHINESE, Locale.forLanguageTag("zh-HK")));
        assertFalse(BaseApplication.isSameLanguageCountry(Locale.GERMAN, Locale.FRENCH));
    }
}

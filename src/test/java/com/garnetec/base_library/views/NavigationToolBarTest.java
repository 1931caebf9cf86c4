/*
 * Checks that the navigation toolbar on the web page screen follows the toy's link. With no toy,
 * the ring and battery icons are invisible. After a toy connects, both show and the battery
 * drawable's level equals the toy's battery value. After the toy drops, both hide again. The BLE
 * manager is a shared singleton, so it is reset after the test.
 */
package com.garnetec.base_library.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.garnetec.base_library.R;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.web.WebViewActivity;
import com.garnetec.toy.Toy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NavigationToolBarTest {

    @After
    public void tearDown() {
        // Resets the singleton so this test's connection does not carry into the next test.
        BleManager.getInstance().destroyInit();
    }

    @Test
    public void toolbarFollowsConnectionAndBattery() {
        // Scan and connect permissions are granted before the screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        ImageView battery = screen.findViewById(R.id.battery_img);
        View ring = screen.findViewById(R.id.state_wai);
        assertEquals(View.INVISIBLE, ring.getVisibility());
        assertEquals(View.INVISIBLE, battery.getVisibility());

        Toy toy = Toy.install(26).connect();
        // Two seconds of looper time let the connection reach the toolbar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, ring.getVisibility());
        assertEquals(View.VISIBLE, battery.getVisibility());
        // The drawable's level is compared directly with the toy's battery field, with no scaling.
        assertEquals(toy.battery, battery.getDrawable().getLevel());

        toy.drop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, ring.getVisibility());
        assertEquals(View.INVISIBLE, battery.getVisibility());
    }
}

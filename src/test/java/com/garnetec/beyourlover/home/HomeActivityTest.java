/*
 * Follows the path from connecting a toy to the home screen and back out of it. The connect screen
 * must start home when the toy connects, and home's title shows the toy's name. The first button
 * starts a component whose target is the play activity. Five other buttons each start the web page
 * screen with a fixed URL and title. The last of those intents is then built into a real web
 * screen to check its title, loaded URL and back handling, and the toolbar's navigation arrow must
 * finish home.
 */
package com.garnetec.beyourlover.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.garnetec.base_library.connect.ConnectActivity;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.home.PlayActivity;
import com.garnetec.base_library.web.WebViewActivity;
import com.garnetec.beyourlover.R;
import com.garnetec.toy.Toy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @After
    public void tearDown() {
        // Resets the BLE singleton so this test's connection does not leak into the next test.
        BleManager.getInstance().destroyInit();
    }

    @Test
    public void connectedToyOpensHomeWhoseButtonsOpenPlayHubAndWebPages() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // Installed before the connect screen is built but connected only after it, so the connect
        // screen sees the connection arrive.
        Toy toy = Toy.install(26);
        ConnectActivity connect = Robolectric.buildActivity(ConnectActivity.class).setup().get();
        toy.connect();
        Intent homeIntent = shadowOf(connect).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), homeIntent.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
        assertEquals(toy.name, ((TextView) home.findViewById(R.id.navi_title_txt)).getText().toString());

        home.findViewById(R.id.one_btn).performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        // targetActivity is set for an activity-alias, so the intent names an alias whose target
        // is the play activity.
        ActivityInfo target = home.getPackageManager().getActivityInfo(play.getComponent(), 0);
        assertEquals(PlayActivity.class.getName(), target.targetActivity);
        assertTrue(home.findViewById(R.id.one_btn).isSelected());

        // Each pair holds a button id and the title string its page must carry; `urls` is indexed
        // in step with these pairs.
        int[][] pages = {
                {R.id.two_btn, R.string.xw}, {R.id.three_btn, R.string.cp}, {R.id.four_btn, R.string.gypp},
                {R.id.five_btn, R.string.fwtk}, {R.id.six_button, R.string.ysxy}};
        String[] urls = {"https://x.com/example_account", "https://www.vendor-site.example/",
                home.getString(R.string.android_about_url), home.getString(R.string.android_agreement_url),
                home.getString(R.string.android_privacy_url)};
        Intent last = null;
        for (int i = 0; i < pages.length; i++) {
            home.findViewById(pages[i][0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own click.
            last = shadowOf(home).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), last.getComponent().getClassName());
            assertEquals(urls[i], last.getStringExtra("Web_url"));
            assertEquals(home.getString(pages[i][1]), last.getStringExtra("Web_title"));
        }

        // `last` holds the final pass's intent, the one for the privacy page.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, last).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(home.getString(R.string.ysxy), ((TextView) web.findViewById(R.id.navi_title_txt)).getText().toString());
        // The WebView shadow reports the last URL the screen passed to load.
        assertEquals(home.getString(R.string.android_privacy_url), shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        web.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(web.isFinishing());

        // the toolbar's arrow leads back to the connect screen
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // The toolbar's navigation button is an ImageButton child; clicking every ImageButton
        // child avoids relying on its index.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(home.isFinishing());
    }
}

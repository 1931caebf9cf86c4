/*
 * Starts whichever activity the manifest marks as the launcher and checks its notice text. It then
 * lets the main looper run for 1.5 s, so the splash screen hands over to the connect screen and
 * finishes itself. The intent it started is used to build the connect screen, whose five main
 * buttons must be visible and have click listeners, as must the view tagged "room_btn".
 */
package com.garnetec.base_library.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garnetec.base_library.R;
import com.garnetec.base_library.connect.ConnectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherShowsSplashThenConnectScreenWithItsButtons() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class is looked up from the package's launch intent rather than named, so
        // the test follows the manifest; the unchecked cast is what the annotation covers.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity start = Robolectric.buildActivity(launcher, launch).setup().get();
        TextView info = start.findViewById(R.id.info_text);
        assertEquals("Copyright © 2017-2025 by Garnetec. All rights reserved.", info.getText().toString());

        // Advances virtual time by 1.5 s; the hand-off to the next screen must happen within that
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(ConnectActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        ConnectActivity connect = Robolectric.buildActivity(ConnectActivity.class, next).setup().get();
        // One more second lets work posted by the connect screen run before its views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView scan = connect.findViewById(R.id.scan_btn);
        assertEquals(connect.getString(R.string.kslj), scan.getText().toString());
        for (int id : new int[]{R.id.scan_btn, R.id.list_btn, R.id.set_btn, R.id.visitor_btn, R.id.remote_btn}) {
            View view = connect.findViewById(id);
            assertEquals(View.VISIBLE, view.getVisibility());
            assertTrue(view.hasOnClickListeners());
        }
        // Looked up by tag across the whole decor view, since it is found by tag rather than by
        // id.
        assertTrue(connect.getWindow().getDecorView().findViewWithTag("room_btn").hasOnClickListeners());
    }
}

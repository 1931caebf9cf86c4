/*
 * Builds the pressure, rotate and heat mode screens directly with a connected toy. It checks what
 * their controls write to the toy, or how a screen reacts to a toy report. Each test keeps its
 * controller in a field so that tearDown can destroy the screen afterwards.
 */
package com.garnetec.base_library.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.heat.HeatActivity;
import com.garnetec.toy.Toy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Pressure, rotate and heat screens with a connected stand-in toy.
 */
@RunWith(RobolectricTestRunner.class)
public class ModeScreensTest {
    private ActivityController<?> controller;

    @After
    public void tearDown() {
        // The destroyed check keeps an activity that is already torn down from being destroyed a
        // second time.
        if (controller != null && !controller.get().isDestroyed()) controller.pause().stop().destroy();
    }

    private static void idle() {
        // Advances the main looper by 200 ms so that posted work and short delays run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void pressureButtonsCycleTheirStatesAndTheToysReportClosesTheScreen() {
        Toy toy = Toy.install(58);
        toy.connect();
        controller = Robolectric.buildActivity(PressureActivity.class).setup();
        PressureActivity activity = (PressureActivity) controller.get();
        int sent = toy.frames().size();
        View pai = activity.findViewById(R.id.pai_btn);
        View wave = activity.findViewById(R.id.pressure_mode_1);
        // Each click of the pai button moves it to its next state: the first click shows the wave
        // view, the second leaves tag 2, and the third hides the wave again.
        pai.performClick();
        assertEquals(View.VISIBLE, wave.getVisibility());
        pai.performClick();
        assertEquals(2, pai.getTag());
        pai.performClick();
        assertEquals(View.INVISIBLE, wave.getVisibility());
        idle();
        // the pressure frames are blank in this build, so nothing is written
        assertEquals(toy.framesText(), sent, toy.frames().size());
        // A report notified from the toy side makes the pressure screen finish itself.
        toy.notify(new byte[]{0x55, (byte) 0xFE, 0x12, 0x01, (byte) 0xFF, 0, 0});
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rotateScreensVibrationPanelSendsItsModeFrame() {
        Toy toy = Toy.install(83);
        toy.connect();
        controller = Robolectric.buildActivity(RotateActivity.class).setup();
        View modeLayout = controller.get().findViewById(R.id.mode_layout);
        // Takes the first GridView collected under the mode layout and taps its first entry.
        GridView grid = com.garnetec.base_library.auto.AutoActivityTest.find(modeLayout, GridView.class, new java.util.ArrayList<>()).get(0);
        grid.performItemClick(null, 0, 0);
        idle();
        assertTrue(toy.framesText(), toy.framesText().contains("55 03 00 00 01 05 00"));
    }

    @Test
    public void heatButtonSendsHeatOnThenOff() {
        Toy toy = Toy.install("Heat Toy", "AA:BB:CC:DD:EE:02", 0xf1, Toy.VER_1_0, 0x2A);
        toy.connect();
        // isOpenHot is static and outlives a single test, so it is cleared before the screen is
        // built, which makes heat start off.
        BaseApplication.isOpenHot = false;
        controller = Robolectric.buildActivity(HeatActivity.class).setup();
        View hot = controller.get().findViewById(R.id.hot_btn);
        hot.performClick();
        idle();
        assertTrue(hot.isSelected());
        // framesText lists the frames in the spaced two-digit form shown, one per line, so
        // endsWith matches only the most recent frame; after the second click that frame must be
        // the off frame.
        assertTrue(toy.framesText(), toy.framesText().endsWith("55 05 01 37 00 00 \n"));
        hot.performClick();
        idle();
        assertFalse(hot.isSelected());
        assertTrue(toy.framesText(), toy.framesText().endsWith("55 05 00 00 00 00 \n"));
    }
}

/*
 * Test helpers that reach mode screens the way the app does: the play hub's grid is searched for a
 * tile of the wanted type, the tile is clicked, and the started intent is used to build the target
 * activity. A connected toy can be set up first, with its level frames replaced by visible test
 * frames. idle moves the main looper's clock forward so that posted and delayed work runs.
 */
package com.garnetec.base_library.free;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.garnetec.base_library.R;
import com.garnetec.base_library.connect.bean.DeviceBean;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.home.PlayActivity;
import com.garnetec.base_library.home.PlayBean;
import com.garnetec.toy.Toy;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Opens a mode screen from the play hub's tile, with or without the stand-in toy.
 */
public class PlayHub {

    public static void idle(long ms) {
        // Moves the paused main looper forward by the given time and runs each task that falls due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Connects a toy. The tree blanks the level frames, so the device gets 7-byte test frames
     * (byte 5 = the level 0..10) to make the level writes visible.
     */
    public static Toy connectToy() throws Exception {
        Toy toy = Toy.install(72).connect();
        BleManager ble = BleManager.getInstance();
        setFrame(ble.currConnectBean, "startScaleBytes", new byte[]{0x55, 0x7E, 0, 0, 0, 0, 0});
        setFrame(ble.currConnectBean, "stopScaleBytes", new byte[]{0x55, 0x7F, 0, 0, 0, 0, 0});
        return toy;
    }

    private static void setFrame(DeviceBean bean, String name, byte[] frame) throws Exception {
        // The field is looked up by name, so renaming it in DeviceBean makes this throw
        // NoSuchFieldException; setAccessible lets private fields be written.
        Field field = DeviceBean.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(bean, frame);
    }

    public static <T extends Activity> T open(PlayBean.TypeMode type, Class<T> screen) {
        PlayActivity hub = Robolectric.buildActivity(PlayActivity.class).setup().get();
        GridView grid = hub.findViewById(R.id.play_grid_view);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Tiles are matched by type, not by position, so the helper still finds the screen
            // when the hub's tile set or order changes with the connected toy.
            if (((PlayBean) grid.getAdapter().getItem(i)).getType() == type) {
                grid.performItemClick(null, i, i);
                Intent intent = shadowOf(hub).getNextStartedActivity();
                assertTrue(intent.getComponent().getClassName().equals(screen.getName()));
                T activity = Robolectric.buildActivity(screen, intent).setup().get();
                idle(100);
                return activity;
            }
        }
        // Reached only when no listed tile has the requested type.
        throw new AssertionError("no tile " + type);
    }
}

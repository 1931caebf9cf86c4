/*
 * Robolectric tests of AutoActivity driven by a Toy helper that records the frames sent to it, can
 * push notifications and can drop the connection. Each test installs and connects a toy, opens the
 * activity through open, which keeps the controller for tearDown, and then advances the main
 * looper with idle so posted work runs before asserting. find collects views of a type from any
 * subtree, and grid picks the first GridView inside a panel.
 */
package com.garnetec.base_library.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.views.gifview.AutoGifView;
import com.garnetec.base_library.auto.v2.AutoV2ModeView;
import com.garnetec.toy.Toy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AutoActivityTest {
    private ActivityController<AutoActivity> controller;

    @After
    public void tearDown() {
        // The last test destroys the activity itself, so the check avoids destroying it twice.
        if (controller != null && !controller.get().isDestroyed()) controller.pause().stop().destroy();
    }

    static void idle(long ms) {
        // Robolectric runs the main looper on a fake clock; idleFor moves it forward and runs the
        // tasks due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Depth-first walk: adds view itself, then each matching descendant in child order, and
     * returns the same list it was given.
     */
    public static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    static GridView grid(View panel) {
        // Throws IndexOutOfBoundsException if the panel holds no GridView.
        return find(panel, GridView.class, new ArrayList<>()).get(0);
    }

    private List<AutoV2ModeView> open() {
        // setup takes the activity through create, start and resume before the panels are
        // collected from the whole window.
        controller = Robolectric.buildActivity(AutoActivity.class).setup();
        return find(controller.get().getWindow().getDecorView(), AutoV2ModeView.class, new ArrayList<>());
    }

    @Test
    public void tappedModeOfTheConnectedToysPanelReachesTheToy() {
        Toy toy = Toy.install(58);
        toy.connect();
        List<AutoV2ModeView> panels = open();
        // flap panel, then vibration panel
        assertEquals(2, panels.size());
        // With a null view, this fires the grid's item click listener for position 1 and id 1.
        grid(panels.get(1)).performItemClick(null, 1, 1);
        idle(200);
        // The recorded frame log is the failure message, so a miss shows what was actually sent.
        assertTrue(toy.framesText(), toy.framesText().contains("55 03 00 00 02 05 00"));
    }

    @Test
    public void secondUnitPanelAppearsWhenTheToyReportsIt() {
        Toy toy = Toy.install(63);
        toy.connect();
        assertEquals(1, open().size());
        // A notification from the toy has to add a second panel within 100 ms, and the next one
        // has to remove it again.
        toy.notify(new byte[]{0x55, 0x02, 0, 0, 0, 1, 0});
        idle(100);
        // Counts inside R.id.mode_layout only, not the whole window.
        assertEquals(2, find(controller.get().findViewById(R.id.mode_layout), AutoV2ModeView.class, new ArrayList<>()).size());
        toy.notify(new byte[]{0x55, 0x02, 0, 0, 0, 0, 0});
        idle(100);
        assertEquals(1, find(controller.get().findViewById(R.id.mode_layout), AutoV2ModeView.class, new ArrayList<>()).size());
    }

    @Test
    public void toyLostWhileTheAnimationWasDetachedHidesItsName() {
        Toy toy = Toy.install(58);
        toy.connect();
        open();
        AutoGifView gif = find(controller.get().getWindow().getDecorView(), AutoGifView.class, new ArrayList<>()).get(0);
        ViewGroup parent = (ViewGroup) gif.getParent();
        // The view is off the window while the toy is dropped, then put back at index 0; its name
        // must already be hidden when it returns.
        parent.removeView(gif);
        toy.drop();
        idle(100);
        parent.addView(gif, 0);
        assertEquals(View.INVISIBLE, gif.findViewById(R.id.device_name).getVisibility());
    }

    @Test
    public void randomModeStopsDrivingTheToyOnceTheScreenIsGone() {
        Toy toy = Toy.install(58);
        toy.connect();
        List<AutoV2ModeView> panels = open();
        panels.get(1).findViewById(R.id.auto_random).performClick();
        idle(200);
        // Baseline frame count taken right after random mode has started.
        int sent = toy.frames().size();
        controller.pause().stop().destroy();
        // Five minutes of fake time: any sending left running after destroy would add frames here.
        idle(5 * 60 * 1000);
        assertEquals(toy.framesText(), sent, toy.frames().size());
    }
}

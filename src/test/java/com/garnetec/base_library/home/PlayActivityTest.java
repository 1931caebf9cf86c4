/*
 * Opens the play hub the way a visitor does, from the connect screen's visitor button. It checks
 * which mode tiles the hub lists with no toy, with a connected toy and with a heating toy, and
 * which screen a tapped tile starts. Both controllers are kept in fields so that tearDown destroys
 * them, the hub first.
 */
package com.garnetec.base_library.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.AutoActivity;
import com.garnetec.base_library.auto.AutoActivityTest;
import com.garnetec.base_library.auto.v2.AutoV2ModeView;
import com.garnetec.base_library.connect.ConnectActivity;
import com.garnetec.base_library.heat.HeatActivity;
import com.garnetec.toy.Toy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    private ActivityController<?> connect;
    private ActivityController<PlayActivity> play;

    @After
    public void tearDown() {
        if (play != null) play.pause().stop().destroy();
        if (connect != null) connect.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * Follows the intent started by the visitor button, asserts that it targets PlayActivity, and
     * builds the hub from that same intent so that any extras it carries reach the hub.
     */
    private GridView openFromVisitorButton() {
        connect = Robolectric.buildActivity(ConnectActivity.class).setup();
        connect.get().findViewById(R.id.visitor_btn).performClick();
        Intent intent = shadowOf(connect.get()).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());
        play = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        return play.get().findViewById(R.id.play_grid_view);
    }

    /**
     * Joins the tile names, each followed by ';'. Two tiles named A and B give "A;B;", and an
     * empty grid gives "".
     */
    private static String tiles(GridView grid) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            builder.append(((PlayBean) grid.getAdapter().getItem(i)).getNameStr()).append(';');
        }
        return builder.toString();
    }

    @Test
    public void visitorHubListsTheFixedTilesAndTheTappedTileOpensAuto() {
        GridView grid = openFromVisitorButton();
        assertEquals("Free mode;Auto mode;Music mode;Sound mode;", tiles(grid));
        // Position 1 is the Auto mode tile in the list asserted just above.
        grid.performItemClick(null, 1, 1);
        idle();
        // the grid lays its children out again and the tapped tile keeps its highlight colour
        grid.requestLayout();
        idle();
        // The colour is read after the relayout, so a highlight that is lost when the children are
        // rebound fails this check.
        assertEquals(0xFFFFFFFF, ((TextView) grid.getChildAt(1)).getCurrentTextColor());
        Intent auto = shadowOf(play.get()).getNextStartedActivity();
        assertEquals(AutoActivity.class.getName(), auto.getComponent().getClassName());
        // with no toy the auto screen shows the plain vibration panel
        ActivityController<AutoActivity> autoScreen = Robolectric.buildActivity(AutoActivity.class, auto).setup();
        assertEquals(1, AutoActivityTest.find(autoScreen.get().findViewById(R.id.mode_layout), AutoV2ModeView.class, new ArrayList<>()).size());
        // The auto screen is destroyed here because tearDown knows only the hub and connect
        // controllers.
        autoScreen.pause().stop().destroy();
    }

    @Test
    public void connectedToyListsItsOwnTilesWithTheLongDistanceTileAdded() {
        // The toy connects before the hub opens, so the tile list follows this toy: eight tiles
        // here against four for a visitor with no toy.
        Toy.install(58).connect();
        assertEquals("Free mode;Auto mode;Custom mode;Music mode;Pressure mode;Sound mode;Remote mode;Room mode;",
                tiles(openFromVisitorButton()));
    }

    @Test
    public void heatingToyShowsTheHeatTileThatOpensHeatMode() {
        // 1.0 toy with heat, beat and suction (function bits 1, 3, 5)
        Toy.install("Heat Toy", "AA:BB:CC:DD:EE:02", 0xf1, Toy.VER_1_0, 0x2A).connect();
        GridView grid = openFromVisitorButton();
        assertEquals("Free mode;Auto mode;Custom mode;Heat mode;Music mode;Sound mode;Remote mode;Room mode;", tiles(grid));
        // Position 3 is the Heat mode tile in the list just asserted.
        grid.performItemClick(null, 3, 3);
        assertEquals(HeatActivity.class.getName(), shadowOf(play.get()).getNextStartedActivity().getComponent().getClassName());
    }
}

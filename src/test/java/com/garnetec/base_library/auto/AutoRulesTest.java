/*
 * Robolectric tests pin down rules of the mode screens: how room frames become text, the labels of
 * the last flap modes, how a rotate report or a heat state from the toy or the room drives a
 * panel, that room permission events keep a custom grid enabled, and which frames the colour-light
 * cell and its picker send. Tests that need a toy install one by product code and connect it
 * before building the activity. They then idle the main looper so posted work runs, and take the
 * activity through pause, stop and destroy at the end.
 */
package com.garnetec.base_library.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.SeekBar;

import com.garnetec.base_library.auto.modes.alexneo.AlexNeoModeView;
import com.garnetec.base_library.auto.modes.heat.HeatView;
import com.garnetec.base_library.auto.modes.light.ColorDialog;
import com.garnetec.base_library.auto.v2.AutoV2ModeView;
import com.garnetec.base_library.auto.v2.bean.AutoV2ModeBean;
import com.garnetec.base_library.auto.v2.tools.AutoV2ModeTools;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.heat.HeatActivity;
import com.garnetec.base_library.longdistance.event.LongDistanceEvent;
import com.garnetec.base_library.longdistance.event.LongDistanceEventBean;
import com.garnetec.base_library.longdistance.manager.LongDistanceSocketManager;
import com.garnetec.base_library.tools.ByteToString;
import com.garnetec.toy.Toy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AutoRulesTest {

    @Test
    public void roomTextIsUnsignedDecimalsJoinedByDashes() {
        // Each byte is read as unsigned: 0x55 gives 85, 0xa0 gives 160 and 0xff gives 255 rather
        // than -1. The values are joined with dashes, with no leading or trailing dash.
        assertEquals("85-160-1-0-255-0-0", ByteToString.getRemoteStr(new byte[]{0x55, (byte) 0xa0, 1, 0, (byte) 0xff, 0, 0}));
        // An empty frame yields an empty string, not a lone dash.
        assertEquals("", ByteToString.getRemoteStr(new byte[]{}));
    }

    @Test
    public void flapModesEightAndNineCarryTheirOwnLabels() {
        // Asking for nine modes gives nine beans, and zero-based index i holds the label Mode i+1,
        // checked here for the final three.
        ArrayList<AutoV2ModeBean> beans = AutoV2ModeTools.getHA252AFlapModeBeans(9);
        assertEquals("Mode 7", beans.get(6).getModeName());
        assertEquals("Mode 8", beans.get(7).getModeName());
        assertEquals("Mode 9", beans.get(8).getModeName());
    }

    @Test
    public void rotateReportFromTheToySelectsItsModeAndStrength() {
        Toy toy = Toy.install(83);
        toy.connect();
        ActivityController<AutoActivity> controller = Robolectric.buildActivity(AutoActivity.class).setup();
        // The first AutoV2ModeView in the tree is the panel the rotate report updates, as the
        // asserts below show.
        List<AutoV2ModeView> panels = AutoActivityTest.find(controller.get().getWindow().getDecorView(), AutoV2ModeView.class, new ArrayList<>());
        // 55 fe <rotate> <mode 3> <strength 2>
        toy.notify(new byte[]{0x55, (byte) 0xfe, 0x0d, 3, 2, 0, 0});
        // Idling lets any work the notification posted on the main looper run before the panel is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(3, panels.get(0).getSelectIndex());
        // The strength lands on the panel's first SeekBar as its progress.
        assertEquals(2, AutoActivityTest.find(panels.get(0), SeekBar.class, new ArrayList<>()).get(0).getProgress());
        // the same report from the room
        panels.get(0).setRemoteData(new byte[]{0x55, (byte) 0xfe, 0x0d, 4, 1, 0, 0});
        assertEquals(4, panels.get(0).getSelectIndex());
        assertEquals(1, AutoActivityTest.find(panels.get(0), SeekBar.class, new ArrayList<>()).get(0).getProgress());
        controller.pause().stop().destroy();
    }

    @Test
    public void heatStateFromTheRoomDecidesTheNextTap() {
        Toy toy = Toy.install(58);
        toy.connect();
        // The local flag says heat is off, so a tap that sends the off frame proves the remote
        // state decided the tap, not this flag.
        BaseApplication.isOpenHot = false;
        ActivityController<HeatActivity> controller = Robolectric.buildActivity(HeatActivity.class).setup();
        HeatView heatView = AutoActivityTest.find(controller.get().getWindow().getDecorView(), HeatView.class, new ArrayList<>()).get(0);
        // The room reports heat as on, and the view keeps this as its current state.
        heatView.setRemoteData(new byte[]{0x55, 0x05, 1, 0x37, 0, 0, 0});
        heatView.findViewById(com.garnetec.base_library.R.id.hot_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // heat was on, so the tap turns it off
        assertTrue(toy.framesText(), toy.framesText().endsWith("55 05 00 00 00 00 00 \n"));
        controller.pause().stop().destroy();
    }

    @Test
    public void roomPermissionEventsLeaveACustomGridAlone() {
        ActivityController<AutoActivity> controller = Robolectric.buildActivity(AutoActivity.class).setup();
        // Built directly and added to the activity's mode layout, so its grid belongs to a live
        // window.
        AlexNeoModeView view = new AlexNeoModeView(controller.get(), true);
        ((ViewGroup) controller.get().findViewById(com.garnetec.base_library.R.id.mode_layout)).addView(view);
        // The shared socket manager is assigned before the events are delivered.
        view.socketManager = LongDistanceSocketManager.getInstance();
        view.busMessageEventBus(new LongDistanceEventBean(LongDistanceEvent.LongDistance_Room_OpenPermission));
        view.busMessageEventBus(new LongDistanceEventBean(LongDistanceEvent.LongDistance_Room_ClosePermission));
        // Opening and then closing permission must not leave the custom grid disabled.
        assertTrue(view.customBinding.gridView.isEnabled());
        controller.pause().stop().destroy();
    }

    @Test
    public void colourLightCellOpensThePickerUntilTheUserTicksItAway() {
        Toy toy = Toy.install(72);
        toy.connect();
        ActivityController<AutoActivity> controller = Robolectric.buildActivity(AutoActivity.class).setup();
        ViewGroup decor = (ViewGroup) controller.get().getWindow().getDecorView();
        // suction, vibration (10 modes, colour light, heat), flap
        GridView grid = AutoActivityTest.grid(AutoActivityTest.find(decor, AutoV2ModeView.class, new ArrayList<>()).get(1));
        // Position 10 is the eleventh cell, the colour light after the ten vibration modes.
        // Tapping it sends one frame and opens the colour picker.
        grid.performItemClick(null, 10, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(toy.framesText(), toy.framesText().endsWith("55 A0 01 00 00 00 00 \n"));
        ColorDialog dialog = AutoActivityTest.find(decor, ColorDialog.class, new ArrayList<>()).get(0);
        CheckBox checkBox = AutoActivityTest.find(dialog, CheckBox.class, new ArrayList<>()).get(0);
        ((ViewGroup) ((ViewGroup) checkBox.getParent()).getChildAt(1)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(toy.framesText(), toy.framesText().endsWith("55 A0 01 00 03 00 00 \n"));
        // Ticking the box before dismissing is what keeps the picker from coming back on later
        // taps.
        checkBox.performClick();
        dialog.dismiss();
        // A full second of idling lets the dismissal finish before the next taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Two taps in a row send two frames, in this order, and with the box ticked neither opens
        // a picker.
        grid.performItemClick(null, 10, 10);
        grid.performItemClick(null, 10, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(toy.framesText(), toy.framesText().endsWith("55 A0 02 00 00 00 00 \n55 A0 01 00 00 00 00 \n"));
        assertEquals(0, AutoActivityTest.find(decor, ColorDialog.class, new ArrayList<>()).size());
        controller.pause().stop().destroy();
    }
}

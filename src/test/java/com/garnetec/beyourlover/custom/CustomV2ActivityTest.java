/*
 * Exercises the custom mode screen against a connected toy. The first test records five steps on
 * one panel, saves them under the default name, and reopens the screen. It then plays the creation
 * back, stops playback from another panel, renames the creation, and deletes it while it plays.
 * The second test detaches and reattaches both tab fragments and checks that their views are not
 * built twice. Frame checks note the size of the toy's frame list before an action and slice from
 * that index afterwards; stored creations are read straight from the database through a DAO.
 */
package com.garnetec.beyourlover.custom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.garnetec.base_library.custom.bean.CusModeBean;
import com.garnetec.base_library.custom.bean.CustomV2MyCreateBean;
import com.garnetec.base_library.custom.fragment.CreationFragment;
import com.garnetec.base_library.custom.fragment.MyCreationFragment;
import com.garnetec.base_library.custom.views.CustomV2ModeView;
import com.garnetec.base_library.dao.CustomV2MyCreateBeanDao;
import com.garnetec.base_library.dao.DaoMaster;
import com.garnetec.base_library.kegel.tools.TimeTools;
import com.garnetec.beyourlover.R;
import com.garnetec.toy.Toy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomV2ActivityTest {
    /**
     * Made fresh before each test; every frame check indexes into this toy's list.
     */
    private Toy toy;

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Before
    public void connectToy() {
        Context app = RuntimeEnvironment.getApplication();
        // Written before any activity is built, so the screen reads it when it is created.
        app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("isFirst_Custom_Dialog", true).apply();
        toy = Toy.install(72).connect();
    }

    /**
     * Depth-first walk that adds `root` and then each matching descendant to `out` in layout
     * order; callers pick the n-th panel by that order. Returns `out` for chaining.
     */
    private static <T extends View> List<T> find(View root, Class<T> type, List<T> out) {
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) find(((ViewGroup) root).getChildAt(i), type, out);
        }
        return out;
    }

    private static ActivityController<CustomV2Activity> open() {
        // setup runs the activity through resume; the 500 ms idle lets work the screen posted
        // finish before a test touches it.
        ActivityController<CustomV2Activity> controller = Robolectric.buildActivity(CustomV2Activity.class).setup();
        idle(500);
        return controller;
    }

    private static CustomV2MyCreateBeanDao dao(Context context) {
        // Opens a writable database named custom-v2-creation-db-2 on each call and returns its
        // creation DAO, so assertions check what is stored rather than what the list shows.
        return new DaoMaster(new DaoMaster.DevOpenHelper(context, "custom-v2-creation-db-2").getWritableDatabase()).newSession().getCustomV2MyCreateBeanDao();
    }

    /**
     * Copies the tail from index `from`, so frames that arrive later do not change the returned
     * list; a `from` beyond the current size would throw.
     */
    private List<byte[]> framesSince(int from) {
        List<byte[]> frames = toy.frames();
        return new ArrayList<>(frames.subList(from, frames.size()));
    }

    @Test
    public void recordSavePlayRenameDelete() {
        ActivityController<CustomV2Activity> controller = open();
        CustomV2Activity activity = controller.get();
        View decor = activity.getWindow().getDecorView();
        // TX640A panels: suck, vibrate, flap; record five slots on the vibrate panel
        GridView vibrate = find(find(decor, CustomV2ModeView.class, new ArrayList<>()).get(1), GridView.class, new ArrayList<>()).get(0);
        TextView ok = activity.findViewById(R.id.ok_button);
        int before = toy.frames().size();
        for (int mode = 0; mode < 5; mode++) {
            // Selects item `mode` as if it were tapped; no item view is passed.
            vibrate.performItemClick(null, mode, mode);
            // Each selection must enable OK before OK is clicked.
            assertTrue(ok.isEnabled());
            ok.performClick();
            idle(300);
        }
        List<byte[]> recorded = new ArrayList<>();
        // Only 7-byte frames with 0x03 at index 1 count as recorded steps; other frames sent in
        // this window are ignored.
        for (byte[] frame : framesSince(before)) if (frame.length == 7 && frame[1] == 0x03) recorded.add(frame);
        assertEquals(5, recorded.size());

        // the save popup, left empty: the default name
        decor.findViewById(R.id.xpopup_confirm).performClick();
        idle(300);

        // Tears the screen down fully, so the reopened screen must load the creation from storage.
        controller.pause().stop().destroy();
        activity = open().get();
        decor = activity.getWindow().getDecorView();
        RecyclerView list = activity.findViewById(R.id.list_view);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals(activity.getString(R.string.wmm), ((TextView) row.findViewById(R.id.custom_v2_name)).getText().toString());
        assertEquals(TimeTools.getDataStr(), ((TextView) row.findViewById(R.id.item_data)).getText().toString());
        assertEquals(toy.name, ((TextView) row.findViewById(R.id.item_from)).getText().toString());

        // play: every step goes out, in order, at the recorded gaps (real time between the OKs)
        List<CusModeBean> steps = GsonUtils.fromJson(dao(activity).loadAll().get(0).getContent(), GsonUtils.getListType(CusModeBean.class));
        // Span runs from the first to the fifth stored step plus one second. For example, steps
        // stored at times 0, 300, 600, 900 and 1200 ms give 1200 + 1000 = 2200 ms.
        long span = steps.get(4).getTime() - steps.get(0).getTime() + 1000;
        before = toy.frames().size();
        row.findViewById(R.id.custom_v2_play).performClick();
        idle(span);
        List<byte[]> played = framesSince(before);
        // Only the first five played frames are compared, in order, with the recorded ones; any
        // frames after those are not checked.
        for (int i = 0; i < 5; i++) assertArrayEquals(recorded.get(i), played.get(i));

        // a panel on the creation tab takes over the toy: the loop stops
        find(find(decor, CustomV2ModeView.class, new ArrayList<>()).get(2), GridView.class, new ArrayList<>()).get(0).performItemClick(null, 0, 0);
        idle(300);
        // A play button that is no longer selected means the row shows playback as stopped.
        assertFalse(list.getChildAt(0).findViewById(R.id.custom_v2_play).isSelected());
        before = toy.frames().size();
        idle(span);
        // A full span with no new frames shows that the playback loop did not carry on.
        assertEquals(before, toy.frames().size());

        // rename
        list.getChildAt(0).findViewById(R.id.custom_v2_name).performClick();
        idle(300);
        ((EditText) decor.findViewById(R.id.xpopup_input)).setText("Tide");
        decor.findViewById(R.id.xpopup_confirm).performClick();
        idle(300);
        CustomV2MyCreateBean saved = dao(activity).loadAll().get(0);
        assertEquals("Tide", saved.getName());
        assertEquals(1, saved.getNum());

        // delete while playing: the row goes, the database is empty and the toy gets no more steps
        list.getChildAt(0).findViewById(R.id.custom_v2_play).performClick();
        idle(300);
        list.getChildAt(0).findViewById(R.id.custom_v2_more).performClick();
        idle(300);
        // Confirms the delete in the dialog opened from the row's more button.
        decor.findViewById(R.id.sure_btn).performClick();
        idle(300);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, dao(activity).count());
        before = toy.frames().size();
        idle(span);
        assertEquals(before, toy.frames().size());
    }

    @Test
    public void recreatedTabViewsShowOnePickerAndEachCreationOnce() {
        // Inserts one stored creation with an empty step list before the screen opens, so the list
        // has exactly one row to show.
        dao(RuntimeEnvironment.getApplication()).insert(new CustomV2MyCreateBean(null, "Tide", "[]", TimeTools.getDataStr(), toy.name, 0));
        FragmentManager fragments = open().get().getSupportFragmentManager();
        View picker = null;
        RecyclerView list = null;
        for (Fragment tab : fragments.getFragments()) {
            if (!(tab instanceof CreationFragment || tab instanceof MyCreationFragment)) continue;
            // Detaching and then attaching, each committed at once, rebuilds the tab's view; the
            // asserts below check that the rebuild did not add panels, rows or gaps a second time.
            fragments.beginTransaction().detach(tab).commitNow();
            fragments.beginTransaction().attach(tab).commitNow();
            // requireView after the attach returns the rebuilt view, not the one built on first
            // open.
            if (tab instanceof CreationFragment) picker = tab.requireView();
            else list = tab.requireView().findViewById(R.id.list_view);
        }
        idle(300);
        // TX640A: suck, vibrate and flap panels once; the saved creation in one row, one gap each
        assertEquals(3, find(picker, CustomV2ModeView.class, new ArrayList<>()).size());
        assertEquals(1, list.getAdapter().getItemCount());
        // A count of one means reattaching did not stack a second item decoration on the list.
        assertEquals(1, list.getItemDecorationCount());
    }
}

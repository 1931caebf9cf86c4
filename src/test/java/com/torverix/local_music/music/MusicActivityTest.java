/*
 * Drives the music player screen with a real MediaService bound through Robolectric and a media
 * session hook, so the screen, its notification and the MusicManager singleton act together. setUp
 * clears statics left by earlier tests, binds the service, opens the screen and waits until the
 * first title shows and a media controller exists. Every test then works on the same three-track
 * list. The tests cover the list fallback, row marking, play and pause, skipping, shown times, the
 * level frames sent to a toy, a notification action, media button events, hiding tracks, and the
 * overlay that keeps playing after back. tearDown releases the manager and destroys the screen.
 */
package com.torverix.local_music.music;

import static com.garnetec.base_library.login.AccountTestTools.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.service.media.MediaBrowserService;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.bean.DeviceBean;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.music.manager.MediaControllerUtil;
import com.garnetec.base_library.music.manager.MediaService;
import com.garnetec.base_library.music.manager.MusicData;
import com.garnetec.base_library.music.manager.MusicEventBus;
import com.garnetec.base_library.music.manager.MusicIntentReceiver;
import com.garnetec.base_library.music.manager.MusicManager;
import com.garnetec.start.MediaSessionService;
import com.garnetec.toy.Toy;
import com.torverix.local_music.R;
import com.torverix.local_music.music.manager.MusicBackgroundManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicActivityTest {
    private ActivityController<MusicActivity> controller;
    private MusicActivity activity;
    /**
     * Created in setUp; its binder is returned for any bind to MediaService during the test.
     */
    private MediaService service;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the screen is built, so it can read audio and post its notification.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        // statics left by an earlier test: utilcode's app (its provider sets it at each process start), the controller
        // and the overlay built on that app
        Utils.init(app);
        // Cleared so the wait at the end of setUp passes only once this test's controller is set.
        MediaControllerUtil.getInstance().setController(null);
        // Nulls the private static instance field by reflection, so an overlay manager left by an
        // earlier test is dropped.
        setField(MusicBackgroundManager.class, null, "instance", null);
        // the system's part: a controller's commands reach the app's media session, and binding the player's
        // MediaBrowser reaches the real MediaService
        MediaSessionService.install(app);
        service = Robolectric.buildService(MediaService.class).create().get();
        // From here on, any bindService call for this component receives the binder the service
        // returns for the media browser interface.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaService.class),
                service.onBind(new Intent(MediaBrowserService.SERVICE_INTERFACE)));
        controller = Robolectric.buildActivity(MusicActivity.class).setup();
        activity = controller.get();
        // the list's event, sent from the loader thread, has reached the screen: the first title shows and the
        // notification's media browser has connected
        waitFor(() -> ((TextView) activity.findViewById(R.id.music_name)).length() > 0
                && MediaControllerUtil.getInstance().getController() != null);
    }

    @After
    public void tearDown() {
        // The player singleton outlives the activity, so it is released here; then the screen is
        // destroyed and whatever that posted is run.
        manager().release();
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    private static MusicManager manager() {
        return MusicManager.getInstance();
    }

    /**
     * Drains the main looper after the click, so handlers the click posted have run before the
     * caller asserts.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void emptyMediaStoreFallsBackToBundledTracksOnce() {
        List<String> names = new ArrayList<>();
        for (MusicData d : manager().getPlayMusicList()) names.add(d.getMusicName());
        // Order is checked as well as content: the first bundled track is the one shown on the
        // screen.
        assertEquals(List.of("Neon Lights", "Right Place", "Spirit of Fire"), names);
        assertEquals("Neon Lights", ((TextView) activity.findViewById(R.id.music_name)).getText().toString());
        // loading again (the player reopened) keeps one copy of each track
        manager().initMusicList(activity);
        // Loading a second time must leave three entries, not six.
        assertEquals(3, manager().getPlayMusicList().size());
    }

    @Test
    public void listSheetShowsTheTitlesAndATapPlaysThatTrackMarked() {
        click(R.id.list_image);
        RecyclerView list = activity.getWindow().getDecorView().findViewById(R.id.music_list);
        assertEquals(3, list.getChildCount());
        list.getChildAt(1).performClick();
        // Playback starts asynchronously, so the wait needs both playing and the current track
        // being the very object at index 1.
        waitFor(() -> manager().isPlaying() && manager().getCurrPlayMusic() == manager().getPlayMusicList().get(1));
        ShadowLooper.idleMainLooper();
        TextView name = list.getChildAt(1).findViewById(R.id.music_name);
        assertEquals("Right Place", name.getText().toString());
        // The playing row's title takes one color and another row keeps a different one.
        assertEquals(Color.parseColor("#87448A"), name.getCurrentTextColor());
        assertEquals(Color.parseColor("#7B7B7B"), ((TextView) list.getChildAt(0).findViewById(R.id.music_name)).getCurrentTextColor());
    }

    @Test
    public void playThenPauseChangesState() {
        click(R.id.play_btn);
        // Start waits because playback begins after preparing; the pause that follows is checked
        // without a wait, so it must take effect within the click's looper drain.
        waitFor(() -> activity.findViewById(R.id.play_btn).isSelected());
        assertTrue(manager().isPlaying());
        click(R.id.play_btn);
        assertFalse(manager().isPlaying());
        assertFalse(activity.findViewById(R.id.play_btn).isSelected());
    }

    @Test
    public void nextMovesOnAndShowsTheTrack() {
        click(R.id.play_btn);
        waitFor(() -> activity.findViewById(R.id.play_btn).isSelected());
        click(R.id.next_btn);
        waitFor(() -> manager().isPlaying() && manager().getCurrPlayMusic().getMusicName().equals("Right Place"));
        // Index 1 is the second of the three tracks.
        assertEquals(1, manager().getPlayIndex());
        assertEquals("Right Place", ((TextView) activity.findViewById(R.id.music_name)).getText().toString());
    }

    @Test
    public void timeShowsThePlayPosition() {
        click(R.id.play_btn);
        // Waits until the current time reads one second in; the total shown must then be three
        // seconds.
        waitFor(() -> "00:01".contentEquals(((TextView) activity.findViewById(R.id.curr_time)).getText()));
        assertEquals("00:03", ((TextView) activity.findViewById(R.id.total_time)).getText().toString());
    }

    @Test
    public void pumpSendsTheLevelOfWhatPlaysToTheToyAndPauseStopsIt() throws Exception {
        Toy toy = Toy.install(72).connect();
        // this tree blanks the product's frames; give the connected toy's bean a level and a stop template
        DeviceBean bean = BleManager.getInstance().currConnectBean;
        // Writes a 7-byte start template and a 6-byte stop template into the connected toy's bean;
        // the 6-byte length is what the later wait uses to spot the stop frame.
        setField(DeviceBean.class, bean, "startScaleBytes", new byte[]{0x55, 0x03, 0, 0, 0, 0, 0});
        setField(DeviceBean.class, bean, "stopScaleBytes", new byte[]{0x55, 0x03, 0, 0, 0, 0});
        // the intensity slider at half: "Neon Lights", the loudest tone (level about 0.8), gives 0.4
        SeekBar strong = activity.findViewById(R.id.strong_seek);
        // Calls the listener directly with progress 50 and fromUser true, as a drag to the middle
        // would.
        shadowOf(strong).getOnSeekBarChangeListener().onProgressChanged(strong, 50, true);
        click(R.id.play_btn);
        // the first two decoded frames are quieter (levels 0 and 1): wait for the tone's own level
        waitFor(() -> toy.frames().stream().anyMatch(f -> f[5] > 1));
        // A level of about 0.8 halved by the slider gives 0.4, which must arrive as 4 in byte 5 of
        // the first frame above 1.
        assertEquals(4, toy.frames().stream().filter(f -> f[5] > 1).findFirst().get()[5]);

        click(R.id.play_btn);
        // After the pause, waits until the newest frame is the 6-byte stop frame.
        waitFor(() -> toy.frames().get(toy.frames().size() - 1).length == 6);
        int stopped = toy.frames().size();
        long end = System.currentTimeMillis() + 500;
        // Used as a half-second wall-clock wait; the frame count must not grow during it, showing
        // the pump stopped.
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(stopped, toy.frames().size());
    }

    @Test
    public void notificationPauseActionPauses() throws Exception {
        click(R.id.play_btn);
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> activity.findViewById(R.id.play_btn).isSelected() && shadowOf(nm).size() == 1);
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        // The action at index 1 is expected to be pause, which the title check confirms.
        Notification.Action pause = notification.actions[1];
        assertEquals("Pause", pause.title.toString());
        // Fires the PendingIntent as a tap on the notification's button would.
        pause.actionIntent.send();
        waitFor(() -> !activity.findViewById(R.id.play_btn).isSelected());
        assertFalse(manager().isPlaying());
    }

    @Test
    public void aMediaButtonPressSkipsOneTrackThoughItArrivesAsKeyDownAndKeyUp() {
        MusicIntentReceiver receiver = new MusicIntentReceiver();
        // Both the key down and the key up of one next press reach the receiver; an index moving
        // from 0 to only 1 shows that just one of them skips.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            receiver.onReceive(activity, new Intent(Intent.ACTION_MEDIA_BUTTON)
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, KeyEvent.KEYCODE_MEDIA_NEXT)));
        }
        ShadowLooper.idleMainLooper();
        assertEquals(1, manager().getPlayIndex());
    }

    @Test
    public void hidingAnEarlierTrackKeepsTheIndexOnThePlayingTrack() {
        manager().setPlayIndex(1);
        // With the second track playing, removing the first must shift the index so it still
        // points at "Right Place".
        manager().deleteMusic(manager().getPlayMusicList().get(0));
        assertEquals("Right Place", manager().getPlayMusicList().get(manager().getPlayIndex()).getMusicName());
    }

    @Test
    public void hidingTheLastTrackWhileItPreparesLetsItStart() {
        manager().setPlayIndex(2);
        // Index 2 is the last of the three tracks; it is hidden while it is still preparing.
        manager().deleteMusic(manager().getPlayMusicList().get(2));
        // onPrepared selects the button, then reads the entry at playIndex
        waitFor(() -> activity.findViewById(R.id.play_btn).isSelected());
        ShadowLooper.idleMainLooper();
        assertTrue(manager().isPlaying());
    }

    @Test
    public void aTickedHiddenTrackStaysPendingWhenAPlayChangeRebindsTheList() {
        // A static mode flag is switched on for this test and reset in finally, so other tests see
        // it off.
        BaseApplication.isSvakomMode = true;
        try {
            MusicData hidden = manager().getPlayMusicList().get(0);
            manager().deleteMusic(hidden);
            click(R.id.list_image);
            RecyclerView list = activity.getWindow().getDecorView().findViewById(R.id.music_list);
            // The sheet is the list's grandparent; its own checkbox switches the list to the
            // hidden tracks.
            View sheet = (View) list.getParent().getParent();
            // the hidden list, check mode by a long press, and the row ticked
            sheet.findViewById(R.id.remove_checkbox).performClick();
            ShadowLooper.idleMainLooper();
            list.getChildAt(0).findViewById(R.id.root_layout).performLongClick();
            ShadowLooper.idleMainLooper();
            list.getChildAt(0).findViewById(R.id.remove_checkbox).performClick();
            // the next track starts and the rows are bound again before OK
            click(R.id.next_btn);
            sheet.findViewById(R.id.ok_layout).performClick();
            ShadowLooper.idleMainLooper();
            // Even after the rows were rebound, confirming must restore the ticked hidden track
            // rather than leave it removed.
            assertFalse(hidden.isRemoved());
            assertTrue(manager().getPlayMusicList().contains(hidden));
        } finally {
            BaseApplication.isSvakomMode = false;
        }
    }

    @Test
    public void backWhilePlayingHandsOverToTheOverlayUntilTheConnectScreenClosesIt() {
        ShadowSettings.setCanDrawOverlays(true);
        click(R.id.play_btn);
        waitFor(() -> activity.findViewById(R.id.play_btn).isSelected());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
        // After back, the screen finishes but the overlay shows and playback carries on.
        assertTrue(MusicBackgroundManager.getInstance().isShowingBackgroundView());
        assertTrue(manager().isPlaying());
        // The close event must both hide the overlay and stop playback.
        MusicEventBus.sendMusicEventBus(MusicEventBus.MusicEvent.MusicCloseBackPlay);
        ShadowLooper.idleMainLooper();
        assertFalse(MusicBackgroundManager.getInstance().isShowingBackgroundView());
        assertFalse(manager().isPlaying());
    }

    /**
     * Sets a field by reflection, passing a null object for static fields; getDeclaredField looks
     * only in `c` itself, not its superclasses, and throws if the name is absent.
     */
    private static void setField(Class<?> c, Object o, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }
}

/*
 * Drives the room screens under Robolectric against in-process servers: setUp starts the HTTP API
 * and the room socket server, points the app's socket URL at the latter and registers two
 * accounts, Bob over plain HTTP and Ann through the app's login. Each test builds a room with
 * room(), where Bob or Ann is the owner and the other the member, so that Bob's RoomMember
 * connection is already inside. Then openList or openRoom brings up the start screen and, after a
 * tap, the control screen it asks for. partner.frame plays Bob's side, and partner.next checks
 * what reaches him. A test that ends a screen itself clears its field so tearDown skips it.
 */
package com.torverix.remote_library;

import static com.garnetec.base_library.login.AccountTestTools.registerAndLogin;
import static com.garnetec.base_library.login.AccountTestTools.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.login.AccountTestTools;
import com.garnetec.base_library.login.bean.IUser;
import com.garnetec.base_library.longdistance.manager.LongDistanceSocketManager;
import com.garnetec.base_library.longdistance.manager.RoomMember;
import com.garnetec.server.ApiServer;
import com.garnetec.server.LongDistanceRooms;
import com.garnetec.server.RoomServer;
import com.garnetec.toy.Toy;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lxj.xpopup.core.BasePopupView;
import com.torverix.remote_library.fragment.LongDistanceCreateListFragment;
import com.torverix.remote_library.fragment.LongDistanceJoinListFragment;
import com.torverix.remote_library.touchview.PopupLongDistanceSimpleTouchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Opening a room from the lists, its control screen, grants, leaving and deleting; the partner is a plain client. */
@RunWith(RobolectricTestRunner.class)
public class LongDistanceRoomTest {
    private ApiServer api;
    private RoomServer roomServer;
    /**
     * Bob's connection to the room socket, opened by room(); null until then, which tearDown
     * checks before closing it.
     */
    private RoomMember partner;
    private Toy toy;
    private String partnerToken;
    private String appToken;
    private ActivityController<LongDistanceStartActivity> start;
    /**
     * Wildcard type because openRoom picks the simple or the multiple control screen at run time.
     */
    private ActivityController<? extends Activity> control;


    @Before
    public void setUp() throws Exception {
        api = AccountTestTools.startServer();
        roomServer = RoomServer.start(0);
        LongDistanceRooms.attach(api, roomServer);
        // commit, unlike apply, writes the socket URL before any screen is built, so the app
        // connects to this RoomServer's /longdistance path.
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
                .putString("long_distance_socket_url", roomServer.getUrl() + "/longdistance").commit();
        toy = Toy.install(58).connect();
        // Bob registers straight over HTTP with an empty Authorization header, since registration
        // needs no session; his nickname Bob is what the grant test later expects in userName.
        partnerToken = call("POST", "/authentication/api/v1/client/register", "",
                "{\"email\":\"bob@example.com\",\"password\":\"secret1\",\"nickname\":\"Bob\"}").getAsJsonObject("data").get("token").getAsString();
        // Ann registers through the app's own login, so the app's screens act as her; her token
        // serves the HTTP checks made for her.
        appToken = registerAndLogin(api, "ann@example.com");
    }

    @After
    public void tearDown() throws Exception {
        // The control screen is torn down before the socket manager is closed and before the start
        // screen that launched it.
        if (control != null) control.pause().stop().destroy();
        LongDistanceSocketManager.getInstance().close();
        if (start != null) start.pause().stop().destroy();
        if (partner != null) partner.closeBlocking();
        roomServer.stop();
        api.stop();
    }

    /**
     * Sends one request and parses the reply as a JSON object; a null json gives a null body, as
     * GET needs, and the token goes in unchanged as the Authorization header.
     */
    private JsonObject call(String method, String path, String token, String json) throws Exception {
        RequestBody body = json == null ? null : RequestBody.create(json, MediaType.parse("application/json"));
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(api.getBaseUrl() + path)
                .header("Authorization", token).method(method, body).build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** A room made by {@code ownerToken} with {@code memberToken} joined; returns it. */
    private JsonObject room(String ownerToken, String memberToken, int type) throws Exception {
        // Type 1 asks for at most 2 people and any other type for 5, e.g. type 2 sends
        // "maxPeople":"5".
        JsonObject room = call("POST", "/client/api/v1/room/create", ownerToken, "{\"name\":\"Room\",\"type\":\"" + type
                + "\",\"toys\":\"AABBCCDDEE01\",\"maxPeople\":\"" + (type == 1 ? 2 : 5) + "\"}").getAsJsonObject("data");
        // ApiServer folds repeated slashes into one, so this reaches /client/api/v1/room/enter;
        // the member joins by the room's numbering.
        call("POST", "/client/api/v1//room/enter", memberToken, "{\"numbering\":\"" + room.get("numbering").getAsString() + "\"}");
        // Bob's socket always joins with his own token, whichever side owns the room, and names
        // the room by its id.
        partner = new RoomMember(roomServer.getUrl() + "/longdistance?roomId=" + room.get("id").getAsString() + "&token=" + partnerToken);
        // Reading ENTER before returning puts Bob inside before the app opens the room, so later
        // USER_JOIN frames concern Ann.
        partner.next("ENTER");
        return room;
    }

    private static void idle() {
        // Advances the main looper by 300 ms of fake time so posted UI work, such as showing a
        // popup, runs before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Page 0 is the created-rooms fragment and page 1 the joined-rooms one; an AssertionError
     * means that page is not attached.
     */
    private ListView list(int page) {
        for (Fragment fragment : start.get().getSupportFragmentManager().getFragments()) {
            if ((page == 0 && fragment instanceof LongDistanceCreateListFragment) || (page == 1 && fragment instanceof LongDistanceJoinListFragment)) {
                return fragment.getView().findViewById(R.id.list_view);
            }
        }
        throw new AssertionError();
    }

    /** The start screen with one room in the given list. */
    private ListView openList(int page) {
        start = Robolectric.buildActivity(LongDistanceStartActivity.class).setup();
        // The list fills from the server's reply, so the test waits until it holds exactly one
        // row.
        waitFor(() -> list(page).getAdapter().getCount() == 1);
        return list(page);
    }

    /** Taps the room in the list and opens the control screen the start screen asks for. */
    private Activity openRoom(int page) {
        ListView list = openList(page);
        // The row view comes from the adapter, so the click works before the list has laid out any
        // children.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Waiting for the socket manager's enter reply gives the start screen time to launch the
        // control screen before its intent is read.
        waitFor(() -> LongDistanceSocketManager.getInstance().getEnterBean() != null);
        Intent intent = shadowOf(start.get()).getNextStartedActivity();
        // A class name ending in SimpleControlActivity is built as the simple screen and anything
        // else as the multiple one; the tests assert type 1 gives the simple one and type 2 the
        // multiple one.
        Class<? extends Activity> screen = intent.getComponent().getClassName().endsWith("SimpleControlActivity")
                ? LongDistanceSimpleControlActivity.class : LongDistanceMultipleControlActivity.class;
        // The intent is passed on unchanged, so the control screen gets the extras the start
        // screen put in it.
        control = Robolectric.buildActivity(screen, intent).setup();
        idle();
        return control.get();
    }

    private static BasePopupView popup(Activity activity) {
        // XPopup views sit in the window's decor view; scanning from the last child down returns
        // the topmost one, or null when none is showing.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (decor.getChildAt(i) instanceof BasePopupView) return (BasePopupView) decor.getChildAt(i);
        }
        return null;
    }

    @Test
    public void twoPersonRoomSharesDevicesFramesAndTouchThenLeaves() throws Exception {
        // Bob owns this type-1 room and Ann is the member, so it appears in Ann's joined list,
        // page 1.
        room(partnerToken, appToken, 1);
        Activity activity = openRoom(1);
        assertTrue(activity instanceof LongDistanceSimpleControlActivity);
        partner.next("USER_JOIN");
        // the screen announces this toy; the room pushes the whole device map
        assertEquals(1, partner.next("ROOM_DATAS").getAsJsonObject("roomDatas").size());
        // Until Bob sends a device, the waiting tip must stay visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.long_distance_tips).getVisibility());

        // Bob announces his device at index 0; the screen must then hide the tip and show the
        // remote tools.
        partner.frame("ROOM_DATAS", "{\"device\":\"Bob Toy\",\"index\":\"0\"}");
        waitFor(() -> activity.findViewById(R.id.long_distance_tips).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.remote_tools_view).getVisibility());

        // Frames already received are counted so the match below looks only at frames that arrive
        // after Bob's TOY_DATA.
        int before = toy.frames().size();
        partner.frame("TOY_DATA", "85-4-1-0-0-170");
        // The dash-separated decimal text must reach the toy as these six bytes; 170 is cast
        // because it is above the byte range and is stored as -86.
        waitFor(() -> toy.frames().stream().skip(before).anyMatch(f -> Arrays.equals(f, new byte[]{85, 4, 1, 0, 0, (byte) 170})));

        // the touch popup tells the partner it is open, and closes when the partner's closes
        activity.findViewById(R.id.touch_img).performClick();
        idle();
        assertEquals("TOUCH_OPEN", partner.next("CONTROL_DATA").get("content").getAsString());
        assertTrue(popup(activity) instanceof PopupLongDistanceSimpleTouchView);
        partner.frame("CONTROL_DATA", "TOUCH_CLOSE");
        waitFor(() -> !(popup(activity) instanceof PopupLongDistanceSimpleTouchView));

        // leaving: back asks first, then the screen closes the room socket
        ((androidx.activity.ComponentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
        idle();
        // The confirm button of the question popup leaves the room, and the activity is finishing
        // right after the click.
        popup(activity).findViewById(R.id.xpopup_confirm).performClick();
        assertTrue(activity.isFinishing());
        // The room socket closes with the screen, after which Bob expects USER_LEAVE; clearing the
        // field keeps tearDown from destroying the screen again.
        control.pause().stop().destroy();
        control = null;
        partner.next("USER_LEAVE");
        assertFalse(BaseApplication.isLoginRemoteMode);
    }

    @Test
    public void keepAliveClipIsReleasedWhenTheRoomScreenClosesInTheBackground() throws Exception {
        // Every source gets a 1000 ms duration and no preparation delay, so the shadow player can
        // prepare the silent clip without a real file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        room(partnerToken, appToken, 1);
        Activity activity = openRoom(1);
        // Home: the app's screens stop and the room screen loops its silent clip
        start.pause().stop();
        // Both screens stop as they would on Home; the idle lets the clip start.
        control.pause().stop();
        idle();
        // The player is a private field of BaseLongDistanceControlActivity, so reflection reads it
        // from the running screen.
        Field field = BaseLongDistanceControlActivity.class.getDeclaredField("mMediaPlayer");
        field.setAccessible(true);
        MediaPlayer clip = (MediaPlayer) field.get(activity);
        assertTrue(clip.isPlaying());

        // the room screen closes while the app is still in the background
        control.destroy();
        control = null;
        // END is the shadow player's state after release(), so destroying the screen in the
        // background must release the clip, not just pause it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(clip).getState());
        // The start screen is already stopped, so only destroy is left; null keeps tearDown from
        // calling pause and stop again.
        start.destroy();
        start = null;
    }

    @Test
    public void ownersGrantReachesTheMemberAndCountsDown() throws Exception {
        // Ann owns this multi-person room, so it is in her created list, page 0, and opens the
        // multiple control screen.
        room(appToken, partnerToken, 2);
        Activity activity = openRoom(0);
        assertTrue(activity instanceof LongDistanceMultipleControlActivity);
        partner.next("USER_JOIN");

        activity.findViewById(R.id.permission_img).performClick();
        idle();
        BasePopupView grant = popup(activity);
        ListView members = grant.findViewById(R.id.list_view);
        // The member list fills asynchronously; its one row is Bob, the only other person in the
        // room.
        waitFor(() -> members.getAdapter() != null && members.getAdapter().getCount() == 1);
        members.performItemClick(members.getAdapter().getView(0, null, members), 0, 0);
        grant.findViewById(R.id.min_btn).performClick();
        grant.findViewById(R.id.ok_button).performClick();

        // The grant's content is itself a JSON string, so it is parsed a second time.
        JsonObject sent = JsonParser.parseString(partner.next("PERMISSIONS_DATA").get("content").getAsString()).getAsJsonObject();
        assertEquals(60, sent.get("time").getAsInt());
        assertEquals("Bob", sent.get("userName").getAsString());
        long left = LongDistanceSocketManager.getInstance().getPermissionTimer();
        // The counter may already have dropped by the time it is read, hence the range 51 to 60
        // instead of exactly 60.
        assertTrue(left > 50 && left <= 60);
        // 2100 ms of fake time covers two one-second ticks, e.g. 58 becomes 56 and the label reads
        // 00:56.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        TextView timer = activity.findViewById(R.id.permission_timer);
        assertEquals(View.VISIBLE, timer.getVisibility());
        assertEquals(left - 2, LongDistanceSocketManager.getInstance().getPermissionTimer());
        // A further idle lets the label catch up with the counter before its text is checked.
        idle();
        assertEquals(String.format("00:%02d", left - 2), timer.getText().toString());
    }

    /** Row menu item "delete" of the only room in the list, confirmed; returns once the success tip shows. */
    private void deleteFromMenu(ListView list) {
        // Uses the laid-out row when the list has children and otherwise builds one from the
        // adapter, so the menu click works either way.
        View row = list.getChildCount() > 0 ? list.getChildAt(0) : list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.item_more_img).performClick();
        idle();
        popup(start.get()).findViewById(R.id.popup_delete).performClick();
        idle();
        popup(start.get()).findViewById(R.id.xpopup_confirm).performClick();
        // Success shows as a dialog whose latest tip ends with the czcg string; dismissing it and
        // idling clears the way for the next check.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AccountTestTools.latestTip().endsWith(start.get().getString(R.string.czcg)));
        ShadowDialog.getLatestDialog().dismiss();
        idle();
    }

    @Test
    public void ownerDeletesTheRoomAndTheMemberIsToldItIsGone() throws Exception {
        // Ann owns the room and Bob is in it, so deleting it from her created list must reach Bob
        // as ROOM_REMOVED and empty his joined list on the server.
        room(appToken, partnerToken, 2);
        ListView list = openList(0);
        deleteFromMenu(list);
        assertEquals(0, list.getAdapter().getCount());
        partner.next("ROOM_REMOVED");
        assertEquals(0, call("GET", "/client/api/v1/room/list", partnerToken, null).getAsJsonObject("data").getAsJsonArray("enter").size());
    }

    @Test
    public void memberLeavesTheRoomFromTheJoinedList() throws Exception {
        // Here Bob owns the room, so Ann's delete from the joined list makes her leave; with no
        // rows left the empty-list hint shows.
        room(partnerToken, appToken, 2);
        ListView list = openList(1);
        deleteFromMenu(list);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, start.get().findViewById(R.id.remote_hint_txt).getVisibility());
        assertEquals(0, call("GET", "/client/api/v1/room/list", appToken, null).getAsJsonObject("data").getAsJsonArray("enter").size());
    }

    @Test
    public void ownerKicksAMemberFromTheMemberSheet() throws Exception {
        room(appToken, partnerToken, 2);
        Activity activity = openRoom(0);
        partner.next("USER_JOIN");

        activity.findViewById(R.id.remote_num).performClick();
        idle();
        BasePopupView sheet = popup(activity);
        GridView grid = sheet.findViewById(R.id.grid_view);
        // With Bob in the room the grid must hold three items; after the kick it holds two.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        // Clicks at positions 2 and then 1 are passed without a row view; after OK, Bob must
        // receive KICKED.
        grid.performItemClick(null, 2, 2);
        grid.performItemClick(null, 1, 1);
        sheet.findViewById(R.id.ok_button).performClick();
        partner.next("KICKED");
        waitFor(() -> grid.getAdapter().getCount() == 2);
        // Afterwards the room details list a single entry under the server's key persions.
        assertEquals(1, call("GET", "/client/api/v1/room/details/" + LongDistanceSocketManager.getInstance().getLongDistanceBean().getId(), appToken, null)
                .getAsJsonObject("data").getAsJsonArray("persions").size());
    }

    @Test
    public void ownerRenamesTheRoomFromItsMenu() throws Exception {
        room(appToken, partnerToken, 2);
        ListView list = openList(0);
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_more_img).performClick();
        idle();
        popup(start.get()).findViewById(R.id.popup_name).performClick();
        idle();
        BasePopupView dialog = popup(start.get());
        ((EditText) dialog.findViewById(R.id.name_edit)).setText("Trio");
        dialog.findViewById(R.id.ok_button).performClick();
        waitFor(() -> AccountTestTools.latestTip().endsWith(start.get().getString(R.string.czcg)));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Trio", ((TextView) row.findViewById(R.id.item_room_name)).getText().toString());
        assertEquals("Trio", call("GET", "/client/api/v1/room/list", appToken, null).getAsJsonObject("data")
                .getAsJsonArray("create").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void membersMusicAndListUnlockOnlyWhileGranted() throws Exception {
        room(partnerToken, appToken, 2);
        Activity activity = openRoom(1);
        assertFalse(activity.findViewById(R.id.music_img).isEnabled());
        // Grants are addressed to Ann's user id; only the time varies between frames, and 0 takes
        // the grant back.
        String grant = "{\"toUser\":\"" + IUser.getInstance().getUserInfo().getId() + "\",\"userName\":\"Ann\",\"time\":";
        partner.frame("PERMISSIONS_DATA", grant + "60}");
        // A live grant enables both the music and list buttons; time 0 disables music again.
        waitFor(() -> activity.findViewById(R.id.music_img).isEnabled());
        assertTrue(activity.findViewById(R.id.list_img).isEnabled());
        partner.frame("PERMISSIONS_DATA", grant + "0}");
        waitFor(() -> !activity.findViewById(R.id.music_img).isEnabled());
    }

    @Test
    public void memberIsToldWhenTheGrantIsTakenBackOrRunsOut() throws Exception {
        room(partnerToken, appToken, 2);
        Activity activity = openRoom(1);
        String grant = "{\"toUser\":\"" + IUser.getInstance().getUserInfo().getId() + "\",\"userName\":\"Ann\",\"time\":";
        partner.frame("PERMISSIONS_DATA", grant + "60}");
        waitFor(() -> LongDistanceSocketManager.getInstance().getPermissionBean() != null);
        partner.frame("PERMISSIONS_DATA", grant + "0}");
        waitFor(() -> AccountTestTools.latestTip().endsWith(activity.getString(R.string.nysqwjqx)));
        // A 1-second grant runs out during the 1100 ms idle, which must show the sqsjyd tip.
        partner.frame("PERMISSIONS_DATA", grant + "1}");
        waitFor(() -> LongDistanceSocketManager.getInstance().getPermissionBean() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(AccountTestTools.latestTip().endsWith(activity.getString(R.string.sqsjyd)));
    }
}

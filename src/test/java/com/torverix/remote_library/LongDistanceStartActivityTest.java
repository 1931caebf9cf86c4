/*
 * Checks the room list screen under Robolectric, with the API server, the room socket server and a
 * connected toy running in-process and built fresh for each test. Rooms are made either through
 * the screen's own dialogs or directly over HTTP with call(). Results are read back both from the
 * list fragments, through rows(), and from the server's room list. openStart builds the screen and
 * returns once the loading dialog of its first list request is hidden. tearDown closes the socket
 * manager before destroying the screen and stopping both servers.
 */
package com.torverix.remote_library;

import static com.garnetec.base_library.login.AccountTestTools.registerAndLogin;
import static com.garnetec.base_library.login.AccountTestTools.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.fragment.app.Fragment;

import com.garnetec.base_library.connect.ConnectActivity;
import com.garnetec.base_library.login.AccountTestTools;
import com.garnetec.base_library.login.LoginActivity;
import com.garnetec.base_library.longdistance.manager.LongDistanceSocketManager;
import com.garnetec.server.ApiServer;
import com.garnetec.server.LongDistanceRooms;
import com.garnetec.server.RoomServer;
import com.garnetec.toy.Toy;
import com.torverix.remote_library.fragment.LongDistanceCreateListFragment;
import com.torverix.remote_library.fragment.LongDistanceJoinListFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lxj.xpopup.core.BasePopupView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The room list screen as the app reaches it, against ApiServer + LongDistanceRooms. */
@RunWith(RobolectricTestRunner.class)
public class LongDistanceStartActivityTest {
    private ApiServer api;
    private RoomServer roomServer;
    /**
     * Set by openStart; a test that builds the screen again overwrites it, and tearDown destroys
     * whichever screen it holds last.
     */
    private ActivityController<LongDistanceStartActivity> start;

    @Before
    public void setUp() {
        api = AccountTestTools.startServer();
        roomServer = RoomServer.start(0);
        LongDistanceRooms.attach(api, roomServer);
        // commit writes the socket URL at once, so screens built in the test connect to this
        // RoomServer.
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
                .putString("long_distance_socket_url", roomServer.getUrl() + "/longdistance").commit();
        // A toy is connected for every test; the handle it returns is not kept.
        Toy.install(58).connect();
    }

    @After
    public void tearDown() {
        LongDistanceSocketManager.getInstance().close();
        if (start != null) start.pause().stop().destroy();
        roomServer.stop();
        api.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private LongDistanceStartActivity openStart() {
        start = Robolectric.buildActivity(LongDistanceStartActivity.class).setup();
        idle();
        // the room list's reply (it hides the loading hub) has filled the lists
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return start.get();
    }

    /** The top XPopup on the screen. */
    private static BasePopupView popup(LongDistanceStartActivity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (decor.getChildAt(i) instanceof BasePopupView) return (BasePopupView) decor.getChildAt(i);
        }
        return null;
    }

    private static JsonObject call(String url, String token, String json) throws Exception {
        // A null json leaves the builder on its default GET; otherwise the body is POSTed as JSON.
        Request.Builder builder = new Request.Builder().url(url).header("Authorization", token);
        if (json != null) builder.post(RequestBody.create(json, MediaType.parse("application/json")));
        try (Response response = new OkHttpClient().newCall(builder.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Rows of the created (page 0) or joined (page 1) list. */
    private static int rows(LongDistanceStartActivity activity, int page) {
        // Counts each fragment's data list instead of list rows, so the result does not depend on
        // the list being laid out.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page == 0 && fragment instanceof LongDistanceCreateListFragment) {
                return ((LongDistanceCreateListFragment) fragment).getLongDistanceBeans().size();
            }
            if (page == 1 && fragment instanceof LongDistanceJoinListFragment) {
                return ((LongDistanceJoinListFragment) fragment).getLongDistanceBeans().size();
            }
        }
        throw new AssertionError("no page " + page + " in " + activity.getSupportFragmentManager().getFragments());
    }

    @Test
    public void roomButtonOpensLoginFirstThenTheRoomList() throws Exception {
        ActivityController<ConnectActivity> connect = Robolectric.buildActivity(ConnectActivity.class).setup();
        View roomBtn = connect.get().findViewById(com.garnetec.base_library.R.id.room_btn);
        // Without a session the room button sends the user to LoginActivity.
        roomBtn.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(connect.get()).getNextStartedActivity().getComponent().getClassName());

        registerAndLogin(api, "ann@example.com");
        // After logging in, the same button must open the room list.
        roomBtn.performClick();
        assertEquals(LongDistanceStartActivity.class.getName(), shadowOf(connect.get()).getNextStartedActivity().getComponent().getClassName());
        // This controller is local, so it is destroyed here instead of in tearDown.
        connect.pause().stop().destroy();
    }

    @Test
    public void createdTwoPersonRoomIsListedAndShownWithItsNumber() throws Exception {
        String token = registerAndLogin(api, "ann@example.com");
        LongDistanceStartActivity activity = openStart();
        // With no rooms yet, the hint is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.remote_hint_txt).getVisibility());

        activity.findViewById(R.id.create_room).performClick();
        idle();
        ViewGroup choices = popup(activity).findViewById(R.id.xpopup_items);
        // The first choice leads to the name dialog; the server then records the room as type 1
        // with a ceiling of 2.
        choices.getChildAt(0).performClick();
        idle();
        BasePopupView dialog = popup(activity);
        ((EditText) dialog.findViewById(R.id.name_edit)).setText("Duo");
        dialog.findViewById(R.id.ok_button).performClick();
        // Success shows as a popup containing the room_id view.
        waitFor(() -> popup(activity) != null && popup(activity).findViewById(R.id.room_id) != null);

        // The server's list puts the user's own rooms under create and joined ones under enter.
        JsonObject created = call(api.getBaseUrl() + "/client/api/v1/room/list", token, null)
                .getAsJsonObject("data").getAsJsonArray("create").get(0).getAsJsonObject();
        assertEquals("Duo", created.get("name").getAsString());
        assertEquals(1, created.get("type").getAsInt());
        assertEquals(2, created.get("ceilingOfPersonnel").getAsInt());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.long_distance_list_layout).getVisibility());
        assertEquals(1, rows(activity, 0));

        // a fresh screen lists it from the server
        start.pause().stop().destroy();
        LongDistanceStartActivity again = openStart();
        waitFor(() -> rows(again, 0) == 1);
        assertEquals(0, rows(again, 1));
    }

    @Test
    public void listsStillFillTheShownPagesAfterTheScreenIsRecreated() throws Exception {
        String token = registerAndLogin(api, "ann@example.com");
        // The room is made over HTTP before the screen opens, so only the screen's list request
        // can show it.
        call(api.getBaseUrl() + "/client/api/v1/room/create", token,
                "{\"name\":\"Duo\",\"type\":\"1\",\"toys\":\"AABBCCDDEE01\",\"maxPeople\":\"2\"}");
        LongDistanceStartActivity activity = openStart();
        waitFor(() -> rows(activity, 0) == 1);

        // a rotation: the pager brings back its saved pages, and the new screen's list request fills them
        start.recreate();
        idle();
        LongDistanceStartActivity again = start.get();
        waitFor(() -> rows(again, 0) == 1);
        assertEquals(View.VISIBLE, again.findViewById(R.id.long_distance_list_layout).getVisibility());
    }

    @Test
    public void joinByNumberListsTheRoomAndOpensItsControlScreen() throws Exception {
        // Bob registers over HTTP and owns the room; Ann logs in through the app and joins by the
        // room's numbering.
        JsonObject owner = call(api.getBaseUrl() + "/authentication/api/v1/client/register", "",
                "{\"email\":\"bob@example.com\",\"password\":\"secret1\",\"nickname\":\"Bob\"}").getAsJsonObject("data");
        JsonObject room = call(api.getBaseUrl() + "/client/api/v1/room/create", owner.get("token").getAsString(),
                "{\"name\":\"Duo\",\"type\":\"1\",\"toys\":\"AABBCCDDEE01\",\"maxPeople\":\"2\"}").getAsJsonObject("data");
        registerAndLogin(api, "ann@example.com");
        LongDistanceStartActivity activity = openStart();

        activity.findViewById(R.id.join_room).performClick();
        idle();
        BasePopupView dialog = popup(activity);
        ((EditText) dialog.findViewById(R.id.name_edit)).setText(room.get("numbering").getAsString());
        dialog.findViewById(R.id.ok_button).performClick();
        // Waiting for the stored enter reply, plus an idle, lets the screen list the room and ask
        // for the control screen.
        waitFor(() -> LongDistanceSocketManager.getInstance().getEnterBean() != null);
        idle();

        assertEquals(1, rows(activity, 1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A type-1 room must open the simple control screen, with the room socket left open for
        // it.
        assertEquals(LongDistanceSimpleControlActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(LongDistanceSocketManager.getInstance().isOpenConnect());
    }
}

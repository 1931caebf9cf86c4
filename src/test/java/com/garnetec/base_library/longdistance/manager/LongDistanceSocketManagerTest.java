/*
 * Drives the app's long-distance room client against a local API server and room server that are
 * linked together, with the room owner played by a separate socket client. setUp registers two
 * users over HTTP and logs the app in as the second. The owner then creates a two-person room, the
 * app user enters it through the API, and the owner's socket connects. Each test opens the
 * manager's socket through enter(). Events the manager posts on EventBus are collected so that
 * tests can wait for them.
 */
package com.garnetec.base_library.longdistance.manager;

import static com.garnetec.base_library.login.AccountTestTools.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.blankj.utilcode.util.GsonUtils;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.login.bean.IUser;
import com.garnetec.base_library.login.bean.UserInfoBean;
import com.garnetec.base_library.longdistance.bean.LongDistanceBean;
import com.garnetec.base_library.longdistance.event.LongDistanceEvent;
import com.garnetec.base_library.longdistance.event.LongDistanceEventBean;
import com.garnetec.server.ApiServer;
import com.garnetec.server.LongDistanceRooms;
import com.garnetec.server.RoomServer;
import com.garnetec.toy.Toy;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Long-distance rooms against ApiServer + LongDistanceRooms; the owner is a plain client. */
@RunWith(RobolectricTestRunner.class)
public class LongDistanceSocketManagerTest {
    private ApiServer api;
    private RoomServer roomServer;
    private RoomMember owner;
    private JsonObject room;
    private String appToken;
    private String ownerId;
    private String ownerToken;
    /**
     * Filled by onEvent; the tests only check whether an event has arrived, never the order of
     * events.
     */
    private final List<LongDistanceEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(LongDistanceEventBean bean) {
        events.add(bean.getEvent());
    }

    /**
     * Sends one request and parses the JSON reply. HttpURLConnection.getInputStream throws on an
     * HTTP error status, so codes such as 500 that the tests read come from the body's code field.
     */
    private JsonObject call(String method, String path, String token, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(api.getBaseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        // The token is sent as the bare Authorization value; requests without a token send no such
        // header.
        if (token != null) connection.setRequestProperty("Authorization", token);
        if (json != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Before
    public void setUp() throws Exception {
        api = ApiServer.start(0);
        roomServer = RoomServer.start(0);
        LongDistanceRooms.attach(api, roomServer);
        // Points the app's long-distance socket address, kept in the setting preferences, at the
        // room server's /longdistance path.
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
                .putString("long_distance_socket_url", roomServer.getUrl() + "/longdistance").commit();
        JsonObject ownerData = call("POST", "/authentication/api/v1/client/register", null,
                "{\"email\":\"owner@example.com\",\"password\":\"secret1\",\"nickname\":\"Owner\"}").getAsJsonObject("data");
        ownerToken = ownerData.get("token").getAsString();
        // The owner's member id is kept because the manager's room data map is keyed by user id.
        ownerId = ownerData.getAsJsonObject("member").get("id").getAsString();
        JsonObject me = call("POST", "/authentication/api/v1/client/register", null,
                "{\"email\":\"me@example.com\",\"password\":\"secret2\",\"nickname\":\"Me\"}").getAsJsonObject("data");
        appToken = me.get("token").getAsString();
        // The app is logged in as the second user, so it enters the room as a plain member, not as
        // the owner.
        IUser.getInstance().login(appToken, GsonUtils.fromJson(me.get("member").toString(), UserInfoBean.DataBean.class));
        room = call("POST", "/client/api/v1/room/create", ownerToken,
                "{\"name\":\"Duo\",\"type\":\"1\",\"toys\":\"AABBCCDDEE01\",\"maxPeople\":\"2\"}").getAsJsonObject("data");
        call("POST", "/client/api/v1//room/enter", appToken, "{\"numbering\":\"" + room.get("numbering").getAsString() + "\"}");
        // The owner connects with the room id and its token in the query string and reads its
        // ENTER message before any test step runs.
        owner = new RoomMember(roomServer.getUrl() + "/longdistance?roomId=" + room.get("id").getAsString() + "&token=" + ownerToken);
        owner.next("ENTER");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        // The manager is a singleton shared across tests, so it is closed here before the servers
        // stop.
        LongDistanceSocketManager.getInstance().close();
        IUser.getInstance().loginOut();
        owner.closeBlocking();
        roomServer.stop();
        api.stop();
    }

    private LongDistanceSocketManager enter() throws Exception {
        LongDistanceSocketManager manager = LongDistanceSocketManager.getInstance();
        // The room bean is built from the create reply's JSON. The socket opens asynchronously, so
        // success is awaited as an event before the owner reads the USER_JOIN caused by the app's
        // arrival.
        manager.openConnectSocket(GsonUtils.fromJson(room.toString(), LongDistanceBean.class), false);
        waitFor(() -> events.contains(LongDistanceEvent.LongDistance_Open_Success));
        owner.next("USER_JOIN");
        return manager;
    }

    @Test
    public void partnerFramesReachTheToyAndTheDeviceMapIsShared() throws Exception {
        Toy toy = Toy.install(72).connect();
        LongDistanceSocketManager manager = enter();
        // Entering sets the app-wide remote flag, and the room then holds two users: the owner and
        // the app user.
        assertTrue(BaseApplication.isLoginRemoteMode);
        assertEquals(2, manager.getEnterBean().getRoomUsers().size());

        owner.frame("ROOM_DATAS", "{\"device\":\"Owner Toy\",\"index\":\"3\"}");
        owner.next("ROOM_DATAS");
        // The owner's ROOM_DATAS is stored in the manager's map under the owner's id, with the
        // string index "3" read as the number 3.
        waitFor(() -> manager.getRoomDataMap().size() == 1);
        assertEquals("Owner Toy", manager.getRoomDataMap().get(ownerId).getDevice());
        assertEquals(3, manager.getRoomDataMap().get(ownerId).getIndex());

        int before = toy.frames().size();
        // Toy data travels as dash-separated decimal bytes: "85-4-1-0-0-170" reaches the toy as
        // {85, 4, 1, 0, 0, (byte) 170}, where 170 becomes -86 as a signed byte.
        owner.frame("TOY_DATA", "85-4-1-0-0-170");
        waitFor(() -> toy.frames().size() > before);
        assertTrue(toy.frames().stream().anyMatch(f -> Arrays.equals(f, new byte[]{85, 4, 1, 0, 0, (byte) 170})));

        manager.sendDataToRoom(new byte[]{85, 3, 0, 0, 5, 0});
        // The other direction uses the same form: the six bytes sent become the content
        // "85-3-0-0-5-0" of a TOY_DATA message.
        assertEquals("85-3-0-0-5-0", owner.next("TOY_DATA").get("content").getAsString());
    }

    @Test
    public void ownersGrantStartsTheCountDownAndAMembersGrantIsRefused() throws Exception {
        LongDistanceSocketManager manager = enter();
        assertFalse(manager.isHomeowner());
        assertFalse(manager.isRoomController());

        // a member may not grant: the owner never sees it, only what follows
        manager.sendStringDataToRoom("{\"type\":\"PERMISSIONS_DATA\",\"content\":\"{\\\"toUser\\\":\\\"x\\\",\\\"time\\\":60}\"}");
        manager.sendStringDataToRoom("{\"type\":\"CONTROL_DATA\",\"content\":\"TOUCH_OPEN\"}");
        JsonObject next = owner.received.poll(30, TimeUnit.SECONDS);
        assertEquals("CONTROL_DATA", next.get("type").getAsString());

        // The owner grants control to the app user for 60 s, which sets the controller flag and
        // the controller name carried in the grant.
        owner.frame("PERMISSIONS_DATA", "{\"toUser\":\"" + manager.getMyselfUserId() + "\",\"time\":60,\"userName\":\"Me\"}");
        waitFor(() -> events.contains(LongDistanceEvent.LongDistance_Room_OpenPermission));
        assertTrue(manager.isRoomController());
        assertEquals("Me", manager.getRoomControllerNameStr());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three simulated seconds on the main looper take the countdown from 60 to 57, one step
        // per second, and a time-change event is posted.
        assertEquals(57, manager.getPermissionTimer());
        assertTrue(events.contains(LongDistanceEvent.LongDistance_Permission_TimeChange));

        // A grant with time 0 withdraws control.
        owner.frame("PERMISSIONS_DATA", "{\"toUser\":\"" + manager.getMyselfUserId() + "\",\"time\":0}");
        waitFor(() -> events.contains(LongDistanceEvent.LongDistance_Room_ClosePermission));
        assertFalse(manager.isRoomController());
    }

    @Test
    public void kickedMemberIsToldAndTheRoomCloses() throws Exception {
        LongDistanceSocketManager manager = enter();
        JsonObject details = call("GET", "/client/api/v1/room/details/" + room.get("id").getAsString(), ownerToken, null).getAsJsonObject("data");
        String membership = null;
        // The details list the people in the room; the one not marked houseOwner is the app user,
        // whose membership id the kick call takes.
        for (com.google.gson.JsonElement person : details.getAsJsonArray("persions")) {
            if (!person.getAsJsonObject().get("houseOwner").getAsBoolean()) membership = person.getAsJsonObject().get("id").getAsString();
        }
        assertEquals(200, call("DELETE", "/client/api/v1/room/kick/" + membership, ownerToken, null).get("code").getAsInt());
        waitFor(() -> events.contains(LongDistanceEvent.LongDistance_Room_Kicked));
        // The test pins the event's position in LongDistanceEvent at 17, so reordering the enum
        // makes this test fail.
        assertEquals(17, LongDistanceEvent.LongDistance_Room_Kicked.ordinal());
        waitFor(() -> !BaseApplication.isLoginRemoteMode);
        // After the kick, the owner is told that the app user left, which leaves one person in the
        // room.
        assertEquals(1, owner.next("USER_LEAVE").getAsJsonArray("roomUsers").size());
        // The enter request is refused with code 500, which is read from the reply body.
        assertEquals(500, call("POST", "/client/api/v1//room/enter", ownerToken,
                "{\"numbering\":\"" + room.get("numbering").getAsString() + "\"}").get("code").getAsInt());
    }
}

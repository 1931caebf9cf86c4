/*
 * Drives the app's remote room flow under Robolectric against a local RoomServer, with a Partner
 * WebSocket client as the other room member. setUp starts the server, stores its URL in the
 * "setting" preferences and connects the partner. Each test opens ConnectActivity and its room
 * dialog, and most then create a room and drive its screen. Every activity controller built goes
 * into screens, and tearDown closes them after releasing WebRTC and the RemoteManager connection,
 * then closes the partner and stops the server. Frames are JSON objects keyed by op, and
 * Partner.next waits for one while idling the main looper.
 */
package com.garnetec.base_library.remote;

import static com.garnetec.base_library.login.AccountTestTools.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.ConnectActivity;
import com.garnetec.base_library.remote.dialog.RemoteMsgListDialog;
import com.garnetec.base_library.remote.dialog.RoomListDialog;
import com.garnetec.base_library.remote.dialog.VideoInviteDialog;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.base_library.remote.video.VideoActivity;
import com.garnetec.base_library.remote.video.WebRTCManager;
import com.garnetec.server.RoomServer;
import com.garnetec.toy.Toy;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lxj.xpopup.core.BasePopupView;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Code rooms against the RoomServer replacement; the partner is a plain WebSocket client. */
@RunWith(RobolectricTestRunner.class)
public class RemoteRoomTest {
    private RoomServer server;
    private Partner partner;
    /**
     * Holds every controller the tests build, in build order, and tearDown pauses, stops and
     * destroys each one, so a test that destroys a controller itself removes it from the list
     * first.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** The second member of the room. */
    static class Partner extends WebSocketClient {
        final LinkedBlockingQueue<JsonObject> received = new LinkedBlockingQueue<>();

        Partner(String url) throws Exception {
            super(new URI(url));
            connectBlocking(30, TimeUnit.SECONDS);
        }

        /**
         * Builds {"op": op} plus at most one field: a Boolean value is written as a JSON boolean,
         * and any other value is written as its string form; a null key with a non-Boolean value
         * adds nothing. For example, op("join", "roomId", code) sends
         * {"op":"join","roomId":"<code>"}.
         */
        void op(String op, String key, Object value) {
            JsonObject json = new JsonObject();
            json.addProperty("op", op);
            if (value instanceof Boolean) json.addProperty(key, (Boolean) value);
            else if (key != null) json.addProperty(key, String.valueOf(value));
            send(json.toString());
        }

        /** Waits (idling the app) for the next frame with this op. */
        JsonObject next(String op) throws InterruptedException {
            // Gives up after 30 seconds with an AssertionError naming the op. Frames with other
            // ops are consumed and lost, so tests wait for frames in the order they arrive.
            long end = System.currentTimeMillis() + 30000;
            while (System.currentTimeMillis() < end) {
                JsonObject json = received.poll(20, TimeUnit.MILLISECONDS);
                // Idling after each poll lets the app's main-thread work run, and that work is
                // what sends the frames the partner waits for.
                shadowOf(Looper.getMainLooper()).idle();
                if (json != null && json.get("op").getAsString().equals(op)) return json;
            }
            throw new AssertionError("no " + op);
        }

        @Override
        public void onMessage(String message) {
            received.add(JsonParser.parseString(message).getAsJsonObject());
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }
    }

    /**
     * Popups are attached as children of the activity's decor view. This returns the first child
     * of the given type, or null while none is attached, so callers can poll it with waitFor.
     */
    private static BasePopupView popup(android.app.Activity activity, Class<?> type) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (type.isInstance(decor.getChildAt(i))) return (BasePopupView) decor.getChildAt(i);
        }
        return null;
    }

    @Before
    public void setUp() throws Exception {
        // the room screen's silent keep-alive clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        server = RoomServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        // utilcode keeps its activity tracking in statics: follow this test's application
        Utils.init(app);
        // Stores the server URL under room_socket_url and sets isFirst to true before any screen
        // is built; commit writes the values synchronously, so they are in place for the next
        // line.
        app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
                .putString("room_socket_url", server.getUrl()).putBoolean("isFirst", true).commit();
        partner = new Partner(server.getUrl());
    }

    @After
    public void tearDown() throws Exception {
        // WebRTCManager and RemoteManager are reached through getInstance and so are shared across
        // tests, which is why they are released here before the screens, the partner and the
        // server are closed.
        WebRTCManager.getInstance().release();
        RemoteManager.getInstance().closeConnect();
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        partner.closeBlocking();
        server.stop();
    }

    /** The connect screen's remote button opens the room dialog; create there opens the room screen. */
    private ConnectActivity openRoomDialog() throws InterruptedException {
        ActivityController<ConnectActivity> controller = Robolectric.buildActivity(ConnectActivity.class).setup();
        screens.add(controller);
        ConnectActivity connect = controller.get();
        // Lets work posted during setup run before the remote button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        connect.findViewById(R.id.remote_btn).performClick();
        waitFor(() -> popup(connect, RoomListDialog.class) != null);
        return connect;
    }

    private ActivityController<RemoteActivity> createRoom(ConnectActivity connect) throws InterruptedException {
        // Clearing earlier launches means the intent peeked next is the one started by the create
        // button. That intent must carry isShowSharpDialog=true and remote mode must be on, and
        // the room screen is then built from the same intent.
        shadowOf(connect).clearNextStartedActivities();
        popup(connect, RoomListDialog.class).findViewById(R.id.room_create_btn).performClick();
        waitFor(() -> shadowOf(connect).peekNextStartedActivity() != null);
        Intent intent = shadowOf(connect).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("isShowSharpDialog", false));
        assertTrue(BaseApplication.isRemoteMode);
        ActivityController<RemoteActivity> controller = Robolectric.buildActivity(RemoteActivity.class, intent).setup();
        screens.add(controller);
        return controller;
    }

    @Test
    public void partnerJoinsByCodeAndFramesChatAndInviteCrossTheRoom() throws Exception {
        Toy toy = Toy.install(72).connect();
        RemoteActivity room = createRoom(openRoomDialog()).get();
        String code = RemoteManager.getInstance().getRoomId();
        // Room codes from RemoteManager are nine characters long.
        assertEquals(9, code.length());

        // The partner joins with the app's code. The joinSuccess reply counts two members, and the
        // room screen's counter then reads (2) with the dfjrfj state text.
        partner.op("join", "roomId", code);
        JsonObject joined = partner.next("joinSuccess");
        assertEquals(2, joined.get("roomNum").getAsInt());
        waitFor(() -> room.getBinding().remoteNum.getText().toString().equals("(2)"));
        assertEquals(room.getString(R.string.dfjrfj), room.getBinding().stateTxt.getText().toString());

        // a frame from the partner reaches the toy
        int before = toy.frames().size();
        // Control content is dash-separated decimal byte values. Here "85-4-1-0-0-170" must arrive
        // at the toy as {85, 4, 1, 0, 0, (byte) 170}, where 170 becomes a signed byte.
        partner.send("{\"op\":\"sendMsg\",\"isControl\":true,\"content\":\"85-4-1-0-0-170\"}");
        // Only frames after the count taken before are searched, for one whose second byte is 4,
        // so a frame the toy already had cannot end the wait.
        waitFor(() -> toy.frames().stream().skip(before).anyMatch(f -> f.length > 1 && f[1] == 4));
        assertTrue(toy.frames().stream().anyMatch(f -> Arrays.equals(f, new byte[]{85, 4, 1, 0, 0, (byte) 170})));

        // a local panel's frame reaches the partner
        com.garnetec.base_library.auto.modes.base.BaseModeView panel = null;
        ViewGroup modes = room.getBinding().modeLayout;
        // Keeps the last BaseModeView among the mode layout's children, and the assertNotNull
        // below requires at least one.
        for (int i = 0; i < modes.getChildCount(); i++) {
            if (modes.getChildAt(i) instanceof com.garnetec.base_library.auto.modes.base.BaseModeView) {
                panel = (com.garnetec.base_library.auto.modes.base.BaseModeView) modes.getChildAt(i);
            }
        }
        assertNotNull(panel);
        // Checks the other direction: panel bytes {85, 3, 0, 0, 5, 0} must reach the partner as a
        // sendMsg with isControl true and content "85-3-0-0-5-0".
        panel.sendRemoteControlData(new byte[]{85, 3, 0, 0, 5, 0});
        JsonObject control = partner.next("sendMsg");
        assertTrue(control.get("isControl").getAsBoolean());
        assertEquals("85-3-0-0-5-0", control.get("content").getAsString());

        // chat both ways
        partner.op("sendMsg", "content", "hello");
        // A partner sendMsg without isControl is chat, and the wait ends once the room screen
        // shows its unread badge.
        waitFor(() -> room.getBinding().badgeView.getVisibility() == View.VISIBLE);
        room.getBinding().sendMsgBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BasePopupView chat = popup(room, RemoteMsgListDialog.class);
        assertTrue(RemoteMsgListDialog.RemoteMsgListDialiogIsShow);
        ((EditText) chat.findViewById(R.id.msg_edit)).setText("hi there");
        chat.findViewById(R.id.msg_send_btn).performClick();
        JsonObject said = partner.next("sendMsg");
        // A line typed in the chat dialog goes out as a sendMsg with isControl false.
        assertFalse(said.get("isControl").getAsBoolean());
        assertEquals("hi there", said.get("content").getAsString());
        chat.dismiss();

        // the partner's video invite shows on this side; a local invite reaches the partner
        partner.op("command", "content", "{\"eventName\":\"__invite\"}");
        // A command whose content is an __invite event must bring up the video invite dialog, and
        // rejecting it must send back a command whose content contains __reject.
        waitFor(() -> popup(room, VideoInviteDialog.class) != null);
        popup(room, VideoInviteDialog.class).findViewById(R.id.invite_reject_btn).performClick();
        assertTrue(partner.next("command").get("content").getAsString().contains("__reject"));
        // Camera and microphone permissions are granted before the local video button is clicked,
        // and the partner then receives a command carrying __invite.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        room.getBinding().remoteToolsView.remoteToolsView.videoImg.performClick();
        assertTrue(partner.next("command").get("content").getAsString().contains("__invite"));
    }

    @Test
    public void acceptedInviteAnswersTheOfferAndHangsUp() throws Exception {
        RemoteActivity room = createRoom(openRoomDialog()).get();
        partner.op("join", "roomId", RemoteManager.getInstance().getRoomId());
        partner.next("joinSuccess");

        partner.op("command", "content", "{\"eventName\":\"__invite\"}");
        waitFor(() -> popup(room, VideoInviteDialog.class) != null);
        shadowOf(room).clearNextStartedActivities();
        // Accepting must send __accept, start VideoActivity and leave WebRTCManager reporting an
        // ongoing video call.
        popup(room, VideoInviteDialog.class).findViewById(R.id.invite_accept_btn).performClick();
        assertTrue(partner.next("command").get("content").getAsString().contains("__accept"));
        assertEquals(VideoActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        assertTrue(WebRTCManager.getInstance().isCurrVideoing());

        // The offer carries a minimal SDP with one audio and one video media line. The app must
        // reply with an __answer whose SDP also has a video line, followed by an __ice frame whose
        // sdpMLineIndex is a JSON number.
        JsonObject offer = new JsonObject();
        offer.addProperty("eventName", "__offer");
        offer.addProperty("sdp", "v=0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 96\r\nm=video 9 UDP/TLS/RTP/SAVPF 96\r\n");
        partner.op("command", "content", offer.toString());
        // A command's content is itself a JSON string, so it is parsed a second time to reach
        // eventName.
        JsonObject answer = JsonParser.parseString(partner.next("command").get("content").getAsString()).getAsJsonObject();
        assertEquals("__answer", answer.get("eventName").getAsString());
        assertTrue(answer.get("sdp").getAsString().contains("m=video"));
        JsonObject ice = JsonParser.parseString(partner.next("command").get("content").getAsString()).getAsJsonObject();
        assertEquals("__ice", ice.get("eventName").getAsString());
        assertTrue(ice.get("sdpMLineIndex").isJsonPrimitive() && ice.get("sdpMLineIndex").getAsJsonPrimitive().isNumber());

        // A __handle_up event from the partner must end the call and show the dfygd toast.
        partner.op("command", "content", "{\"eventName\":\"__handle_up\"}");
        waitFor(() -> !WebRTCManager.getInstance().isCurrVideoing());
        assertEquals(room.getString(R.string.dfygd), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void roomRecoversAfterTheSocketDrops() throws Exception {
        ActivityController<RemoteActivity> controller = createRoom(openRoomDialog());
        RemoteManager manager = RemoteManager.getInstance();
        String code = manager.getRoomId();
        partner.op("join", "roomId", code);
        partner.next("joinSuccess");

        // The screen is paused and stopped before the drop. Every server connection except the
        // partner's is then closed with code 1006; the filter matches the server side's remote
        // address against the partner's local address, so only the app's socket drops.
        controller.pause().stop();
        server.getConnections().stream().filter(c -> !c.getRemoteSocketAddress().equals(partner.getLocalSocketAddress()))
                .forEach(c -> c.closeConnection(1006, "drop"));
        // The remaining member is told through exitRoom that one member is left.
        assertEquals(1, partner.next("exitRoom").get("roomNum").getAsInt());
        waitFor(() -> !manager.isOpenConnect());

        // Bringing the screen back must rejoin the same room: the partner sees joinRoom with two
        // members, the room code is unchanged, the connection is open again and remote mode stays
        // on.
        controller.restart().resume();
        assertEquals(2, partner.next("joinRoom").get("roomNum").getAsInt());
        assertEquals(code, manager.getRoomId());
        assertTrue(manager.isOpenConnect());
        assertTrue(BaseApplication.isRemoteMode);
    }

    @Test
    public void keepAliveClipIsReleasedWhenTheRoomScreenClosesInTheBackground() throws Exception {
        ActivityController<RemoteActivity> room = createRoom(openRoomDialog());
        // Home: the app's screens stop and the room screen loops its silent clip
        for (ActivityController<?> screen : screens) screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        // The room screen's private mMediaPlayer is read by reflection, and stopping every screen
        // just before it is what starts the clip looping.
        Field field = RemoteActivity.class.getDeclaredField("mMediaPlayer");
        field.setAccessible(true);
        MediaPlayer clip = (MediaPlayer) field.get(room.get());
        assertTrue(clip.isPlaying());

        // the room screen closes while the app is still in the background
        room.destroy();
        // Removed from screens so tearDown does not close it again. END is the state a MediaPlayer
        // reaches after release, so the clip must have been released.
        screens.remove(room);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(clip).getState());
        // Index 0 is the connect screen, which was already stopped above. It is destroyed here,
        // leaving tearDown with nothing to pause or stop.
        screens.remove(0).destroy();
    }

    @Test
    public void wrongCodeIsRefusedAndTheDialogStays() throws Exception {
        ConnectActivity connect = openRoomDialog();
        BasePopupView dialog = popup(connect, RoomListDialog.class);
        ((EditText) dialog.findViewById(R.id.room_code_edit)).setText("123456789");
        // No room was created in this test, so the code 123456789 matches none. The join must be
        // refused with the room_code_wrong toast, with the dialog still shown, remote mode off and
        // no room id.
        dialog.findViewById(R.id.room_join_btn).performClick();
        waitFor(() -> connect.getString(R.string.room_code_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShow());
        assertFalse(BaseApplication.isRemoteMode);
        assertTrue(RemoteManager.getInstance().getRoomId() == null);
    }
}

/*
 * Runs one long-distance room over an OkHttp WebSocket as an app-wide singleton. openConnectSocket
 * tears down any previous room, then connects with the room id and the login token. The listener
 * moves every callback onto the main thread and ignores callbacks from a socket that is no longer
 * current. handleMessage dispatches incoming frames by type, updates the shared room state
 * (members, device data, control grant, follow settings, chat log) and republishes each change as
 * a LongDistanceEventBean; toy data is also written to Bluetooth. close resets the room state and
 * runs before every open and on every drop.
 */
package com.garnetec.base_library.longdistance.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.blankj.utilcode.util.GsonUtils;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.login.bean.IUser;
import com.garnetec.base_library.longdistance.bean.LongDistanceBean;
import com.garnetec.base_library.longdistance.bean.LongDistanceDeviceInfoBean;
import com.garnetec.base_library.longdistance.bean.LongDistanceEnterBean;
import com.garnetec.base_library.longdistance.bean.LongDistanceFollowStateBean;
import com.garnetec.base_library.longdistance.bean.LongDistancePermissionBean;
import com.garnetec.base_library.longdistance.bean.LongDistanceSendBean;
import com.garnetec.base_library.longdistance.event.LongDistanceEvent;
import com.garnetec.base_library.longdistance.event.LongDistanceEventBean;
import com.garnetec.base_library.remote.RemoteData;
import com.garnetec.base_library.remote.bean.MsgBean;
import com.garnetec.base_library.tools.ByteToString;
import com.garnetec.base_library.views.LoadingHubManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Socket of a long-distance room (login rooms). Frames are LongDistanceSendBean JSON; the server
 * adds "from" (the sender's member id) and "fromName".
 */
public class LongDistanceSocketManager {
    private static LongDistanceSocketManager instance;

    /**
     * Pings every 20 seconds so that a dead link ends in onFailure instead of hanging silently.
     */
    private final OkHttpClient client = new OkHttpClient.Builder().pingInterval(20, TimeUnit.SECONDS).build();
    /**
     * Socket callbacks and the permission countdown are all posted here, so they run one at a time
     * on the main looper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private WebSocket webSocket;
    /**
     * Becomes true once the handshake succeeds. isEntered only turns true on the ENTER frame, and
     * onDrop uses it to choose between Disconnect and Open_Failure.
     */
    private boolean isOpenConnect = false;
    private boolean isEntered = false;

    private LongDistanceBean longDistanceBean;
    private LongDistanceEnterBean enterBean;
    /**
     * Set from isCreate. isRoomController falls back to this value whenever a grant ends.
     */
    private boolean isHomeowner;
    private boolean isRoomController;
    private LongDistancePermissionBean permissionBean;
    /**
     * permissionTimer is the number of seconds left, permissionTime is the grant length, and
     * permissionStart is the uptime at which the grant began. Each tick is scheduled from these
     * three values.
     */
    private long permissionTimer;
    private int permissionTime;
    private long permissionStart;
    /**
     * Both objects start as follow false, accept true, and close rebuilds them with the same
     * values.
     */
    private LongDistanceFollowStateBean myselfStateBean = new LongDistanceFollowStateBean(false, true);
    private LongDistanceFollowStateBean followStateBean = new LongDistanceFollowStateBean(false, true);
    /**
     * Keyed as the server sends roomDatas. setRoomUsers replaces the whole map.
     */
    private final Map<String, LongDistanceDeviceInfoBean> roomDataMap = new HashMap<>();
    /**
     * Chat log of the current room: appended on CHAT_DATA, cleared on close.
     */
    private final ArrayList<MsgBean> msgBeans = new ArrayList<>();

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized LongDistanceSocketManager getInstance() {
        if (instance == null) {
            instance = new LongDistanceSocketManager();
        }
        return instance;
    }

    //打开房间连接，isCreate为自己创建的房间
    public void openConnectSocket(LongDistanceBean bean, boolean isCreate) {
        // Closing first resets the state and clears webSocket. Late callbacks from the old socket
        // then fail their socket == webSocket checks.
        close();
        longDistanceBean = bean;
        isHomeowner = isCreate;
        // The creator controls the room from the start; any other member becomes controller only
        // through a grant.
        isRoomController = isCreate;
        Context context = BaseApplication.getInstance();
        // A URL stored under long_distance_socket_url in the setting preferences overrides the
        // built-in resource value.
        String url = context.getSharedPreferences("setting", Context.MODE_PRIVATE)
                .getString("long_distance_socket_url", context.getString(R.string.long_distance_socket_url));
        HttpUrl httpUrl = HttpUrl.parse(url.replaceFirst("^ws", "http")).newBuilder()
                .addQueryParameter("roomId", bean.getId())
                .addQueryParameter("token", IUser.getInstance().getToken()).build();
        // Connects asynchronously; every result arrives through Listener.
        webSocket = client.newWebSocket(new Request.Builder().url(httpUrl).build(), new Listener());
    }

    /**
     * OkHttp calls these methods on its own threads. Each one posts its work to handler, so room
     * state changes run on the main thread in arrival order.
     */
    private class Listener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket socket, Response response) {
            handler.post(() -> {
                // Ignored if a newer open has already replaced this socket.
                if (socket == webSocket) isOpenConnect = true;
            });
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            handler.post(() -> {
                if (socket == webSocket) handleMessage(JsonParser.parseString(text).getAsJsonObject());
            });
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            // Answers the server's close with the same code and also handles the drop right away.
            // onDrop may then run twice for one socket, but the second run returns at its identity
            // check.
            socket.close(code, null);
            handler.post(() -> onDrop(socket));
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            handler.post(() -> onDrop(socket));
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            handler.post(() -> onDrop(socket));
        }
    }

    /**
     * Any end of the current socket goes through here.
     */
    private void onDrop(WebSocket socket) {
        if (socket != webSocket) return;
        // Read before close, because close resets isEntered.
        boolean wasEntered = isEntered;
        close();
        // An entered room reports a disconnect. A drop before ENTER means the open failed, so the
        // loading hub is hidden and Open_Failure is posted.
        if (wasEntered) {
            LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Disconnect);
        } else {
            LoadingHubManager.HiddenLoadingHub();
            LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Open_Failure);
        }
    }

    /**
     * Returns null for both a missing key and JSON null; numbers and booleans come back in their
     * string form.
     */
    private static String str(JsonObject json, String key) {
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /**
     * Updates only the parts present in the frame. roomUsers replaces the member list and needs
     * enterBean to be set. roomDatas replaces the whole device map, so a null or empty roomDatas
     * leaves the map empty.
     */
    private void setRoomUsers(JsonObject json) {
        if (json.has("roomUsers")) {
            enterBean.setRoomUsers(gson.fromJson(json.get("roomUsers"), new TypeToken<ArrayList<LongDistanceEnterBean.RoomUser>>() {
            }.getType()));
        }
        if (json.has("roomDatas")) {
            roomDataMap.clear();
            Map<String, LongDistanceDeviceInfoBean> map = gson.fromJson(json.get("roomDatas"), new TypeToken<Map<String, LongDistanceDeviceInfoBean>>() {
            }.getType());
            if (map != null) roomDataMap.putAll(map);
        }
    }

    /**
     * Frames without a type, and types not listed below, are ignored.
     */
    private void handleMessage(JsonObject json) {
        String type = str(json, "type");
        String content = str(json, "content");
        String from = str(json, "from");
        if (type == null) return;
        switch (type) {
            case "ENTER":
                // A fresh bean on each ENTER, so members from an earlier entry do not carry over.
                enterBean = new LongDistanceEnterBean();
                setRoomUsers(json);
                isEntered = true;
                BaseApplication.isLoginRemoteMode = true;
                // A grant that is already running when this member enters starts the local
                // countdown silently (isPost false).
                if (json.has("permission") && json.get("permission").isJsonObject()) {
                    applyPermission(gson.fromJson(json.get("permission"), LongDistancePermissionBean.class), false);
                }
                LoadingHubManager.HiddenLoadingHub();
                LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Open_Success);
                LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Room_RoomData);
                break;
            case "USER_JOIN":
                setRoomUsers(json);
                LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Room_Join);
                break;
            case "USER_LEAVE":
                setRoomUsers(json);
                LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Room_Level);
                LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Room_RoomData);
                break;
            case "ROOM_DATAS":
                setRoomUsers(json);
                LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Room_RoomData);
                break;
            case "CONTROL_DATA":
                LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Room_Control, content);
                break;
            case "CONTROL_SETTING":
                // Replaces only the other side's follow state; myselfStateBean stays as it is.
                followStateBean = GsonUtils.fromJson(content, LongDistanceFollowStateBean.class);
                LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Room_SettingChange);
                break;
            case "PERMISSIONS_DATA":
                // A time above 0 starts or renews a grant; any other value revokes it.
                applyPermission(GsonUtils.fromJson(content, LongDistancePermissionBean.class), true);
                break;
            case "CHAT_DATA":
                // Kept in msgBeans for screens opened later, and also posted as a MsgBean for
                // listeners of that type.
                MsgBean msgBean = new MsgBean(MsgBean.MsgType.CHAT_RECEIVE, content);
                msgBeans.add(msgBean);
                EventBus.getDefault().post(msgBean);
                LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Room_ChatData, content);
                break;
            case "FEEDBACK":
                LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Room_Feedback, content);
                break;
            case "JSON_DATA":
                LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Room_JsonData, content);
                break;
            case "TOY_DATA":
                receiveToyData(content, from);
                break;
            case "KICKED":
                // Only isEntered is cleared; the socket and the rest of the room state stay until
                // close.
                isEntered = false;
                LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Room_Kicked);
                break;
            case "ROOM_REMOVED":
                isEntered = false;
                LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Room_HasRemove,
                        json.has("room") ? gson.fromJson(json.get("room"), LongDistanceBean.class) : longDistanceBean);
                break;
        }
    }

    //玩具数据：接受控制时写入玩具，群房间只接受控制者的数据
    private void receiveToyData(String content, String from) {
        // Content is decimal byte values joined by '-'. For example, "1-2-255" becomes {1, 2, -1}.
        if (content == null || content.isEmpty()) return;
        String[] strArrays = content.split("-");
        byte[] bytes = new byte[strArrays.length];
        for (int i = 0; i < strArrays.length; i++) {
            // Values above 127 wrap on the cast, so 200 becomes -56.
            bytes[i] = (byte) Integer.parseInt(strArrays[i]);
        }
        // The sender check is skipped when the room is of type 1 or longDistanceBean is null. In
        // any other case a null sender never passes.
        if (longDistanceBean != null && longDistanceBean.getType() != 1 && !isControllerId(from)) return;
        // Bytes go to Bluetooth only when the local user accepts control and the app-wide ignore
        // flag is off. The RemoteData post below happens either way.
        if (myselfStateBean.isAcceptControl() && !BaseApplication.isIgnoreRemoteData) {
            BleManager.getInstance().addSendDataArrayList(bytes);
        }
        // & 0xff compares the unsigned value. Only 6-byte frames, and 7-byte frames whose last
        // byte is not 0xAA, are posted as RemoteData.
        if (bytes.length == 6 || (bytes.length == 7 && (bytes[6] & 0xff) != 0xaa)) {
            EventBus.getDefault().post(new RemoteData(bytes));
        }
    }

    /**
     * While a grant names a user, only that toUser counts as controller. Without one, a member
     * counts only if the member list marks them house owner. Null and unknown ids give false.
     */
    private boolean isControllerId(String memberId) {
        if (memberId == null) return false;
        if (permissionBean != null && permissionBean.getToUser() != null) {
            return permissionBean.getToUser().equals(memberId);
        }
        if (enterBean != null) {
            for (LongDistanceEnterBean.RoomUser user : enterBean.getRoomUsers()) {
                if (memberId.equals(user.getMemberId())) return user.isHouseOwner();
            }
        }
        return false;
    }

    /**
     * isPost is false when applying a grant found in ENTER, and true for PERMISSIONS_DATA.
     */
    private void applyPermission(LongDistancePermissionBean bean, boolean isPost) {
        if (bean == null) return;
        if (bean.getTime() > 0) {
            permissionBean = bean;
            // The local user controls only if the grant names their id, so a homeowner loses
            // control while someone else holds a grant.
            isRoomController = bean.getToUser() != null && bean.getToUser().equals(getMyselfUserId());
            // Restarts the countdown from the new time and replaces any countdown already running.
            startHousePermission(isRoomController, bean.getTime());
            if (isPost) LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Room_OpenPermission);
        } else {
            closeHousePermission();
            isRoomController = isHomeowner;
            // False marks a revocation, as opposed to the countdown's timeout.
            if (isPost) LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Room_ClosePermission, false);
            permissionBean = null;
        }
    }

    //每秒一次，按开始时间计算，不累积延迟
    private final Runnable permissionRunnable = new Runnable() {
        @Override
        public void run() {
            permissionTimer--;
            if (permissionTimer > 0) {
                LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Permission_TimeChange);
                handler.postAtTime(this, permissionStart + (permissionTime - permissionTimer + 1) * 1000L);
            } else {
                // A grant started with time 1 ends on its first tick without any TimeChange event.
                permissionTimer = 0;
                // Control returns to the homeowner; a guest loses it.
                isRoomController = isHomeowner;
                //界面读取后再清除授权
                LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Room_ClosePermission, true);
                permissionBean = null;
            }
        }
    };

    //开始控制权限倒计时（秒）
    public void startHousePermission(boolean isRoomController, int time) {
        // Sets the controller flag as given. Starting the countdown posts no OpenPermission event.
        this.isRoomController = isRoomController;
        // Removing the old callback first keeps a single countdown running when a grant is
        // renewed.
        handler.removeCallbacks(permissionRunnable);
        permissionTimer = time;
        permissionTime = time;
        // uptimeMillis is the clock postAtTime uses, so wall-clock changes do not shift the ticks.
        permissionStart = SystemClock.uptimeMillis();
        handler.postAtTime(permissionRunnable, permissionStart + 1000);
    }

    /**
     * Stops ticking without posting any event and without changing isRoomController.
     */
    public void closeHousePermission() {
        handler.removeCallbacks(permissionRunnable);
        permissionTimer = 0;
    }

    /**
     * Seconds left in the grant; 0 when no countdown is running.
     */
    public long getPermissionTimer() {
        return permissionTimer;
    }

    /**
     * Dropped silently when no socket is open. Otherwise OkHttp queues the text and sends it on
     * its own thread.
     */
    public void sendStringDataToRoom(String json) {
        if (webSocket != null) {
            webSocket.send(json);
        }
    }

    private void send(String type, String content) {
        sendStringDataToRoom(GsonUtils.toJson(LongDistanceSendBean.getInstance(type, content)));
    }

    //玩具数据 以"-"连接的字节
    public void sendDataToRoom(byte[] data) {
        // Null and empty arrays are never sent.
        if (data == null || data.length == 0) return;
        send("TOY_DATA", ByteToString.getRemoteStr(data));
    }

    public void sendJsonDataToRoom(String json) {
        send("JSON_DATA", json);
    }

    public void sendChatDataToRoom(String text) {
        send("CHAT_DATA", text);
    }

    public void sendFeedbackToRoom(String content) {
        send("FEEDBACK", content);
    }

    public void sendControlDataToRoom(String content) {
        send("CONTROL_DATA", content);
    }

    //离开房间
    public void close() {
        // Clearing the field makes this socket's own close callbacks fail their identity checks,
        // so leaving a room posts neither Disconnect nor Open_Failure.
        if (webSocket != null) {
            webSocket.close(1000, null);
            webSocket = null;
        }
        // Stops the countdown without posting a ClosePermission event.
        closeHousePermission();
        isOpenConnect = false;
        isEntered = false;
        enterBean = null;
        permissionBean = null;
        roomDataMap.clear();
        msgBeans.clear();
        // New objects rather than resets, so references already handed out by the getters keep
        // their old values.
        myselfStateBean = new LongDistanceFollowStateBean(false, true);
        followStateBean = new LongDistanceFollowStateBean(false, true);
        // longDistanceBean, isHomeowner and isRoomController keep their values until the next
        // open.
        BaseApplication.isLoginRemoteMode = false;
    }

    public boolean isOpenConnect() {
        return isOpenConnect;
    }

    public LongDistanceBean getLongDistanceBean() {
        return longDistanceBean;
    }

    public LongDistanceEnterBean getEnterBean() {
        return enterBean;
    }

    public boolean isHomeowner() {
        return isHomeowner;
    }

    public boolean isRoomController() {
        return isRoomController;
    }

    public void setRoomController(boolean roomController) {
        isRoomController = roomController;
    }

    //当前控制者名称：无授权时为房主
    public String getRoomControllerNameStr() {
        // Tries the grant's userName first, then the house owner in the member list, then the
        // room's creator string, and finally returns an empty string.
        if (permissionBean != null && permissionBean.getUserName() != null) {
            return permissionBean.getUserName();
        }
        if (enterBean != null) {
            for (LongDistanceEnterBean.RoomUser user : enterBean.getRoomUsers()) {
                if (user.isHouseOwner()) return user.getName();
            }
        }
        return longDistanceBean != null && longDistanceBean.getCreatorStr() != null ? longDistanceBean.getCreatorStr() : "";
    }

    public String getMyselfUserId() {
        IUser user = IUser.getInstance();
        // Empty string when no user info is loaded.
        return user.getUserInfo() != null ? user.getUserInfo().getId() : "";
    }

    public LongDistanceFollowStateBean getMyselfStateBean() {
        return myselfStateBean;
    }

    public LongDistanceFollowStateBean getFollowStateBean() {
        return followStateBean;
    }

    /**
     * Clears follow on both sides; acceptControl is left unchanged.
     */
    public void resetFollowState() {
        myselfStateBean.setFollowControl(false);
        followStateBean.setFollowControl(false);
    }

    public LongDistancePermissionBean getPermissionBean() {
        return permissionBean;
    }

    public void setPermissionBean(LongDistancePermissionBean permissionBean) {
        // Replaces the grant without touching the countdown or the controller flag. isControllerId
        // and getRoomControllerNameStr read the new value.
        this.permissionBean = permissionBean;
    }

    public Map<String, LongDistanceDeviceInfoBean> getRoomDataMap() {
        // Returns the live map, not a copy; later messages clear and refill it in place.
        return roomDataMap;
    }

    public ArrayList<MsgBean> getMsgBeans() {
        // Returns the live list, which close clears.
        return msgBeans;
    }
}

/*
 * Keeps one WebSocket room session for the app as a lazily created singleton. openConnect cancels
 * any current socket and opens a new one. Every listener callback is posted to the main thread and
 * ignored unless it comes from the current socket, so the socket field, the room fields and the
 * name list are only changed on the UI thread. Incoming frames are dispatched by their "op" to
 * update room state and post SocketEventBus events. Outgoing requests are built as {"op": ...}
 * objects and dropped when no socket exists. closeConnect sends "exit", closes the socket and
 * resets every field, including BaseApplication.isRemoteMode.
 */
package com.garnetec.base_library.remote.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Code room over a WebSocket. The address is the setting "room_socket_url". Server frames are
 * JSON objects with an "op"; each becomes a SocketEventBus on the main thread.
 */
public class RemoteManager {
    /**
     * Created on first getInstance and never replaced, so room state lasts as long as the process.
     */
    private static RemoteManager instance;

    /**
     * OkHttp pings every 20 seconds and fails the socket if no pong comes back, which reaches
     * onDrop through onFailure.
     */
    private final OkHttpClient client = new OkHttpClient.Builder().pingInterval(20, TimeUnit.SECONDS).build();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WebSocket webSocket;
    /**
     * True only between onOpen and a drop or closeConnect. onDrop uses it to tell a lost
     * connection from one that never opened.
     */
    private boolean isOpenConnect = false;

    private String roomId;
    private String roomName;
    /**
     * -1 means no product. It is also the value after closeConnect and when a room reply has no
     * "product".
     */
    private int product = -1;
    private int roomNum = 0;
    //房间内成员设备名称
    private final ArrayList<String> roomNameList = new ArrayList<>();

    /**
     * Synchronized so two threads cannot each create an instance on first use.
     */
    public static synchronized RemoteManager getInstance() {
        if (instance == null) {
            instance = new RemoteManager();
        }
        return instance;
    }

    /**
     * A "room_socket_url" value saved in the "setting" preferences overrides the default from the
     * string resource.
     */
    private static String getSocketUrl() {
        Context context = BaseApplication.getInstance();
        return context.getSharedPreferences("setting", Context.MODE_PRIVATE)
                .getString("room_socket_url", context.getString(R.string.room_socket_url));
    }

    //连接远程服务器
    public void openConnect() {
        if (webSocket != null) {
            // The old socket is cancelled without an exit. Its late callbacks fail the socket ==
            // webSocket checks and are ignored.
            webSocket.cancel();
        }
        webSocket = client.newWebSocket(new Request.Builder().url(getSocketUrl()).build(), new Listener());
    }

    private class Listener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket socket, Response response) {
            handler.post(() -> {
                // Skips callbacks from a socket that has since been replaced or closed by
                // closeConnect.
                if (socket != webSocket) return;
                isOpenConnect = true;
                SocketEventBus.sendEvent(SocketEvent.SocketEvent_Connected, null, 0);
                SocketEventBus.sendEvent(SocketEvent.YCMS_WebSocketConnectSuc, null, 0);
            });
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            handler.post(() -> {
                if (socket != webSocket) return;
                try {
                    // A frame that is not valid JSON, or whose "names" list has a non-string
                    // entry, is dropped silently.
                    handleMessage(new JSONObject(text));
                } catch (JSONException ignored) {
                }
            });
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            // Answers the server's close so the shutdown completes, then reports the drop for this
            // socket.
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

    //连接断开：已连接时为异常断开，否则为连接失败；房间保留以便恢复
    private void onDrop(WebSocket socket) {
        // A stale or already handled socket is ignored, so a socket that reports both closing and
        // closed only produces one drop event.
        if (socket != webSocket) return;
        // Cleared first so send() drops requests until openConnect runs again. roomId, roomName
        // and product are kept for recoverRoom.
        webSocket = null;
        if (isOpenConnect) {
            isOpenConnect = false;
            // Dropped after a successful open: one exception event.
            SocketEventBus.sendEvent(SocketEvent.YCMS_WebSocketException, null, 0);
        } else {
            // Never opened: two events, connect error and no connect.
            SocketEventBus.sendEvent(SocketEvent.SocketEvent_ConnectError, null, 0);
            SocketEventBus.sendEvent(SocketEvent.YCMS_No_Connect, null, 0);
        }
    }

    private void handleMessage(JSONObject json) throws JSONException {
        // optString returns "" when "op" is missing, so no case matches and the frame is ignored.
        switch (json.optString("op")) {
            case "createSuccess":
                setRoom(json);
                SocketEventBus.sendEvent(SocketEvent.SocketEvent_CreateSuccess, json, 0);
                break;
            case "joinSuccess":
                setRoom(json);
                SocketEventBus.sendEvent(SocketEvent.SocketEvent_JoinSuccess, json, 0);
                break;
            case "recoverSuccess":
                // Keeps the previous count when the reply has no "roomNum". Unlike setRoom, it
                // keeps the stored id, name and product.
                roomNum = json.optInt("roomNum", roomNum);
                BaseApplication.isRemoteMode = true;
                SocketEventBus.sendEvent(SocketEvent.SocketEvent_RecoverSuccess, json, 0);
                break;
            case "error":
                // Every server error is posted as both a no-connect event and a join error, each
                // with the "code" value (0 if there is none).
                SocketEventBus.sendEvent(SocketEvent.YCMS_No_Connect, json, json.optInt("code"));
                SocketEventBus.sendEvent(SocketEvent.SocketEvent_JoinError, json, json.optInt("code"));
                break;
            case "joinRoom":
                // Joins and exits only update the member count. The name list changes only on a
                // "names" frame.
                roomNum = json.optInt("roomNum", roomNum);
                SocketEventBus.sendEvent(SocketEvent.YCMS_Handle_JoinRoom, json, 0);
                SocketEventBus.sendEvent(SocketEvent.SocketEvent_RoomNumJoin, json, 0);
                break;
            case "exitRoom":
                roomNum = json.optInt("roomNum", roomNum);
                SocketEventBus.sendEvent(SocketEvent.YCMS_Handle_ExitRoom, json, 0);
                break;
            case "sendMsg":
                SocketEventBus.sendEvent(SocketEvent.YCMS_Handle_SendMsg, json, 0);
                break;
            case "command":
                SocketEventBus.sendEvent(SocketEvent.YCMS_Handle_Command, json, 0);
                SocketEventBus.sendEvent(SocketEvent.SocketEvent_ReceiveJSONData, json, 0);
                break;
            case "names":
                // Cleared before filling, so a frame without "list" leaves the list empty.
                roomNameList.clear();
                JSONArray list = json.optJSONArray("list");
                for (int i = 0; list != null && i < list.length(); i++) {
                    // A non-string entry throws here, which leaves the list partly filled and
                    // skips the RoomNameList event.
                    roomNameList.add(list.getString(i));
                }
                SocketEventBus.sendEvent(SocketEvent.SocketEvent_RoomNameList, json, 0);
                break;
            case "setParams":
                SocketEventBus.sendEvent(SocketEvent.YCMS_Handle_SetParams, json, json.optInt("errorCode"));
                break;
        }
    }

    private void setRoom(JSONObject json) {
        // Missing fields become "" for the strings, -1 for product and 1 for roomNum.
        roomId = json.optString("roomId");
        roomName = json.optString("roomName");
        product = json.optInt("product", -1);
        roomNum = json.optInt("roomNum", 1);
        BaseApplication.isRemoteMode = true;
    }

    private void send(JSONObject json) {
        // There is no queue. A request made while disconnected is lost.
        if (webSocket != null) {
            webSocket.send(json.toString());
        }
    }

    /**
     * A failed put is ignored, so the caller still gets an object, empty in that case.
     */
    private JSONObject op(String op) {
        JSONObject json = new JSONObject();
        try {
            json.put("op", op);
        } catch (JSONException ignored) {
        }
        return json;
    }

    //创建房间，product为本地玩具的产品序号
    public void createRoom(String roomName, int product) {
        try {
            // Sends for example {"op":"create","roomName":"Toy","product":2}. With no toy
            // connected, product is -1.
            send(op("create").put("roomName", roomName).put("product", product));
        } catch (JSONException ignored) {
        }
    }

    //按邀请码加入房间
    public void joinRoom(String roomId) {
        try {
            send(op("join").put("roomId", roomId));
        } catch (JSONException ignored) {
        }
    }

    //断线后恢复房间
    public void recoverRoom(String roomId, String roomName, int product) {
        try {
            send(op("recover").put("roomId", roomId).put("roomName", roomName).put("product", product));
        } catch (JSONException ignored) {
        }
    }

    //发送数据 isControl为true时为玩具控制数据
    public void sendDataToRoom(String data, boolean isControl) {
        //没有本地玩具时帧为空，不发送
        if (isControl && (data == null || data.isEmpty())) return;
        try {
            // Sends {"op":"sendMsg","isControl":true,"content":"<frame>"}. Chat and feedback go
            // out with isControl false.
            send(op("sendMsg").put("isControl", isControl).put("content", data));
        } catch (JSONException ignored) {
        }
    }

    //发送json命令
    public void sendJsonDataToRoom(String json) {
        try {
            // The JSON is embedded as a string value, so the receiver has to parse "content" a
            // second time.
            send(op("command").put("content", json));
        } catch (JSONException ignored) {
        }
    }

    public void sendConnectNameToRoom(String deviceName) {
        try {
            send(op("connectName").put("name", deviceName));
        } catch (JSONException ignored) {
        }
    }

    public void sendDisconnectNameToRoom() {
        send(op("disconnectName"));
    }

    public void queryRoomNameList() {
        send(op("queryNames"));
    }

    //退出房间并断开
    public void closeConnect() {
        if (webSocket != null) {
            // OkHttp sends queued messages before its close frame, so the server receives "exit"
            // before the close.
            send(op("exit"));
            webSocket.close(1000, null);
            // Nulling the field makes the callbacks from this socket's own close stale, so no drop
            // event follows a deliberate exit.
            webSocket = null;
        }
        isOpenConnect = false;
        roomId = null;
        roomName = null;
        product = -1;
        roomNum = 0;
        roomNameList.clear();
        // The app-wide remote flag set by setRoom and by recovery is turned off here and nowhere
        // else in this class.
        BaseApplication.isRemoteMode = false;
    }

    public boolean isOpenConnect() {
        return isOpenConnect;
    }

    public int getProduct() {
        return product;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getRoomNum() {
        return roomNum;
    }

    /**
     * Returns the live list, which the next "names" frame clears and refills.
     */
    public ArrayList<String> getRoomNameList() {
        return roomNameList;
    }
}

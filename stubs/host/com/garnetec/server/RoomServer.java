// A small replacement for the vendor's room server (code rooms, and the socket of long-distance rooms) on 127.0.0.1.
package com.garnetec.server;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Code rooms: frames are JSON objects with an "op" (create, join, recover, sendMsg, command,
 * connectName, disconnectName, queryNames, exit, setParams). Rooms have a 9-digit code; an empty
 * room is kept for two minutes so a dropped member can recover it. Connections to the path
 * /longdistance go to the long-distance rooms handler, if one is set.
 */
public class RoomServer extends WebSocketServer {
    private static final long EMPTY_ROOM_KEEP_MS = 120_000;

    /** Handler of the /longdistance socket (long-distance rooms). */
    public interface SocketHandler {
        void onOpen(WebSocket conn, ClientHandshake handshake);

        void onMessage(WebSocket conn, String message);

        void onClose(WebSocket conn);
    }

    private static class Room {
        String code;
        String name;
        int product;
        final List<WebSocket> members = new ArrayList<>();
        final Map<WebSocket, String> names = new LinkedHashMap<>();
        long emptySince;
    }

    private final Map<String, Room> rooms = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile boolean failed;
    public volatile SocketHandler longDistanceHandler;

    private RoomServer(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        setReuseAddr(true);
    }

    /**
     * Starts the server on 127.0.0.1; port 0 takes any free port (see {@link #getPort()}).
     * Returns null if the port is taken, e.g. by another instance.
     */
    public static RoomServer start(int port) {
        RoomServer server = new RoomServer(port);
        server.start();
        try {
            server.started.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return server.failed ? null : server;
    }

    public static void main(String[] args) {
        RoomServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18081);
        System.out.println(server == null ? "RoomServer: port in use" : "RoomServer on " + server.getUrl());
    }

    public String getUrl() {
        return "ws://127.0.0.1:" + getPort();
    }

    @Override
    public void stop() {
        try {
            super.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            failed = true;
            started.countDown();
        }
    }

    private boolean isLongDistance(WebSocket conn) {
        String path = conn.getResourceDescriptor();
        return path != null && path.startsWith("/longdistance");
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        if (isLongDistance(conn)) {
            if (longDistanceHandler == null) conn.close(1008, "no long-distance rooms");
            else longDistanceHandler.onOpen(conn, handshake);
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        if (isLongDistance(conn)) {
            if (longDistanceHandler != null) longDistanceHandler.onClose(conn);
            return;
        }
        synchronized (this) {
            leave(conn);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        if (isLongDistance(conn)) {
            if (longDistanceHandler != null) longDistanceHandler.onMessage(conn, message);
            return;
        }
        JsonObject json;
        try {
            json = JsonParser.parseString(message).getAsJsonObject();
        } catch (RuntimeException e) {
            conn.send("{\"op\":\"error\",\"code\":2}");
            return;
        }
        synchronized (this) {
            handle(conn, json);
        }
    }

    private static JsonObject op(String op) {
        JsonObject json = new JsonObject();
        json.addProperty("op", op);
        return json;
    }

    private static JsonObject op(String op, String key, Object value) {
        JsonObject json = op(op);
        if (value instanceof Number) json.addProperty(key, (Number) value);
        else if (value instanceof Boolean) json.addProperty(key, (Boolean) value);
        else if (value instanceof JsonElement) json.add(key, (JsonElement) value);
        else json.addProperty(key, (String) value);
        return json;
    }

    private static String str(JsonObject json, String key) {
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject json, String key, int def) {
        JsonElement e = json.get(key);
        try {
            return e == null || e.isJsonNull() ? def : e.getAsInt();
        } catch (RuntimeException ex) {
            return def;
        }
    }

    private JsonObject roomInfo(String op, Room room) {
        JsonObject json = op(op, "roomId", room.code);
        json.addProperty("roomName", room.name);
        json.addProperty("product", room.product);
        json.addProperty("roomNum", room.members.size());
        return json;
    }

    private void toOthers(WebSocket conn, Room room, JsonObject json) {
        String text = json.toString();
        for (WebSocket member : room.members) {
            if (member != conn && member.isOpen()) member.send(text);
        }
    }

    private String newCode() {
        rooms.values().removeIf(r -> r.members.isEmpty() && System.currentTimeMillis() - r.emptySince > EMPTY_ROOM_KEEP_MS);
        String code;
        do {
            code = String.valueOf(100_000_000 + random.nextInt(900_000_000));
        } while (rooms.containsKey(code));
        return code;
    }

    private void enter(WebSocket conn, Room room, String reply) {
        leave(conn);
        room.members.add(conn);
        conn.setAttachment(room);
        conn.send(roomInfo(reply, room).toString());
        if (room.members.size() > 1) {
            toOthers(conn, room, op("joinRoom", "roomNum", room.members.size()));
        }
    }

    private void leave(WebSocket conn) {
        Room room = conn.getAttachment();
        if (room == null) return;
        conn.setAttachment(null);
        room.members.remove(conn);
        room.names.remove(conn);
        if (room.members.isEmpty()) room.emptySince = System.currentTimeMillis();
        toOthers(conn, room, op("exitRoom", "roomNum", room.members.size()));
    }

    private void handle(WebSocket conn, JsonObject json) {
        Room room = conn.getAttachment();
        switch (str(json, "op")) {
            case "create": {
                Room created = new Room();
                created.code = newCode();
                created.name = str(json, "roomName");
                created.product = num(json, "product", -1);
                rooms.put(created.code, created);
                enter(conn, created, "createSuccess");
                break;
            }
            case "join": {
                Room found = rooms.get(str(json, "roomId"));
                if (found == null) {
                    conn.send(op("error", "code", 1).toString());
                } else {
                    enter(conn, found, "joinSuccess");
                }
                break;
            }
            case "recover": {
                String code = str(json, "roomId");
                if (code.length() != 9) {
                    conn.send(op("error", "code", 2).toString());
                    break;
                }
                Room found = rooms.get(code);
                if (found == null) {
                    found = new Room();
                    found.code = code;
                    found.name = str(json, "roomName");
                    found.product = num(json, "product", -1);
                    rooms.put(code, found);
                }
                enter(conn, found, "recoverSuccess");
                break;
            }
            case "sendMsg":
                if (room != null) {
                    JsonObject msg = op("sendMsg", "isControl", json.has("isControl") && json.get("isControl").getAsBoolean());
                    msg.addProperty("content", str(json, "content"));
                    toOthers(conn, room, msg);
                }
                break;
            case "command":
                if (room != null) toOthers(conn, room, op("command", "content", str(json, "content")));
                break;
            case "connectName":
                if (room != null) room.names.put(conn, str(json, "name"));
                break;
            case "disconnectName":
                if (room != null) room.names.remove(conn);
                break;
            case "queryNames":
                if (room != null) {
                    JsonArray list = new JsonArray();
                    room.names.values().forEach(list::add);
                    conn.send(op("names", "list", list).toString());
                }
                break;
            case "exit":
                leave(conn);
                break;
            case "setParams":
                conn.send(op("setParams", "errorCode", room == null ? 2 : 0).toString());
                break;
            default:
                conn.send(op("error", "code", 2).toString());
        }
    }
}

// A small replacement for the vendor's long-distance rooms: the /client/api/v1/room/ paths on ApiServer and the room socket on RoomServer.
package com.garnetec.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Rooms owned by users of ApiServer. The socket (ws://.../longdistance?roomId=ID&token=TOKEN)
 * sends ENTER to a new member, USER_JOIN / USER_LEAVE to the others, keeps each member's device
 * map and pushes it whole on every change, relays the rest with the sender's id ("from"), accepts
 * permission grants only from the owner, and sends KICKED and ROOM_REMOVED.
 */
public class LongDistanceRooms implements RoomServer.SocketHandler {
    private static final String API = "/client/api/v1/room/";
    private static final Gson gson = new Gson();

    private static class Member {
        String id;
        ApiServer.User user;
    }

    private static class Room {
        String id;
        String name;
        String created;
        int type;
        int ceiling;
        String numbering;
        boolean enterOrNot = true;
        ApiServer.User owner;
        final List<Member> members = new ArrayList<>();
        final Map<String, WebSocket> online = new LinkedHashMap<>();
        final Map<String, JsonElement> roomDatas = new LinkedHashMap<>();
        Map<String, Object> permission;
        long permissionEnd;
    }

    private final ApiServer api;
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;

    private LongDistanceRooms(ApiServer api) {
        this.api = api;
    }

    /** Adds the room paths to the API server and serves the room socket on the room server. */
    public static LongDistanceRooms attach(ApiServer api, RoomServer roomServer) {
        LongDistanceRooms rooms = new LongDistanceRooms(api);
        rooms.addRoutes();
        roomServer.longDistanceHandler = rooms;
        return rooms;
    }

    private Map<String, Object> roomJson(Room room) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", room.id);
        map.put("name", room.name);
        map.put("created", room.created);
        map.put("numberPeople", room.members.size());
        map.put("ceilingOfPersonnel", room.ceiling);
        map.put("numbering", room.numbering);
        map.put("type", room.type);
        map.put("enterOrNot", room.enterOrNot);
        map.put("creatorStr", room.owner.nickname);
        return map;
    }

    private Member memberOf(Room room, ApiServer.User user) {
        for (Member member : room.members) {
            if (member.user.id.equals(user.id)) return member;
        }
        return null;
    }

    private static int parseInt(String text, int def) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private synchronized void addRoutes() {
        api.addRoute("GET", API + "list", true, r -> {
            synchronized (this) {
                List<Object> create = new ArrayList<>();
                List<Object> enter = new ArrayList<>();
                for (Room room : rooms.values()) {
                    if (room.owner.id.equals(r.user.id)) create.add(roomJson(room));
                    else if (memberOf(room, r.user) != null) enter.add(roomJson(room));
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("create", create);
                data.put("enter", enter);
                return ApiServer.ok(data);
            }
        });
        api.addRoute("POST", API + "create", true, r -> {
            synchronized (this) {
                String name = r.params.getOrDefault("name", "").trim();
                int type = parseInt(r.params.getOrDefault("type", "1"), 1);
                int ceiling = parseInt(r.params.getOrDefault("maxPeople", "2"), 2);
                if (name.isEmpty() || (type != 1 && type != 2) || ceiling < 2 || ceiling > 50) {
                    return ApiServer.fail(400, "bad room");
                }
                Room room = new Room();
                room.id = String.valueOf(nextId++);
                room.name = name;
                room.type = type;
                room.ceiling = type == 1 ? 2 : ceiling;
                room.created = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
                room.owner = r.user;
                do {
                    room.numbering = String.valueOf(100_000_000 + random.nextInt(900_000_000));
                } while (findByNumbering(room.numbering) != null);
                addMember(room, r.user);
                rooms.put(room.id, room);
                return ApiServer.ok(roomJson(room));
            }
        });
        api.addRoute("POST", API + "enter", true, r -> {
            synchronized (this) {
                Room room = findByNumbering(r.params.getOrDefault("numbering", "").replace(" ", ""));
                if (room == null) return ApiServer.fail(500, "Room not found");
                if (room.owner.id.equals(r.user.id)) return ApiServer.fail(500, "This is your own room");
                if (memberOf(room, r.user) != null) return ApiServer.ok(roomJson(room));
                if (!room.enterOrNot) return ApiServer.fail(500, "The room does not accept new members");
                if (room.members.size() >= room.ceiling) return ApiServer.fail(500, "The room is full");
                addMember(room, r.user);
                return ApiServer.ok(roomJson(room));
            }
        });
        api.addRoute("PUT", API + "info", true, r -> {
            synchronized (this) {
                Room room = rooms.get(r.params.get("id"));
                if (room == null || !room.owner.id.equals(r.user.id)) return ApiServer.fail(403, "Not your room");
                if (r.params.containsKey("name")) room.name = r.params.get("name");
                if (r.params.containsKey("enterOrNot")) room.enterOrNot = Boolean.parseBoolean(r.params.get("enterOrNot"));
                return ApiServer.ok(null);
            }
        });
        api.addRoute("DELETE", API + "remove/", true, r -> {
            synchronized (this) {
                Room room = rooms.get(r.rest);
                if (room == null || !room.owner.id.equals(r.user.id)) return ApiServer.fail(403, "Not your room");
                rooms.remove(room.id);
                JsonObject removed = event("ROOM_REMOVED");
                removed.add("room", gson.toJsonTree(roomJson(room)));
                for (WebSocket socket : new ArrayList<>(room.online.values())) {
                    socket.send(removed.toString());
                    socket.close(1000, "removed");
                }
                room.online.clear();
                return ApiServer.ok(null);
            }
        });
        api.addRoute("DELETE", API + "exit/", true, r -> {
            synchronized (this) {
                Room room = rooms.get(r.rest);
                Member member = room == null ? null : memberOf(room, r.user);
                if (member == null || room.owner.id.equals(r.user.id)) return ApiServer.fail(403, "Not a member");
                removeMember(room, member, null);
                return ApiServer.ok(null);
            }
        });
        api.addRoute("GET", API + "details/", true, r -> {
            synchronized (this) {
                Room room = rooms.get(r.rest);
                if (room == null || memberOf(room, r.user) == null) return ApiServer.fail(404, "Room not found");
                List<Object> persions = new ArrayList<>();
                for (Member member : room.members) {
                    Map<String, Object> map = new LinkedHashMap<>();
                    map.put("id", member.id);
                    map.put("memberId", member.user.id);
                    map.put("name", member.user.nickname);
                    map.put("avatar", member.user.photo == null ? "" : member.user.photo);
                    map.put("houseOwner", member.user == room.owner || member.user.id.equals(room.owner.id));
                    map.put("online", room.online.containsKey(member.user.id));
                    persions.add(map);
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("name", room.name);
                data.put("numberPeople", room.members.size());
                data.put("ceilingOfPersonnel", room.ceiling);
                data.put("persions", persions);
                return ApiServer.ok(data);
            }
        });
        api.addRoute("DELETE", API + "kick/", true, r -> {
            synchronized (this) {
                for (String id : r.rest.split(",")) {
                    for (Room room : rooms.values()) {
                        for (Member member : new ArrayList<>(room.members)) {
                            if (member.id.equals(id.trim())) {
                                if (!room.owner.id.equals(r.user.id)) return ApiServer.fail(403, "Not your room");
                                if (member.user.id.equals(room.owner.id)) continue;
                                removeMember(room, member, "KICKED");
                            }
                        }
                    }
                }
                return ApiServer.ok(null);
            }
        });
    }

    private Room findByNumbering(String numbering) {
        for (Room room : rooms.values()) {
            if (room.numbering.equals(numbering)) return room;
        }
        return null;
    }

    private void addMember(Room room, ApiServer.User user) {
        Member member = new Member();
        member.id = "m" + nextId++;
        member.user = user;
        room.members.add(member);
    }

    /** Removes a membership; an online member gets the event (if any) and is disconnected. */
    private void removeMember(Room room, Member member, String eventType) {
        room.members.remove(member);
        WebSocket socket = room.online.get(member.user.id);
        if (socket != null) {
            if (eventType != null) socket.send(event(eventType).toString());
            goOffline(room, member.user.id);
            socket.close(1000, "left");
        }
    }

    private static JsonObject event(String type) {
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        return json;
    }

    private JsonElement roomUsers(Room room) {
        List<Object> users = new ArrayList<>();
        for (String userId : room.online.keySet()) {
            for (Member member : room.members) {
                if (!member.user.id.equals(userId)) continue;
                Map<String, Object> map = new LinkedHashMap<>();
                map.put("memberId", userId);
                map.put("name", member.user.nickname);
                map.put("avatar", member.user.photo == null ? "" : member.user.photo);
                map.put("houseOwner", userId.equals(room.owner.id));
                users.add(map);
            }
        }
        return gson.toJsonTree(users);
    }

    private JsonElement permissionNow(Room room) {
        if (room.permission == null || System.currentTimeMillis() >= room.permissionEnd) return null;
        Map<String, Object> map = new LinkedHashMap<>(room.permission);
        map.put("time", (int) ((room.permissionEnd - System.currentTimeMillis()) / 1000));
        return gson.toJsonTree(map);
    }

    private static void sendAll(Room room, String except, JsonObject json) {
        String text = json.toString();
        room.online.forEach((userId, socket) -> {
            if (!userId.equals(except) && socket.isOpen()) socket.send(text);
        });
    }

    private static String query(String resource, String key) {
        String raw = URI.create(resource).getRawQuery();
        if (raw == null) return null;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static class Seat {
        Room room;
        ApiServer.User user;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        ApiServer.User user = api.userOfToken(query(conn.getResourceDescriptor(), "token"));
        synchronized (this) {
            Room room = rooms.get(query(conn.getResourceDescriptor(), "roomId"));
            if (user == null || room == null || memberOf(room, user) == null) {
                conn.close(1008, "not a member");
                return;
            }
            Seat seat = new Seat();
            seat.room = room;
            seat.user = user;
            conn.setAttachment(seat);
            WebSocket old = room.online.put(user.id, conn);
            if (old != null && old != conn) {
                old.setAttachment(null);
                old.close(1000, "replaced");
            }
            JsonObject enter = event("ENTER");
            enter.add("roomUsers", roomUsers(room));
            enter.add("roomDatas", gson.toJsonTree(room.roomDatas));
            enter.add("permission", permissionNow(room));
            conn.send(enter.toString());
            JsonObject join = event("USER_JOIN");
            join.addProperty("from", user.id);
            join.addProperty("fromName", user.nickname);
            join.add("roomUsers", roomUsers(room));
            sendAll(room, user.id, join);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        synchronized (this) {
            Seat seat = conn.getAttachment();
            if (seat == null) return;
            JsonObject json;
            try {
                json = JsonParser.parseString(message).getAsJsonObject();
            } catch (RuntimeException e) {
                return;
            }
            Room room = seat.room;
            String type = json.has("type") ? json.get("type").getAsString() : "";
            String content = json.has("content") && !json.get("content").isJsonNull() ? json.get("content").getAsString() : "";
            json.addProperty("from", seat.user.id);
            json.addProperty("fromName", seat.user.nickname);
            if (type.equals("ROOM_DATAS")) {
                try {
                    room.roomDatas.put(seat.user.id, JsonParser.parseString(content));
                } catch (RuntimeException e) {
                    return;
                }
                JsonObject push = event("ROOM_DATAS");
                push.add("roomDatas", gson.toJsonTree(room.roomDatas));
                sendAll(room, null, push);
                return;
            }
            if (type.equals("PERMISSIONS_DATA")) {
                if (!seat.user.id.equals(room.owner.id)) return;
                Map<?, ?> grant = gson.fromJson(content, Map.class);
                int time = grant == null || grant.get("time") == null ? 0 : ((Number) grant.get("time")).intValue();
                if (time > 0) {
                    Map<String, Object> permission = new HashMap<>();
                    permission.put("toUser", grant.get("toUser"));
                    permission.put("userName", grant.get("userName"));
                    room.permission = permission;
                    room.permissionEnd = System.currentTimeMillis() + time * 1000L;
                } else {
                    room.permission = null;
                }
            }
            sendAll(room, seat.user.id, json);
        }
    }

    @Override
    public void onClose(WebSocket conn) {
        synchronized (this) {
            Seat seat = conn.getAttachment();
            if (seat == null || seat.room.online.get(seat.user.id) != conn) return;
            goOffline(seat.room, seat.user.id);
        }
    }

    private void goOffline(Room room, String userId) {
        WebSocket socket = room.online.remove(userId);
        if (socket != null) socket.setAttachment(null);
        room.roomDatas.remove(userId);
        if (room.permission != null && userId.equals(room.permission.get("toUser"))) {
            room.permission = null;
            JsonObject revoke = event("PERMISSIONS_DATA");
            revoke.addProperty("content", "{\"toUser\":\"" + userId + "\",\"time\":0}");
            revoke.addProperty("from", room.owner.id);
            sendAll(room, null, revoke);
        }
        JsonObject leave = event("USER_LEAVE");
        leave.addProperty("from", userId);
        leave.add("roomUsers", roomUsers(room));
        leave.add("roomDatas", gson.toJsonTree(room.roomDatas));
        sendAll(room, null, leave);
    }
}

/*
 * Plays a second member of a long-distance room in tests. It connects over WebSocket, sends frames
 * as JSON objects with string fields type and content, and queues every incoming message parsed as
 * a JSON object. next drains that queue while running the main looper, so the app under test keeps
 * handling its own traffic while the test waits.
 */
package com.garnetec.base_library.longdistance.manager;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Another member of a long-distance room, a plain WebSocket client of the replacement. */
public class RoomMember extends WebSocketClient {
    final LinkedBlockingQueue<JsonObject> received = new LinkedBlockingQueue<>();

    public RoomMember(String url) throws Exception {
        super(new URI(url));
        // The constructor returns only after the handshake finishes or 30 seconds pass, so frames
        // sent right after construction follow the connect attempt.
        connectBlocking(30, TimeUnit.SECONDS);
    }

    public void frame(String type, String content) {
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        json.addProperty("content", content);
        send(json.toString());
    }

    /** Waits (idling the app) for the next message of this type. */
    public JsonObject next(String type) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // Messages of other types are taken off the queue and dropped, not put back, so a
            // later next call cannot see them.
            JsonObject json = received.poll(20, TimeUnit.MILLISECONDS);
            // Idling after each 20 ms poll lets the app's main-thread handlers run, and those
            // handlers produce the frames being waited for.
            shadowOf(Looper.getMainLooper()).idle();
            if (json != null && json.get("type").getAsString().equals(type)) return json;
        }
        throw new AssertionError("no " + type);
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

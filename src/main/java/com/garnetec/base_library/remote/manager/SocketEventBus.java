/*
 * Immutable EventBus message pairing a SocketEvent with an optional JSON payload and an error
 * code. sendEvent builds one and posts it on the default bus. Every registered subscriber whose
 * method takes SocketEventBus then receives it, on the thread its @Subscribe asks for.
 */
package com.garnetec.base_library.remote.manager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SocketEventBus {
    private final SocketEvent event;
    private final JSONObject jsonObject;
    private final int errorCode;

    public SocketEventBus(SocketEvent event, JSONObject jsonObject, int errorCode) {
        this.event = event;
        this.jsonObject = jsonObject;
        this.errorCode = errorCode;
    }

    public static void sendEvent(SocketEvent event, JSONObject jsonObject, int errorCode) {
        EventBus.getDefault().post(new SocketEventBus(event, jsonObject, errorCode));
    }

    public SocketEvent getEvent() {
        return event;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

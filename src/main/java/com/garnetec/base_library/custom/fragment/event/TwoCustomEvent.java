package com.garnetec.base_library.custom.fragment.event;

/**
 * Posted when another control takes over the toy, so a playing creation stops.
 */
public class TwoCustomEvent {
    private final CustomEventEnum eventEnum;
    private byte[] bytes;

    public TwoCustomEvent(CustomEventEnum eventEnum) {
        this.eventEnum = eventEnum;
    }

    public TwoCustomEvent(CustomEventEnum eventEnum, byte[] bytes) {
        this.eventEnum = eventEnum;
        this.bytes = bytes;
    }

    public CustomEventEnum getEventEnum() {
        return eventEnum;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public enum CustomEventEnum {
        Refresh_Cancel, Refresh_Mode
    }
}

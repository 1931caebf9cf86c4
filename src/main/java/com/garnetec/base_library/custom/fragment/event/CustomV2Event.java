/*
 * Carries one refresh message between the custom panels and the activity. The message has a
 * required kind, plus an optional motion mode and byte payload. Every field is set only in a
 * constructor, and the optional ones stay null when a shorter constructor is used.
 */
package com.garnetec.base_library.custom.fragment.event;

/**
 * Posted by the custom panels when a motion is picked or cancelled, and by the activity on OK.
 */
public class CustomV2Event {
    private final CustomV2EventEnum eventEnum;
    /**
     * Null unless one of the two longer constructors supplied it.
     */
    private CustomV2ModeEvent modeEvent;
    /**
     * Set only by the three-argument constructor. The array is stored and returned exactly as
     * passed, without copying.
     */
    private byte[] bytes;

    public CustomV2Event(CustomV2EventEnum eventEnum) {
        this.eventEnum = eventEnum;
    }

    public CustomV2Event(CustomV2EventEnum eventEnum, CustomV2ModeEvent modeEvent) {
        this.eventEnum = eventEnum;
        this.modeEvent = modeEvent;
    }

    public CustomV2Event(CustomV2EventEnum eventEnum, CustomV2ModeEvent modeEvent, byte[] bytes) {
        this.eventEnum = eventEnum;
        this.modeEvent = modeEvent;
        this.bytes = bytes;
    }

    public CustomV2EventEnum getEventEnum() {
        return eventEnum;
    }

    public CustomV2ModeEvent getModeEvent() {
        return modeEvent;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public enum CustomV2EventEnum {
        Refresh_OK, Refresh_Mode, Refresh_Cancel
    }

    public enum CustomV2ModeEvent {
        STRETCH_MODE, GUNLOCK_MODE, FLAP_MODE, SUCK_MODE, VIBRATE_MODE, SWAY_MODE, ROTATE_MODE
    }
}

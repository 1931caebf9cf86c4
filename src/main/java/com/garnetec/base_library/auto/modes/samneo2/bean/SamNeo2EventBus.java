/*
 * Wraps one SamNeo2Event value for EventBus; ExtendedView posts the open and close events and
 * clears its button on ModeSelectEvent.
 */
package com.garnetec.base_library.auto.modes.samneo2.bean;

public class SamNeo2EventBus {

    private SamNeo2Event event;

    public SamNeo2EventBus(SamNeo2Event event) {
        this.event = event;
    }

    public SamNeo2Event getEvent() {
        return event;
    }

    public enum SamNeo2Event{
        CloseExtendedEvent,
        OpenExtendedEvent,
        ModeSelectEvent
    }
}

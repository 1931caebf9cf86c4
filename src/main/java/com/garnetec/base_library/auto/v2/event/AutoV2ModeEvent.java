/*
 * Wraps an AutoV2ModeEventEnum value in an event that only sendModeEvent can create, and posts it
 * on the default EventBus for subscribers.
 */
package com.garnetec.base_library.auto.v2.event;

import org.greenrobot.eventbus.EventBus;

public class AutoV2ModeEvent {
    private AutoV2ModeEvent(AutoV2ModeEventEnum event){
        this.event=event;
    }

    private AutoV2ModeEventEnum event;

    public AutoV2ModeEventEnum getEvent() {
        return event;
    }

    public static void sendModeEvent(AutoV2ModeEventEnum event){
        EventBus.getDefault().post(new AutoV2ModeEvent(event));
    }
}

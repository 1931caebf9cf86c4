/*
 * EventBus message carrying one call-state code. WebRTCManager posts DISCONNECT and FAILED from
 * connection and SDP callbacks and RELEASE from release; VideoActivity finishes on any of them.
 */
package com.garnetec.base_library.remote.video;

import org.greenrobot.eventbus.EventBus;

//视频状态 100断开 101结束 102失败
public class WebRtcEventBus {
    public static final int EVENT_DISCONNECT = 100;
    public static final int EVENT_RELEASE = 101;
    public static final int EVENT_FAILED = 102;

    private final int event;

    public WebRtcEventBus(int event) {
        this.event = event;
    }

    public static void sendEvent(int event) {
        EventBus.getDefault().post(new WebRtcEventBus(event));
    }

    public int getEvent() {
        return event;
    }
}

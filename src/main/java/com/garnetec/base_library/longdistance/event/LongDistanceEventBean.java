/*
 * Event object for the room layer. Each static sendEvent builds a bean for one LongDistanceEvent,
 * fills at most one payload field and posts it on the default EventBus. Fields the chosen overload
 * does not set stay null or false, so a subscriber must read the payload that matches the event:
 * content for control, chat, feedback and JSON data, the room for HasRemove, and isTimeOut for
 * ClosePermission.
 */
package com.garnetec.base_library.longdistance.event;

import com.garnetec.base_library.longdistance.bean.LongDistanceBean;

import org.greenrobot.eventbus.EventBus;

public class LongDistanceEventBean {
    private final LongDistanceEvent event;
    private LongDistanceBean longDistanceBean;
    private String content;
    private boolean isTimeOut;

    public LongDistanceEventBean(LongDistanceEvent event) {
        this.event = event;
    }

    public static void sendEvent(LongDistanceEvent event) {
        EventBus.getDefault().post(new LongDistanceEventBean(event));
    }

    public static void sendEvent(LongDistanceEvent event, LongDistanceBean bean) {
        LongDistanceEventBean eventBean = new LongDistanceEventBean(event);
        eventBean.longDistanceBean = bean;
        EventBus.getDefault().post(eventBean);
    }

    public static void sendEvent(LongDistanceEvent event, String content) {
        LongDistanceEventBean eventBean = new LongDistanceEventBean(event);
        eventBean.content = content;
        EventBus.getDefault().post(eventBean);
    }

    /**
     * LongDistanceSocketManager posts true here when the permission countdown reaches zero, and
     * false when a PERMISSIONS_DATA message revokes the grant.
     */
    public static void sendEvent(LongDistanceEvent event, boolean isTimeOut) {
        LongDistanceEventBean eventBean = new LongDistanceEventBean(event);
        eventBean.isTimeOut = isTimeOut;
        EventBus.getDefault().post(eventBean);
    }

    public LongDistanceEvent getEvent() {
        return event;
    }

    public LongDistanceBean getLongDistanceBean() {
        return longDistanceBean;
    }

    public String getContent() {
        return content;
    }

    public boolean isTimeOut() {
        return isTimeOut;
    }
}

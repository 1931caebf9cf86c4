/*
 * Message ToysInfoNameDialog posts after a rename. With its single constant, Setting_Event_ReName,
 * subscribers learn only that a name changed, not which one.
 */
package com.garnetec.base_library.setting.bean;

/**
 * EventBus message of the settings screens.
 */
public class SettingEventBean {

    public enum EventBean {
        Setting_Event_ReName
    }

    private final EventBean eventBean;

    public SettingEventBean(EventBean eventBean) {
        this.eventBean = eventBean;
    }

    public EventBean getEventBean() {
        return eventBean;
    }
}

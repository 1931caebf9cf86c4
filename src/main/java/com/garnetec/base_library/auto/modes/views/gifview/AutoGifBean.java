/*
 * Immutable event for AutoGifView. The constructor is private, so instances come only from the
 * static senders. Both senders post the new bean straight onto the default EventBus.
 */
package com.garnetec.base_library.auto.modes.views.gifview;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells AutoGifView which mode animation to show, and whether our side sent a frame.
 */
public class AutoGifBean {
    /**
     * The display request carried by the event; how each value is handled is up to the receiver.
     */
    public enum GifModeType {
        GIF_MODE_SHOW,
        GIF_MODE_HIDDEN,
        GIF_MODE_ONLY_DATA,
        GIF_RECEIVE_ONLY_DATA
    }

    private final GifModeType gifModeType;
    private final String gifName;
    private final boolean isSendData;

    private AutoGifBean(GifModeType gifModeType, String gifName, boolean isSendData) {
        this.gifModeType = gifModeType;
        this.gifName = gifName;
        this.isSendData = isSendData;
    }

    public GifModeType getGifModeType() {
        return gifModeType;
    }

    public String getGifName() {
        return gifName;
    }

    public boolean isSendData() {
        return isSendData;
    }

    /**
     * Shortcut that posts an empty gif name and marks the frame as sent from this side.
     */
    public static void sendAutoV2GifBean(GifModeType gifModeType) {
        sendAutoV2GifBean(gifModeType, "", true);
    }

    public static void sendAutoV2GifBean(GifModeType gifModeType, String gifName, boolean isSendData) {
        EventBus.getDefault().post(new AutoGifBean(gifModeType, gifName, isSendData));
    }
}

/*
 * Process-wide holder for one MediaControllerCompat. Whoever connects to the session stores it
 * with setController, and later callers get it back. It is null until set.
 */
package com.garnetec.base_library.music.manager;

import android.support.v4.media.session.MediaControllerCompat;

/**
 * Holds the controller connected to MediaService's session.
 */
public class MediaControllerUtil {
    private static MediaControllerUtil instance;
    private MediaControllerCompat controller;

    public static MediaControllerUtil getInstance() {
        if (instance == null) {
            instance = new MediaControllerUtil();
        }
        return instance;
    }

    public MediaControllerCompat getController() {
        return controller;
    }

    public void setController(MediaControllerCompat controller) {
        this.controller = controller;
    }
}

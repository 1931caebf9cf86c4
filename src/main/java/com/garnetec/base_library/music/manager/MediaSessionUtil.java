/*
 * Process-wide holder for the MediaSessionCompat. NotificationUtil reads its token for the
 * media-style notification, so the session must be set before the first notification.
 */
package com.garnetec.base_library.music.manager;

import android.support.v4.media.session.MediaSessionCompat;

/**
 * Holds the session created by MediaService.
 */
public class MediaSessionUtil {
    private static MediaSessionUtil instance;
    private MediaSessionCompat mediaSession;

    public static MediaSessionUtil getInstance() {
        if (instance == null) {
            instance = new MediaSessionUtil();
        }
        return instance;
    }

    public MediaSessionCompat getMediaSession() {
        return mediaSession;
    }

    public void setMediaSession(MediaSessionCompat mediaSession) {
        this.mediaSession = mediaSession;
    }
}

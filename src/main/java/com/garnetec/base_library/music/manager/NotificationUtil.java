/*
 * Builds the media-style notification for MediaService from a MediaItem's description and the
 * playback state. Its previous, play-or-pause and next buttons broadcast media-button key events
 * to MusicIntentReceiver. The static isCreate flag selects between entering the foreground and
 * plain updates. Resetting the flag with setIsCreate(false) makes the next call start the
 * foreground service again.
 */
package com.garnetec.base_library.music.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.garnetec.base_library.R;

/**
 * The media notification of MediaService. The first one puts the service in the foreground, later
 * ones only update it.
 */
public class NotificationUtil {
    private static final String CHANNEL_ID = "music_play";
    private static final int NOTIFICATION_ID = 1001;
    private static NotificationUtil instance;
    /**
     * Static, so it is shared by every caller for the whole process; it becomes true after the
     * first foreground start.
     */
    private static boolean isCreate;

    public static NotificationUtil getInstance() {
        if (instance == null) {
            instance = new NotificationUtil();
        }
        return instance;
    }

    public static void setIsCreate(boolean create) {
        isCreate = create;
    }

    public void notifyNotification(MediaBrowserCompat.MediaItem mediaItem, int playbackState) {
        MediaService service = MediaService.getInstance();
        // Nothing is shown while the service is not running or when no track is given.
        if (service == null || mediaItem == null) return;
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created only once; later calls find the existing one. Low importance
        // keeps updates silent.
        if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    service.getString(R.string.yyms), NotificationManager.IMPORTANCE_LOW));
        }
        MediaDescriptionCompat description = mediaItem.getDescription();
        // Any state other than STATE_PLAYING, such as paused or buffering, shows the play button
        // and sends KEYCODE_MEDIA_PLAY.
        boolean playing = playbackState == PlaybackStateCompat.STATE_PLAYING;
        // setShowActionsInCompactView(0, 1, 2) shows all three actions in the compact view,
        // indexed in the order they are added.
        Notification notification = new NotificationCompat.Builder(service, CHANNEL_ID)
                .setSmallIcon(R.drawable.music_local_white)
                .setContentTitle(description.getTitle())
                .setContentText(description.getSubtitle())
                .setLargeIcon(description.getIconBitmap())
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOnlyAlertOnce(true)
                .addAction(R.drawable.music_pre_img, service.getString(R.string.music_pre),
                        keyIntent(service, KeyEvent.KEYCODE_MEDIA_PREVIOUS))
                .addAction(playing ? R.drawable.music_pause_img : R.drawable.music_play_img,
                        service.getString(playing ? R.string.music_pause : R.string.music_play),
                        keyIntent(service, playing ? KeyEvent.KEYCODE_MEDIA_PAUSE : KeyEvent.KEYCODE_MEDIA_PLAY))
                .addAction(R.drawable.music_next_img, service.getString(R.string.music_next),
                        keyIntent(service, KeyEvent.KEYCODE_MEDIA_NEXT))
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setMediaSession(MediaSessionUtil.getInstance().getMediaSession().getSessionToken())
                        .setShowActionsInCompactView(0, 1, 2))
                .build();
        // The first call promotes the service to the foreground; later calls replace the same
        // notification by its id.
        if (!isCreate) {
            isCreate = true;
            // Started as well as bound, so playing on after the player screen closes keeps it.
            ContextCompat.startForegroundService(service, new Intent(service, MediaService.class));
            // Follows startForegroundService directly, because Android requires startForeground
            // soon after that call.
            service.startForeground(NOTIFICATION_ID, notification);
        } else {
            // The same id updates the shown notification in place, and setOnlyAlertOnce keeps
            // those updates quiet.
            manager.notify(NOTIFICATION_ID, notification);
        }
    }

    /**
     * The key code doubles as the request code, so the three PendingIntents stay distinct. Intents
     * that differ only in extras would otherwise share one PendingIntent.
     */
    private static PendingIntent keyIntent(Context context, int keyCode) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON, null, context, MusicIntentReceiver.class);
        // Only a key-down event is sent.
        intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        // FLAG_IMMUTABLE, since Android 12 and later require a mutability flag on PendingIntents.
        return PendingIntent.getBroadcast(context, keyCode, intent, PendingIntent.FLAG_IMMUTABLE);
    }
}

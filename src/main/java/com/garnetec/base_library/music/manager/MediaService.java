/*
 * Runs the background media service: it sets up a media session, publishes its playback state, and
 * answers media browser clients with the current play list. Transport commands from the session
 * callback go to play, pause, stop, next, prev and seekTo. Each of these asks the shared
 * MusicManager to act, then rebuilds the session's playback state. play and pause also refresh the
 * notification through NotificationUtil. onCreate must run before setPlayState, because
 * setPlayState reads the session stored in MediaSessionUtil.
 */
package com.garnetec.base_library.music.manager;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media.MediaBrowserServiceCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as a MediaBrowserServiceCompat and as the IMediaController that turns session commands
 * into MusicManager calls.
 */
public class MediaService extends MediaBrowserServiceCompat implements IMediaController {

    /**
     * Used both as the media session tag and as the browser root id returned to every client.
     */
    private static final String ROOT_ID = "meida_service_id";
    private MediaSessionCompat mediaSession;
    /**
     * Replaced as a whole on each state change; getPlaybackState and the notification calls read
     * the latest copy.
     */
    private PlaybackStateCompat playbackState;
    /**
     * Set in onCreate, so getInstance returns null until the service has been created.
     */
    private static MediaService instance = null;

    /**
     * Maps each transport control on the session to the IMediaController method of the same
     * meaning, after the default handling in super.
     */
    private final MediaSessionCompat.Callback mediaSessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public void onPlay() {
            super.onPlay();
            play();
        }

        @Override
        public void onPause() {
            super.onPause();
            pause();
        }

        @Override
        public void onStop() {
            super.onStop();
            stop();
        }

        @Override
        public void onSkipToNext() {
            super.onSkipToNext();
            next();
        }

        @Override
        public void onSkipToPrevious() {
            super.onSkipToPrevious();
            prev();
        }

        @Override
        public void onSeekTo(long pos) {
            super.onSeekTo(pos);
            seekTo(pos);
        }
    };


    @Override
    public void next() {
        // Moves to the next track, then reports STATE_STOPPED; unlike prev, it does not call play
        // here.
        MusicManager.getInstance().setPlayNext();
        setPlayState(PlaybackStateCompat.STATE_STOPPED);
    }

    @Override
    public void prev() {
        MusicManager.getInstance().setPlayPre();
        setPlayState(PlaybackStateCompat.STATE_STOPPED);
        // play re-checks the list and index, resumes the track just selected and refreshes the
        // notification with STATE_PLAYING.
        play();
    }

    @Override
    public void seekTo(long pos) {
        // Only publishes STATE_PAUSED; the position in that state comes from the player's current
        // time in setPlayState, not from pos.
        setPlayState(PlaybackStateCompat.STATE_PAUSED);
    }

    public static MediaService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stores this instance for the static getInstance accessor.
        instance = this;

        mediaSession = new MediaSessionCompat(this, ROOT_ID);
        mediaSession.setActive(true);
        // Lets the session receive media button and transport control events, which reach
        // mediaSessionCallback.
        mediaSession.setFlags(
                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                        MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
        );
        //PlaybackState包含了一些播放控制按钮状态，播放进度等
        playbackState = new PlaybackStateCompat.Builder()
                //配置支持的操作
                .setActions(PlaybackStateCompat.ACTION_PLAY |
                        PlaybackStateCompat.ACTION_PAUSE |
                        PlaybackStateCompat.ACTION_PLAY_PAUSE |
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                        PlaybackStateCompat.ACTION_STOP|
                        PlaybackStateCompat.ACTION_SEEK_TO)
                .build();
        // The first state has actions but no state value set, so clients see it before any command
        // runs.
        mediaSession.setPlaybackState(playbackState);
        //MediaSessionCompat回调
        mediaSession.setCallback(mediaSessionCallback);
        // Browser clients connect to the session through this token.
        setSessionToken(mediaSession.getSessionToken());
        // setPlayState and the receiver setup below read the session back from MediaSessionUtil,
        // so it must be stored here first.
        MediaSessionUtil.getInstance().setMediaSession(mediaSession);

        //设置媒体按键广播接收器
        PendingIntent mediaButtonIntent = PendingIntent.getBroadcast(this, 1, new Intent(this, MusicIntentReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        // Routes media button presses for this session to MusicIntentReceiver; request code 1 and
        // FLAG_IMMUTABLE identify the PendingIntent.
        MediaSessionUtil.getInstance().getMediaSession().setMediaButtonReceiver(mediaButtonIntent);
    }


    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        // Every client gets the same root with no extras, whatever its package, uid or hints.
        return new BrowserRoot(ROOT_ID, null);
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        List<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<>();
        for (MusicData item : MusicManager.getInstance().getPlayMusicList()) {
            mediaItems.add(item.getMediaItem());
        }
        result.sendResult(mediaItems);
    }

    @Override
    public void play() {
        MusicManager musicManager = MusicManager.getInstance();

        // 错误检查
        if (musicManager.getPlayMusicList().isEmpty()) return;
        // The index guard keeps get(getPlayIndex()) below from throwing.
        if (musicManager.getPlayIndex() >= musicManager.getPlayMusicList().size()) return;

        // Playback resumes only after both guards pass, so an empty list or a stale index leaves
        // the state unchanged.
        musicManager.setPlayResume();

        setPlayState(PlaybackStateCompat.STATE_PLAYING);

        // The notification shows the item at the current index together with the state just
        // published.
        NotificationUtil.getInstance().notifyNotification(
                musicManager.getPlayMusicList().get(musicManager.getPlayIndex()).getMediaItem(),
                playbackState.getState()
        );
    }

    @Override
    public void pause() {
        MusicManager musicManager = MusicManager.getInstance();
        // Pause is sent and STATE_PAUSED published before the guards, so the state changes even
        // when no valid item exists.
        musicManager.setPlayPause();

        setPlayState(PlaybackStateCompat.STATE_PAUSED);

        // 错误检查
        if (musicManager.getPlayIndex() >= musicManager.getPlayMusicList().size()) return;

        // 更新通知栏

        MusicData musicData = musicManager.getPlayMusicList().get(musicManager.getPlayIndex());

        // Skips the notification update when the item has no MediaItem.
        if (musicData.getMediaItem() == null ||  playbackState == null) return;

        NotificationUtil.getInstance().notifyNotification(
                musicData.getMediaItem(),
                playbackState.getState()
        );

    }

    @Override
    public void stop() {
        MusicManager.getInstance().setPlayStop();

        setPlayState(PlaybackStateCompat.STATE_STOPPED);

        // 更新通知栏
        NotificationUtil.setIsCreate(false);
        // Passing true also removes the foreground notification;
        // NotificationUtil.setIsCreate(false) marks it as no longer created.
        stopForeground(true);
    }

    public PlaybackStateCompat getPlaybackState() {
        return playbackState;
    }

    /**
     * Builds a new state with the same action set as onCreate, so supported buttons never change
     * between states.
     */
    public void setPlayState(int playbackState) {
        this.playbackState = new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY |
                        PlaybackStateCompat.ACTION_PAUSE |
                        PlaybackStateCompat.ACTION_PLAY_PAUSE |
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                        PlaybackStateCompat.ACTION_STOP|
                        PlaybackStateCompat.ACTION_SEEK_TO)
                .setState(playbackState, (long) (MusicManager.getInstance().getWlMedia().getNowTime() * 1000), 1.0f)
                .build();
        // Published on the session held by MediaSessionUtil, the one stored in onCreate.
        MediaSessionUtil.getInstance().getMediaSession().setPlaybackState(this.playbackState);
    }

}

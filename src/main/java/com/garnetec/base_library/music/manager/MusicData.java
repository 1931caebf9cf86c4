/*
 * Plain holder for one track's display data and its browser MediaItem. Every field starts unset
 * and is filled through setters; nothing is derived here.
 */
package com.garnetec.base_library.music.manager;

import android.graphics.Bitmap;
import android.support.v4.media.MediaBrowserCompat;

/**
 * One track of the music list.
 */
public class MusicData {
    private String musicName;
    private String musicAuthor;
    private String filePath;
    private long musicDuration;
    /**
     * Null until set. AlbumUtils.parseAlbum returns null for files without an embedded cover or
     * for files it cannot read.
     */
    private Bitmap albumBitmap;
    /**
     * NotificationUtil builds its notification from a MediaItem's description: the title becomes
     * the content title, the subtitle the text, and the icon bitmap the large icon.
     */
    private MediaBrowserCompat.MediaItem mediaItem;
    /**
     * Only a flag; setting it removes the track from no list.
     */
    private boolean isRemoved;

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicAuthor() {
        return musicAuthor;
    }

    public void setMusicAuthor(String musicAuthor) {
        this.musicAuthor = musicAuthor;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getMusicDuration() {
        return musicDuration;
    }

    public void setMusicDuration(long musicDuration) {
        this.musicDuration = musicDuration;
    }

    public Bitmap getAlbumBitmap() {
        return albumBitmap;
    }

    public void setAlbumBitmap(Bitmap albumBitmap) {
        this.albumBitmap = albumBitmap;
    }

    public MediaBrowserCompat.MediaItem getMediaItem() {
        return mediaItem;
    }

    public void setMediaItem(MediaBrowserCompat.MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    public boolean isRemoved() {
        return isRemoved;
    }

    public void setRemoved(boolean removed) {
        isRemoved = removed;
    }
}

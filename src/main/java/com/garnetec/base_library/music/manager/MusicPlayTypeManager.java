/*
 * App-wide singleton that keeps the chosen loop mode and play source in memory, so every player
 * screen reads the same values. It starts with loop-all and local playback. Nothing here saves the
 * values, so a new process starts from these defaults again.
 */
package com.garnetec.base_library.music.manager;

import com.garnetec.base_library.music.manager.bean.MusicLoopMode;

/**
 * Loop mode and play source shared by the player screens.
 */
public class MusicPlayTypeManager {

    public enum MusicPlayType {
        MUSIC_PLAY_TYPE_LOCAL
    }

    private static MusicPlayTypeManager instance;
    private MusicLoopMode musicLoopMode = MusicLoopMode.MusicLoop_ALL;
    private MusicPlayType musicPlayType = MusicPlayType.MUSIC_PLAY_TYPE_LOCAL;

    public static MusicPlayTypeManager getInstance() {
        if (instance == null) {
            instance = new MusicPlayTypeManager();
        }
        return instance;
    }

    public MusicLoopMode getMusicLoopMode() {
        return musicLoopMode;
    }

    public void setMusicLoopMode(MusicLoopMode musicLoopMode) {
        this.musicLoopMode = musicLoopMode;
    }

    public MusicPlayType getMusicPlayType() {
        return musicPlayType;
    }

    public void setMusicPlayType(MusicPlayType musicPlayType) {
        this.musicPlayType = musicPlayType;
    }
}

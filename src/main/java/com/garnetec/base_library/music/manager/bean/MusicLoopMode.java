package com.garnetec.base_library.music.manager.bean;

/**
 * ALL plays the list in order and wraps, SINGLE repeats the track, SUFF shuffles.
 */
public enum MusicLoopMode {
    MusicLoop_ALL, MusicLoop_SINGLE, MusicLoop_SUFF
}

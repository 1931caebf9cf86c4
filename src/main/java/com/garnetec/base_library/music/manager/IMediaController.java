package com.garnetec.base_library.music.manager;

/**
 * Transport actions of the media session service.
 */
public interface IMediaController {
    void play();

    void pause();

    void stop();

    void next();

    void prev();

    void seekTo(long pos);
}

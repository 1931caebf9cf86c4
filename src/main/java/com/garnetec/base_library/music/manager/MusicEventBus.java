/*
 * Music player event carrying one MusicEvent and at most one payload. The sendMusicEventBus
 * overload decides which of music, isPlay or curr/all is filled; the rest keep their defaults of
 * null, false and 0. The constructor is private, so each event is built and posted on the default
 * EventBus through the static senders.
 */
package com.garnetec.base_library.music.manager;

import org.greenrobot.eventbus.EventBus;

/**
 * Event posted on the default EventBus for every change of the music player.
 */
public class MusicEventBus {

    public enum MusicEvent {
        MusicSizeChange, MusicPlayChange, MusicPlayTime, MusicStateChange, MusicPlayError, MusicCloseBackPlay
    }

    private final MusicEvent musicEvent;
    private MusicData music;
    private boolean isPlay;
    private int curr;
    private int all;

    private MusicEventBus(MusicEvent musicEvent) {
        this.musicEvent = musicEvent;
    }

    public static void sendMusicEventBus(MusicEvent event) {
        EventBus.getDefault().post(new MusicEventBus(event));
    }

    public static void sendMusicEventBus(MusicEvent event, boolean play) {
        MusicEventBus bus = new MusicEventBus(event);
        bus.isPlay = play;
        EventBus.getDefault().post(bus);
    }

    public static void sendMusicEventBus(MusicEvent event, MusicData music) {
        MusicEventBus bus = new MusicEventBus(event);
        bus.music = music;
        EventBus.getDefault().post(bus);
    }

    /**
     * curr and all are in seconds.
     */
    public static void sendMusicEventBus(MusicEvent event, int curr, int all) {
        MusicEventBus bus = new MusicEventBus(event);
        bus.curr = curr;
        bus.all = all;
        EventBus.getDefault().post(bus);
    }

    public MusicEvent getMusicEvent() {
        return musicEvent;
    }

    public MusicData getMusic() {
        return music;
    }

    /**
     * Meaningful only for events sent with the boolean overload; false for all others.
     */
    public boolean isPlay() {
        return isPlay;
    }

    /**
     * 0 unless the event was sent with the curr/all overload; the same holds for getAll.
     */
    public int getCurr() {
        return curr;
    }

    public int getAll() {
        return all;
    }
}

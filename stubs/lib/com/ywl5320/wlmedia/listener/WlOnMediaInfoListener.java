// Stand-in for the wlmedia player library (com.ywl5320 wlmedia, not on Maven Central): MP3 through jlayer and AudioTrack.
package com.ywl5320.wlmedia.listener;

import com.ywl5320.wlmedia.enums.WlComplete;

/** Called on the main thread, except pause/resume, which call onPause on the caller's thread. */
public interface WlOnMediaInfoListener {
    void onPrepared();

    void onError(int code, String msg);

    void onPause(boolean pause);

    void onLoad(boolean load);

    void onComplete(WlComplete complete, String msg);

    void onLoopPlay(int loop);

    void onSeekFinish();

    byte[] decryptBuffer(byte[] buffer);

    byte[] readBuffer(int loadSize);

    /** Seconds: the position being heard and the position decoded so far. */
    void onTimeInfo(double currentTime, double bufferTime);
}

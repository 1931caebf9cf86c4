// Stand-in for the wlmedia player library (com.ywl5320 wlmedia, not on Maven Central): MP3 through jlayer and AudioTrack.
package com.ywl5320.wlmedia.listener;

/** Called on the decoding thread. */
public interface WlOnPcmDataListener {
    void onPcmInfo(int bit, int sampleRate, int channels);

    /** data: 16-bit little-endian PCM as played; db: 20*log10 of the mean absolute sample. */
    void onPcmData(int size, byte[] data, double db);
}

package com.garnetec.base_library.custom.bean;

/**
 * One recorded step of a creation: the frame and the time it was taken.
 */
public class CusModeBean {
    private byte[] bytes;
    private long time;

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}

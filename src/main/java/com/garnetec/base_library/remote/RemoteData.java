package com.garnetec.base_library.remote;

/**
 * A toy frame that came from the room, posted on the bus so the mode views can mirror it.
 */
public class RemoteData {
    private final byte[] bytes;

    public RemoteData(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}

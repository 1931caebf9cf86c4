package com.garnetec.base_library.tools;

/**
 * Frames travel to the room as text: unsigned decimals joined by "-", e.g. "85-160-1-0-0-0".
 */
public class ByteToString {
    public static String getRemoteStr(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                builder.append('-');
            }
            builder.append(bytes[i] & 0xFF);
        }
        return builder.toString();
    }
}

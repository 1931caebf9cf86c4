// Stand-in for the wlmedia player library (com.ywl5320 wlmedia, not on Maven Central): MP3 through jlayer and AudioTrack.
package com.ywl5320.wlmedia.enums;

public enum WlComplete {
    /** End of file. */
    WL_COMPLETE_EOF,
    /** Ended by stop(). */
    WL_COMPLETE_HANDLE,
    /** The source could not be read or decoded. */
    WL_COMPLETE_ERROR
}

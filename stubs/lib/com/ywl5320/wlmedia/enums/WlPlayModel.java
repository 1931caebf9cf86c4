// Stand-in for the wlmedia player library (com.ywl5320 wlmedia, not on Maven Central): MP3 through jlayer and AudioTrack.
package com.ywl5320.wlmedia.enums;

public enum WlPlayModel {
    PLAYMODEL_ONLY_AUDIO
}

package com.garnetec.base_library.setting.ota.bean;

/**
 * A newer firmware build offered by the firmware server.
 */
public class FirmwareBean {
    private String version;
    private String url;
    private String description;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }
}

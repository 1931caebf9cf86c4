package com.garnetec.base_library.login.network;

/**
 * The common reply of the server: {code, message}.
 */
public class NetworkStateBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

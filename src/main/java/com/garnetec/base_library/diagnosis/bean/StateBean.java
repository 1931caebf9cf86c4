/*
 * Gson fills both fields from reply JSON; callers here treat code 200 as success.
 */
package com.garnetec.base_library.diagnosis.bean;

/**
 * Plain server reply {code, message}.
 */
public class StateBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

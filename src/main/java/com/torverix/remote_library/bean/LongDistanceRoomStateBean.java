/*
 * Response wrapper carrying a code, a message and a single LongDistanceBean as data; it exposes
 * getters only.
 */
package com.torverix.remote_library.bean;

import com.garnetec.base_library.longdistance.bean.LongDistanceBean;

//创建、加入房间的返回
public class LongDistanceRoomStateBean {
    private int code;
    private String message;
    private LongDistanceBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public LongDistanceBean getData() {
        return data;
    }
}

/*
 * Control grant in a room, parsed from socket messages: toUser is the member id given control, and
 * userName is the name shown as the current controller.
 */
package com.garnetec.base_library.longdistance.bean;

//控制权限 time为秒，0为收回
public class LongDistancePermissionBean {
    private String toUser;
    private int time;
    private String userName;

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

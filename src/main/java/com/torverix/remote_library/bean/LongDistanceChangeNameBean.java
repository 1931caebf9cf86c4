/*
 * Carries a room's name, id and enterOrNot flag; it offers setters only, with no getters.
 */
package com.torverix.remote_library.bean;

//修改房间信息 PUT /client/api/v1/room/info
public class LongDistanceChangeNameBean {
    private String name;
    private String id;
    private boolean enterOrNot;

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setEnterOrNot(boolean enterOrNot) {
        this.enterOrNot = enterOrNot;
    }
}

/*
 * Wraps the list of room users; each RoomUser has a member id, a name and an owner flag.
 */
package com.garnetec.base_library.longdistance.bean;

import java.util.ArrayList;

//进入房间时服务器返回的在线成员
public class LongDistanceEnterBean {
    /**
     * Starts as an empty list, so getRoomUsers does not return null unless a setter passes null.
     * setRoomUsers keeps the given list object itself.
     */
    private ArrayList<RoomUser> roomUsers = new ArrayList<>();

    public ArrayList<RoomUser> getRoomUsers() {
        return roomUsers;
    }

    public void setRoomUsers(ArrayList<RoomUser> roomUsers) {
        this.roomUsers = roomUsers;
    }

    public static class RoomUser {
        private String memberId;
        private String name;
        private boolean houseOwner;

        public String getMemberId() {
            return memberId;
        }

        public String getName() {
            return name;
        }

        public boolean isHouseOwner() {
            return houseOwner;
        }
    }
}

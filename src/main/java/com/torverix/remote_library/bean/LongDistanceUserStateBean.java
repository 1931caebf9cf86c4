/*
 * Response wrapper with a code, a message and a data payload. The payload gives the room name, its
 * current head count, its member limit and a list of member entries. Each entry has ids, a name,
 * an avatar, and owner and online flags.
 */
package com.torverix.remote_library.bean;

import java.util.ArrayList;

//房间详情：成员列表
public class LongDistanceUserStateBean {
    private int code;
    private String message;
    private LongDistanceUserPeopleBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public LongDistanceUserPeopleBean getData() {
        return data;
    }

    public static class LongDistanceUserPeopleBean {
        private String name;
        /**
         * Kept separately from the list; nothing here checks that numberPeople matches
         * persions.size() or stays within ceilingOfPersonnel.
         */
        private int numberPeople;
        private int ceilingOfPersonnel;
        /**
         * Starts as an empty list, so getPersions returns an empty list rather than null unless
         * something sets the field to null.
         */
        private ArrayList<LongDistanceUserInfoBean> persions = new ArrayList<>();

        public String getName() {
            return name;
        }

        public int getNumberPeople() {
            return numberPeople;
        }

        public int getCeilingOfPersonnel() {
            return ceilingOfPersonnel;
        }

        public ArrayList<LongDistanceUserInfoBean> getPersions() {
            return persions;
        }
    }

    public static class LongDistanceUserInfoBean {
        //id为成员记录id（踢人用），memberId为用户id
        private String id;
        private String memberId;
        private String name;
        private String avatar;
        private boolean houseOwner;
        private boolean online;

        public String getId() {
            return id;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public boolean isHouseOwner() {
            return houseOwner;
        }

        public boolean isOnline() {
            return online;
        }
    }
}

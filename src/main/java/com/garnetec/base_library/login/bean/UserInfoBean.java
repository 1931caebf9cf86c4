/*
 * Carries a server reply parsed by Gson: the JSON code, a message, and the user as a DataBean. The
 * shown screens treat code 200 as success and read data as the whole user, while 401 makes them
 * end the session. In DataBean, sex values 1 and 2 and a positive age are shown as set; other
 * numbers are shown as not set.
 */
package com.garnetec.base_library.login.bean;

/**
 * Reply of GET /client/api/v1/member; data is the logged-in user.
 */
public class UserInfoBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * IUser also stores this whole object as JSON, so its field names are the keys kept in
     * preferences.
     */
    public static class DataBean {
        private String id;
        private String nickname;
        private String email;
        private boolean verifyEmail;
        private String photo;
        private boolean hideName;
        private int sex;
        private int age;
        private String address;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getEmail() {
            return email;
        }

        public boolean getVerifyEmail() {
            return verifyEmail;
        }

        public void setVerifyEmail(boolean verifyEmail) {
            this.verifyEmail = verifyEmail;
        }

        public String getPhoto() {
            return photo;
        }

        public boolean isHideName() {
            return hideName;
        }

        public void setHideName(boolean hideName) {
            this.hideName = hideName;
        }

        public int getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public String getAddress() {
            return address;
        }
    }
}

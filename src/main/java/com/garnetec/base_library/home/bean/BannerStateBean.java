/*
 * Gson model of the banner reply: code and message, plus a data object holding a list of
 * resources, each with a path, link and name.
 */
package com.garnetec.base_library.home.bean;

import java.util.List;

/**
 * Reply of GET /client/api/v1/banner-release.
 */
public class BannerStateBean {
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

    public static class DataBean {
        /**
         * Any field absent from the JSON stays null, so data or resources can be null when the
         * reply carries none.
         */
        private List<BannerBean> resources;

        public List<BannerBean> getResources() {
            return resources;
        }
    }

    public static class BannerBean {
        private String path;
        private String link;
        private String name;

        public String getPath() {
            return path;
        }

        public String getLink() {
            return link;
        }

        public String getName() {
            return name;
        }
    }
}

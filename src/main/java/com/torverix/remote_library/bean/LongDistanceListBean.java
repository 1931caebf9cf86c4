/*
 * Response wrapper with a code, a message, and data holding two lists of LongDistanceBean.
 */
package com.torverix.remote_library.bean;

import com.garnetec.base_library.longdistance.bean.LongDistanceBean;

import java.util.ArrayList;

//房间列表：我创建的和我加入的
public class LongDistanceListBean {
    private int code;
    private String message;
    private LongDistanceListDataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public LongDistanceListDataBean getData() {
        return data;
    }

    public static class LongDistanceListDataBean {
        /**
         * Both lists start empty, so getCreate and getEnter return empty lists rather than null
         * unless the fields are replaced with null.
         */
        private ArrayList<LongDistanceBean> create = new ArrayList<>();
        private ArrayList<LongDistanceBean> enter = new ArrayList<>();

        public ArrayList<LongDistanceBean> getCreate() {
            return create;
        }

        public ArrayList<LongDistanceBean> getEnter() {
            return enter;
        }
    }
}

/*
 * Outgoing room frame. Each factory call builds a fresh instance, and the two-argument form leaves
 * action null. LongDistanceSocketManager.send turns it into the JSON text put on the socket.
 */
package com.garnetec.base_library.longdistance.bean;

//房间消息 字段名即为传输的键
public class LongDistanceSendBean {
    private String type;
    private String content;
    private String action;

    public static LongDistanceSendBean getInstance(String type, String content) {
        return getInstance(type, content, null);
    }

    public static LongDistanceSendBean getInstance(String type, String content, String action) {
        LongDistanceSendBean bean = new LongDistanceSendBean();
        bean.type = type;
        bean.content = content;
        bean.action = action;
        return bean;
    }
}

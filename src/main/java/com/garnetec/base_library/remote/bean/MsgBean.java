/*
 * One immutable chat line: whether this user sent it or it was received, plus its text.
 */
package com.garnetec.base_library.remote.bean;

//聊天消息
public class MsgBean {
    public enum MsgType {
        CHAT_SEND,
        CHAT_RECEIVE
    }

    private final MsgType msgType;
    private final String content;

    public MsgBean(MsgType msgType, String content) {
        this.msgType = msgType;
        this.content = content;
    }

    public MsgType getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }
}

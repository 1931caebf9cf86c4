/*
 * Routes each kind of room message to whichever transport is active. BaseApplication.isRemoteMode
 * selects the code-room RemoteManager; otherwise isLoginRemoteMode selects the long-distance
 * socket; with neither flag set nothing is sent. isRemoteMode is tested first, so it wins when
 * both flags are true. Control bytes become a string through ByteToString.getRemoteStr for the
 * code room, but travel raw over the long-distance socket.
 */
package com.garnetec.base_library.remote.manager;

import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.longdistance.manager.LongDistanceSocketManager;
import com.garnetec.base_library.tools.ByteToString;

/**
 * The room dialogs serve both room kinds: a code room sends through RemoteManager, a
 * long-distance room through LongDistanceSocketManager.
 */
public class RoomSendTools {

    //玩具控制数据
    public static void sendControl(byte[] bytes) {
        if (BaseApplication.isRemoteMode) {
            // Only control data passes true as the second argument; chat and feedback pass false.
            RemoteManager.getInstance().sendDataToRoom(ByteToString.getRemoteStr(bytes), true);
        } else if (BaseApplication.isLoginRemoteMode) {
            LongDistanceSocketManager.getInstance().sendDataToRoom(bytes);
        }
    }

    public static void sendChat(String text) {
        if (BaseApplication.isRemoteMode) {
            RemoteManager.getInstance().sendDataToRoom(text, false);
        } else if (BaseApplication.isLoginRemoteMode) {
            LongDistanceSocketManager.getInstance().sendChatDataToRoom(text);
        }
    }

    //表情反馈 "isEmoji:序号"
    public static void sendFeedback(String content) {
        // For a code room, feedback goes out exactly like chat text, so the receiver must tell the
        // two apart by content.
        if (BaseApplication.isRemoteMode) {
            RemoteManager.getInstance().sendDataToRoom(content, false);
        } else if (BaseApplication.isLoginRemoteMode) {
            LongDistanceSocketManager.getInstance().sendFeedbackToRoom(content);
        }
    }

    public static void sendJson(String json) {
        if (BaseApplication.isRemoteMode) {
            RemoteManager.getInstance().sendJsonDataToRoom(json);
        } else if (BaseApplication.isLoginRemoteMode) {
            LongDistanceSocketManager.getInstance().sendJsonDataToRoom(json);
        }
    }

    //长途房间的弹窗状态 MUSIC_OPEN/MUSIC_CLOSE/CUSTOM_OPEN/CUSTOM_CLOSE
    public static void sendControlState(String content) {
        // Only the long-distance socket takes popup states; in a code room this call does nothing.
        if (BaseApplication.isLoginRemoteMode) {
            LongDistanceSocketManager.getInstance().sendControlDataToRoom(content);
        }
    }
}

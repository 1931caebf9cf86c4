/*
 * Kinds of room event; subscribers switch on the value from getEvent. LongDistance_Room_Level is
 * posted when a member leaves. LongDistance_Room_ClosePermission carries a timeout flag: true when
 * the countdown ran out, false when a message revoked the grant.
 */
package com.garnetec.base_library.longdistance.event;

/**
 * Events of a long-distance room, posted on the EventBus in a LongDistanceEventBean.
 */
public enum LongDistanceEvent {
    LongDistance_Create_Success,
    LongDistance_Join_Success,
    LongDistance_Open_Success,
    LongDistance_Room_RenameSuccess,
    LongDistance_Disconnect,
    LongDistance_Room_Join,
    LongDistance_Room_Level,
    LongDistance_Room_RoomData,
    LongDistance_Room_ChatData,
    LongDistance_Room_Feedback,
    LongDistance_Room_DeleteSuccess,
    LongDistance_Room_SettingChange,
    LongDistance_Room_ExitSuccess,
    LongDistance_Room_JsonData,
    LongDistance_Room_Control,
    LongDistance_Room_OpenPermission,
    LongDistance_Room_HasRemove,
    LongDistance_Room_Kicked,
    LongDistance_Room_ClosePermission,
    LongDistance_Permission_TimeChange,
    LongDistance_Room_AcceptChange,
    LongDistance_Open_Failure
}

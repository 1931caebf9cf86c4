/*
 * Names the room-connection events that SocketEventBus carries over EventBus. Subscribers compare
 * getEvent() with these constants to choose what to react to.
 */
package com.garnetec.base_library.remote.manager;

//远程房间事件
public enum SocketEvent {
    SocketEvent_Connected,
    SocketEvent_ConnectError,
    SocketEvent_CreateSuccess,
    SocketEvent_JoinSuccess,
    SocketEvent_JoinError,
    SocketEvent_RecoverSuccess,
    SocketEvent_RoomNumJoin,
    SocketEvent_ReceiveJSONData,
    SocketEvent_RoomNameList,
    YCMS_WebSocketException,
    YCMS_WebSocketConnectSuc,
    YCMS_Handle_JoinRoom,
    YCMS_Handle_ExitRoom,
    YCMS_Handle_SendMsg,
    YCMS_Handle_Command,
    YCMS_Handle_SetParams,
    YCMS_No_Connect
}

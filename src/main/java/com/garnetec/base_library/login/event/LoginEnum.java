/*
 * Kinds of account event carried by LoginEvent over EventBus.
 */
package com.garnetec.base_library.login.event;

public enum LoginEnum {
    UserEvent_LoginSuccess, UserEvent_RegisterSuccess, UserEvent_RefreshData, UserEvent_LoginLose, UserEvent_SaveSuccess
}

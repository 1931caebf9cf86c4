/*
 * Names which room list, created or joined, an adapter shows.
 */
package com.torverix.remote_library.bean;

public enum LongDistanceListTypeEnum {
    Event_LongDistance_Create, Event_LongDistance_Join
}

package com.garnetec.base_library.auto.v2.event;

/**
 * Kinds of AutoV2ModeEvent. Nothing in the app posts one yet.
 */
public enum AutoV2ModeEventEnum {
}

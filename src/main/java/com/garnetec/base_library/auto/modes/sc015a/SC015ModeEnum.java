package com.garnetec.base_library.auto.modes.sc015a;

/**
 * Which motors of a two-motor toy are on.
 */
public enum SC015ModeEnum {
    SEL_ALL_NOR,
    SEL_ONLY_ONE,
    SEL_ONLY_TWO,
    SEL_ALL_SEL
}

/*
 * Lists product type constants with no fields, constructors or methods, so each value is known
 * only by its name and its ordinal.
 */
package com.garnetec.base_library.connect.bean;

public enum  BeYourLoverProductType {
    AUTO,
    S70B,
    SUCK,
    AU11,
    ALEX_NEO,
    ZWSUCK,
    SYF05A,
    SP05A,
    TW05A,
    ALEX_NEO_2,
    HANNES_NEO,
    ZW156,
    Electric,
    SC015A,
    SF028B,
    SF240A,
    AutoHeat,
    TL278B,
    SX218A,
    VX603A,
    CX492B,
    VX586BV2,
    SA251B_V,
    SA251B_S,
    MF414A,
    CA594B,
    VA617A_V,
    VA617A_S,
    MW35,
    TX640A,
    ST629B,
}

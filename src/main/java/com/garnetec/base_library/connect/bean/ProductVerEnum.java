/*
 * Lists the four protocol versions; every panel in this group passes 1.0.
 */
package com.garnetec.base_library.connect.bean;

/**
 * 产品协议版本，由广播数据中的版本字节得出
 */
public enum ProductVerEnum {
    PRODUCT_VER_0_3,
    PRODUCT_VER_0_6,
    PRODUCT_VER_1_0,
    PRODUCT_VER_2_0
}

/*
 * Read-only pair of a device name and an int index.
 */
package com.garnetec.base_library.longdistance.bean;

//成员的设备信息 {"device":"名称","index":"产品序号"}
public class LongDistanceDeviceInfoBean {
    private String device;
    private int index;

    public String getDevice() {
        return device;
    }

    public int getIndex() {
        return index;
    }
}

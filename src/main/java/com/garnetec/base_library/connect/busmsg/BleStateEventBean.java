/*
 * Wraps a BleStateEnum kind and optional bytes into an event and posts it on the default EventBus.
 * The constructor is private, so outside code can only create one through the static sendEventBus
 * methods.
 */
package com.garnetec.base_library.connect.busmsg;

import org.greenrobot.eventbus.EventBus;

public class BleStateEventBean {

    private BleStateEnum msgBus;
    private byte[] receiveByte;

    private BleStateEventBean(){

    }

    public byte[] getReceiveByte() {
        return receiveByte;
    }

    /**
     * Leaves receiveByte null, so subscribers that read getReceiveByte must handle null.
     */
    public static void sendEventBus(BleStateEnum msgBus){
        BleStateEventBean eventBean = new BleStateEventBean();
        eventBean.msgBus = msgBus;
        EventBus.getDefault().post(eventBean);
    }

    public static void sendEventBus(BleStateEnum msgBus,byte[] receiveByte){
        BleStateEventBean eventBean = new BleStateEventBean();
        eventBean.msgBus = msgBus;
        eventBean.receiveByte = receiveByte;
        EventBus.getDefault().post(eventBean);
    }

    public BleStateEnum getMsgBus() {
        return msgBus;
    }

}

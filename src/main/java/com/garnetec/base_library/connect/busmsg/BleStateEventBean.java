package com.garnetec.base_library.connect.busmsg;

import org.greenrobot.eventbus.EventBus;

public class BleStateEventBean {

    private BleStateEnum msgBus;
    private byte[] receiveByte;

    /**
     * Instances come only from sendEventBus, so each one is posted as soon as it is built.
     */
    private BleStateEventBean(){

    }

    public byte[] getReceiveByte() {
        return receiveByte;
    }

    public static void sendEventBus(BleStateEnum msgBus){
        BleStateEventBean lightActionEventBus = new BleStateEventBean();
        lightActionEventBus.msgBus = msgBus;
        EventBus.getDefault().post(lightActionEventBus);
    }

    /**
     * The array is stored as passed, not copied. The one-argument overload leaves it null.
     */
    public static void sendEventBus(BleStateEnum msgBus,byte[] ReceiveByte){
        BleStateEventBean lightActionEventBus = new BleStateEventBean();
        lightActionEventBus.msgBus = msgBus;
        lightActionEventBus.receiveByte = ReceiveByte;
        EventBus.getDefault().post(lightActionEventBus);
    }

    public BleStateEnum getMsgBus() {
        return msgBus;
    }

}

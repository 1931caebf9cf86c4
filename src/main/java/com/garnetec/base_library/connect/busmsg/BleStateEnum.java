/*
 * Names the Bluetooth state events that BleStateEventBean carries over EventBus. DeviceListDialog
 * acts on the disconnect, connect, list refresh and Bluetooth-off events.
 */
package com.garnetec.base_library.connect.busmsg;

/**
 * @Description: EventBus枚举
 */
public enum BleStateEnum {
    BleEvent_Connected,
    BleEvent_DisConnect,
    BleEvent_BatteryChange,
    BleEvent_RefreshList,
    BleEvent_StarScan,
    BleEvent_StopScan,
    BleEvent_OpenBluetooth,
    BleEvent_CloseBluetooth,
    BleEvent_ErrorVersion,
    BleEvent_SubConnectChange,
    BleEvent_FirmwareVersion,
    BleEvent_BatteryLoading,
    BleEvent_FirmwareSuccess,
}

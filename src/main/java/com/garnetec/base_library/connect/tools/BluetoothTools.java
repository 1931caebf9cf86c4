/*
 * Provides two static probes the scan flow checks before starting: whether the Bluetooth adapter
 * is enabled, and whether location services are on.
 */
package com.garnetec.base_library.connect.tools;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.location.LocationManager;

public class BluetoothTools {

    /**
     * 蓝牙是否开启
     */
    public static boolean isBluetoothOn(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // False when the device has no Bluetooth service or adapter.
        return manager != null && manager.getAdapter() != null && manager.getAdapter().isEnabled();
    }

    /**
     * 位置服务是否开启
     */
    public static boolean isGpsEnable(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return false;
        // Either provider counts, so network-only location passes.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}

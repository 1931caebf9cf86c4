/*
 * Shows each device of a shared map in a two-line system row. The first line holds the name, or
 * the address when the name is null or empty. The second line reads connected only for the
 * manager's current bean while Bluetooth is connected. Positions follow the map's value order at
 * the moment of each call.
 */
package com.garnetec.base_library.connect.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnetec.base_library.R;
import com.garnetec.base_library.connect.bean.DeviceBean;
import com.garnetec.base_library.connect.manager.BleManager;

import java.util.ArrayList;
import java.util.Map;

/**
 * 设备列表：名称和连接状态
 */
public class DeviceListAdapter extends BaseAdapter {

    private final Map<String, DeviceBean> deviceBeans;

    public DeviceListAdapter(Map<String, DeviceBean> deviceBeans) {
        this.deviceBeans = deviceBeans;
    }

    private ArrayList<DeviceBean> beans() {
        // Copies the values under the map's own lock. Writers must lock the same map object for
        // this to exclude them.
        synchronized (deviceBeans) {
            return new ArrayList<>(deviceBeans.values());
        }
    }

    @Override
    public int getCount() {
        return deviceBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever the map's order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reuses a recycled row when given one, so both texts are set on every call, including
            // an empty second line.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        DeviceBean bean = beans().get(position);
        BleManager bleManager = BleManager.getInstance();
        String name = bean.getDeviceName();
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(name == null || name.isEmpty() ? bean.getDevice().getAddress() : name);
        // Compares by identity. A different DeviceBean object for the same device is not shown as
        // connected.
        boolean connected = bleManager.isBleConnected() && bean == bleManager.currConnectBean;
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(connected ? parent.getContext().getString(R.string.ble_connected) : "");
        return convertView;
    }
}

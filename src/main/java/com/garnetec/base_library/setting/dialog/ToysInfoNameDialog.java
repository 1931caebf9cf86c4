/*
 * Dialog with a name field prefilled from the connected toy. Confirm trims the text; if the name
 * is non-empty and a toy is still connected, it updates the stored custom name, the current device
 * bean and its entry in the device list, posts Setting_Event_ReName and closes. Otherwise the
 * dialog stays open.
 */
package com.garnetec.base_library.setting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.bean.DeviceBean;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.setting.bean.SettingEventBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Renames the connected toy. The name is kept in BaseApplication.customNameBeans under the toy's
 * MAC address and given to the toy in BleManager's lists.
 */
public class ToysInfoNameDialog extends Dialog {

    public ToysInfoNameDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_dialog_toy_name);
        BleManager bleManager = BleManager.getInstance();
        EditText nameEdit = findViewById(R.id.toy_name_edit);
        // Without a connection the field starts empty.
        if (bleManager.isBleConnected()) nameEdit.setText(bleManager.currConnectBean.getDeviceName());
        findViewById(R.id.toy_name_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.toy_name_confirm).setOnClickListener(v -> {
            String name = nameEdit.getText().toString().trim();
            // The connection is checked again because it can drop while the dialog is open; a
            // blank name saves nothing and leaves the dialog open.
            if (name.isEmpty() || !bleManager.isBleConnected()) return;
            String mac = bleManager.currConnectBean.getDevice().getAddress();
            BaseApplication.customNameBeans.put(mac, name);
            bleManager.currConnectBean.setDeviceName(name);
            // The device list may hold no entry for this MAC; then only the stored name and the
            // current bean change.
            DeviceBean listBean = bleManager.deviceListBeans.get(mac);
            if (listBean != null) listBean.setDeviceName(name);
            // The event is posted only after all copies are updated, so subscribers that redraw
            // read the new name.
            EventBus.getDefault().post(new SettingEventBean(SettingEventBean.EventBean.Setting_Event_ReName));
            dismiss();
        });
    }
}

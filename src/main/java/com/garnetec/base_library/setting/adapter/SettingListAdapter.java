/*
 * Binds the SettingBean list to rows inflated from setting_item_setting, recomputing text and the
 * new mark on every getView call. It reads the BLE connection and the shared preference live
 * rather than caching them, so notifyDataSetChanged is enough to show a rename or a new
 * connection.
 */
package com.garnetec.base_library.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnetec.base_library.R;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.setting.bean.SettingBean;
import com.garnetec.base_library.setting.bean.SettingMode;

import java.util.ArrayList;

/**
 * Rows of the settings list. The toy-name row shows the connected toy's name and a new mark
 * until it was opened once ("setting"/"isHiddenNewImg"); the firmware row is marked while an
 * update is offered.
 */
public class SettingListAdapter extends BaseAdapter {

    /**
     * The caller's list is used as is, so changes to it appear after notifyDataSetChanged.
     */
    private final ArrayList<SettingBean> settingBeans;

    public SettingListAdapter(ArrayList<SettingBean> settingBeans) {
        this.settingBeans = settingBeans;
    }

    @Override
    public int getCount() {
        return settingBeans.size();
    }

    @Override
    public SettingBean getItem(int position) {
        return settingBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // Recycled rows are reused without a holder, so every view is looked up and every field
        // set again, including the mark's visibility, or a recycled row would keep the previous
        // row's mark.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.setting_item_setting, parent, false);
        SettingBean bean = settingBeans.get(position);
        ((ImageView) view.findViewById(R.id.setting_icon)).setImageResource(bean.getDrawableRes());
        ((TextView) view.findViewById(R.id.setting_title)).setText(bean.getTitle());
        String content = bean.getContent();
        boolean isShowNew = false;
        if (bean.getSettingMode() == SettingMode.TOYS_INFO) {
            BleManager bleManager = BleManager.getInstance();
            // Without a connection the row keeps the bean's own content.
            if (bleManager.isBleConnected()) content = bleManager.currConnectBean.getDeviceName();
            // The mark shows until something writes isHiddenNewImg as true; this adapter only
            // reads the flag.
            isShowNew = !context.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("isHiddenNewImg", false);
        } else if (bean.getSettingMode() == SettingMode.FIRMWARE) {
            isShowNew = bean.isShowUpdata();
        }
        ((TextView) view.findViewById(R.id.setting_content)).setText(content);
        // GONE frees the mark's space in the row when it is hidden.
        view.findViewById(R.id.setting_new).setVisibility(isShowNew ? View.VISIBLE : View.GONE);
        return view;
    }
}

/*
 * Shows a centered popup listing the Bluetooth devices held in the shared BleManager and lets the
 * user connect to one. It registers for EventBus events in onShow and unregisters in onDismiss,
 * and redraws the list only when those events arrive. Pull-to-refresh empties the device map and
 * checks location and Bluetooth before it scans again. Tapping a row checks a whitelist, then
 * either switches an existing connection or starts a new one.
 */
package com.garnetec.base_library.connect.dialog;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.bean.DeviceBean;
import com.garnetec.base_library.connect.bean.ProductVerEnum;
import com.garnetec.base_library.connect.busmsg.BleStateEnum;
import com.garnetec.base_library.connect.busmsg.BleStateEventBean;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.connect.tools.BluetoothTools;
import com.garnetec.base_library.connect.tools.SystemTools;
import com.garnetec.base_library.databinding.ConnectDialogDeviceBinding;
import com.garnetec.base_library.views.CusXPopupCallback;
import com.garnetec.base_library.views.LoadingHubManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceListDialog extends CenterPopupView {

    private final BleManager bleManager  = BleManager.getInstance();
    private ConnectDialogDeviceBinding binding;
    private DeviceListAdapter adapter;

    public DeviceListDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // The scan is stopped only while a device is connected; with no connection it keeps
        // running after the dialog closes.
        if(bleManager.isBleConnected() && bleManager.isScanningBLE){
            bleManager.stopScanBluetooth();
        }
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Shows the loading view when no device is in the shared map at the moment the popup
        // appears.
        if(bleManager.deviceListBeans.isEmpty()) binding.loadView.setVisibility(View.VISIBLE);
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int getMaxWidth() {
        // Caps the popup at 90% of the screen width, truncated to an int: 972 px on a 1080 px wide
        // screen.
        return (int) (XPopupUtils.getScreenWidth(getContext()) * .9f);
    }

    @Override
    protected void addInnerContent() {
        // Inflates without attaching so the root gets container layout params, which are then
        // centered. Every later callback uses binding.
        binding = ConnectDialogDeviceBinding.inflate(LayoutInflater.from(getContext()), centerPopupContainer, false);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.getRoot().getLayoutParams();
        params.gravity = Gravity.CENTER;
        centerPopupContainer.addView(binding.getRoot(), params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BleStateEventBean busMsg) {

        // On disconnect, the loading hub is hidden only when loadConnectBean is null. When a row
        // click has set it before disconnecting to switch devices, the hub stays up until
        // BleEvent_Connected arrives.
        if(busMsg.getMsgBus()==BleStateEnum.BleEvent_DisConnect){
            if(bleManager.loadConnectBean == null) LoadingHubManager.HiddenLoadingHub();
            adapter.notifyDataSetChanged();
        }else if(busMsg.getMsgBus()==BleStateEnum.BleEvent_Connected){
            LoadingHubManager.HiddenLoadingHub();
            adapter.notifyDataSetChanged();
        }else if(busMsg.getMsgBus()==BleStateEnum.BleEvent_RefreshList){
            adapter.notifyDataSetChanged();
            if(bleManager.deviceListBeans.isEmpty()){
                binding.loadView.setVisibility(View.VISIBLE);
            }else{
                binding.loadView.setVisibility(View.INVISIBLE);
            }
        }else if(busMsg.getMsgBus()==BleStateEnum.BleEvent_CloseBluetooth){
            // Bluetooth being turned off closes the dialog, and onDismiss then unregisters it.
            dismiss();
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        if(bleManager.deviceListBeans.isEmpty()) {
            binding.loadView.setVisibility(View.VISIBLE);
        }else{
            binding.loadView.setVisibility(View.INVISIBLE);
        }
        // The adapter is built from the manager's device map, and the list changes by editing that
        // map and calling notifyDataSetChanged.
        adapter = new DeviceListAdapter(bleManager.deviceListBeans);
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            bleManager.deviceListBeans.clear();
            // The map is keyed by device address, and the connected device is put back so it stays
            // listed while a new scan runs.
            if(bleManager.currConnectBean != null) bleManager.deviceListBeans.put(bleManager.currConnectBean.getDevice().getAddress(),bleManager.currConnectBean);
            adapter.notifyDataSetChanged();
            binding.refreshLayout.finishRefresh();
            // A running scan is left alone. Otherwise location services must be on below Android
            // S, and Bluetooth must be on. Each failed check prompts the user and returns without
            // scanning.
            if(!bleManager.isScanningBLE()){
                if(!SystemTools.isAndroidS()){
                    if(!BluetoothTools.isGpsEnable(getContext())){
                        showGPSDialog(getContext());
                        return;
                    }
                }
                if(!BluetoothTools.isBluetoothOn(getContext())){
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    getContext().startActivity(enableBtIntent);
                    return;
                }
                bleManager.startLDeviceScan();
            }
        });
        binding.deviceList.setAdapter(adapter);
        binding.deviceList.setOnItemClickListener((parent, view, position, id) -> {
            DeviceBean bean = (DeviceBean) adapter.getItem(position);
            // Only PRODUCT_VER_2_0 devices are checked against a product-code whitelist, chosen by
            // BaseApplication.isSvakomMode. A code that is not listed closes the dialog and posts
            // BleEvent_ErrorVersion instead of connecting.
            if(bean.getProductVer()== ProductVerEnum.PRODUCT_VER_2_0){
                int productCode = bean.getProductCode();
                if(BaseApplication.isSvakomMode){
                    if(!bleManager.isSvakomWhiteList(productCode)){
                        dismiss();
                        BleStateEventBean.sendEventBus(BleStateEnum.BleEvent_ErrorVersion);
                        return;
                    }
                }else{
                    if(!bleManager.isBeYourLoverWhiteList(productCode)){
                        dismiss();
                        BleStateEventBean.sendEventBus(BleStateEnum.BleEvent_ErrorVersion);
                        return;
                    }
                }
            }
            if(bleManager.isBleConnected()){
                // If the tapped device has a different address, it is stored as loadConnectBean
                // and the current link is dropped. Tapping the device that is already connected
                // does nothing.
                if(!bleManager.currConnectBean.getDevice().getAddress().contentEquals(bean.getDevice().getAddress())){
                    LoadingHubManager.ShowLoadingHub(getContext());
                    bleManager.setLoadConnectBean(bean);
                    bleManager.mBluetoothGatt.disconnect();
                }
            }else{
                LoadingHubManager.ShowLoadingHub(getContext());
                // With no connection, the bean goes to setCurrConnectBean while the hub shows; a
                // later Connected or DisConnect event hides the hub.
                bleManager.setCurrConnectBean(bean);
            }
        });
        binding.closeBtn.setOnClickListener(view -> dismiss());
    }

    public void showGPSDialog(Context context){
        // The confirm button opens the system location source settings. Cancel has no action, and
        // the popup is destroyed on dismiss.
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(true)
                .setPopupCallback(new CusXPopupCallback())
                .asConfirm("", context.getString(R.string.wzxx),
                        context.getString(R.string.qx), context.getString(R.string.qr),
                        () -> {
                            context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }, null, false)
                .show();
    }

}

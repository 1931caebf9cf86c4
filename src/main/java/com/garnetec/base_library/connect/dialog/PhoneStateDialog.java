/*
 * Shows a hint popup that turns red each missing prerequisite: Bluetooth off, location services
 * off, or fine location permission not granted. Closing it checks the permission, then location
 * services, then Bluetooth, and stops at the first failure. So each close shows at most one
 * prompt, and the user may need to reopen the popup to get through all three.
 */
package com.garnetec.base_library.connect.dialog;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.connect.tools.BluetoothTools;
import com.garnetec.base_library.databinding.ConnectDialogHintBinding;

public class PhoneStateDialog extends CenterPopupView {

    private ConnectDialogHintBinding binding;

    public PhoneStateDialog(Context context) {
        super(context);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if(ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            // The context must be an Activity here, and an AppCompatActivity for the GPS dialog
            // below, or these casts throw ClassCastException. The result arrives under request
            // code 100 in that Activity.
            ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            return;
        }
        // Unlike DeviceListDialog, location services are required here on every Android version.
        if(!BluetoothTools.isGpsEnable(getContext())){
            BleManager.getInstance().showGPSDialog((AppCompatActivity) getContext());
            return;
        }
        if(!BluetoothTools.isBluetoothOn(getContext())){
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            getContext().startActivity(enableBtIntent);
        }
    }

    @Override
    protected int getMaxWidth() {
        return (int) (XPopupUtils.getScreenWidth(getContext()) * .9f);
    }

    @Override
    protected void addInnerContent() {
        binding = ConnectDialogHintBinding.inflate(LayoutInflater.from(getContext()), centerPopupContainer, false);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.getRoot().getLayoutParams();
        params.gravity = Gravity.CENTER;
        centerPopupContainer.addView(binding.getRoot(), params);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // A failed check turns its line #dc0000; lines for checks that pass keep the layout's own
        // color.
        if(!BluetoothTools.isBluetoothOn(getContext())) binding.hintBleTxt.setTextColor(Color.parseColor("#dc0000"));
        if(!BluetoothTools.isGpsEnable(getContext())) binding.hintLocalTxt.setTextColor(Color.parseColor("#dc0000"));
        if(ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) binding.hintPermissionTxt.setTextColor(Color.parseColor("#dc0000"));
        binding.hintCloseImg.setOnClickListener(view -> dismiss());
    }
}

/*
 * Rebuilds its list of checks in onResume, so returning from system settings or from connecting
 * shows fresh results. Each check reads its state once, and addState turns it into one colored
 * line of text. The feedback button opens DiagnosisSubmitActivity.
 */
package com.garnetec.base_library.diagnosis;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garnetec.base_library.R;
import com.garnetec.base_library.connect.tools.BluetoothTools;
import com.garnetec.base_library.connect.tools.SystemTools;
import com.garnetec.base_library.login.LoginBackActivity;

/**
 * Toy diagnosis: lists what a connection needs (Bluetooth, location, permission, a connected
 * toy), each marked OK or Check, and leads on to the feedback form.
 */
public class DiagnosisActivity extends LoginBackActivity {

    @Override
    public int getTitleRes() {
        return R.string.wjzd;
    }

    @Override
    public View getBindRootView() {
        return getLayoutInflater().inflate(R.layout.diagnosis_activity, null);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        findViewById(R.id.diagnosis_feedback_btn).setOnClickListener(v -> startActivity(new Intent(this, DiagnosisSubmitActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        LinearLayout layout = findViewById(R.id.diagnosis_layout);
        // Clearing first keeps the list at four lines however often the screen resumes.
        layout.removeAllViews();
        // Where SystemTools.isAndroidS() is true the Bluetooth connect permission is checked,
        // elsewhere fine location. That one grant alone decides the permission line.
        String permission = SystemTools.isAndroidS() ? Manifest.permission.BLUETOOTH_CONNECT : Manifest.permission.ACCESS_FINE_LOCATION;
        addState(layout, R.string.acc_diag_bluetooth, BluetoothTools.isBluetoothOn(this));
        addState(layout, R.string.acc_diag_location, BluetoothTools.isGpsEnable(this));
        addState(layout, R.string.acc_diag_permission, ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED);
        addState(layout, R.string.acc_diag_toy, bleManager.isBleConnected());
    }

    private void addState(LinearLayout layout, int nameRes, boolean isOk) {
        TextView textView = new TextView(this);
        // Padding is in pixels and text size in sp. The line reads the check name, a colon and the
        // OK or fail label, in one color for OK and another otherwise.
        textView.setPadding(0, 24, 0, 24);
        textView.setTextSize(15);
        textView.setText(getString(nameRes) + ": " + getString(isOk ? R.string.acc_diag_ok : R.string.acc_diag_fail));
        textView.setTextColor(isOk ? Color.parseColor("#2e9e5b") : Color.parseColor("#e53935"));
        layout.addView(textView);
    }
}

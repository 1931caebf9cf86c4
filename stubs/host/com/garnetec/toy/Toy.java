// Stand-in for the BLE toy device: advertises one toy and plays its GATT side through Robolectric's Bluetooth shadows.
package com.garnetec.toy;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.garnetec.base_library.connect.manager.BleManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One toy. Advertisement (manufacturer data, company id = MANUFACTURER): product code, version
 * (0x20 = 2.0), function bits, unique code. Answers: 0x55 0x00 battery, 0x55 0xF0 major minor
 * (firmware), 0x55 0xF1 code... (unique code) when notifications are enabled; the battery frame
 * again for each battery read 0x55 0x00. Usage:
 * Toy toy = Toy.install(26); ... toy.frames(); toy.notify(bytes); toy.drop(); Toy.bluetoothOff();
 * Without the connect screen: Toy toy = Toy.install(72).connect(); (then BleManager.isBleConnected()).
 * Install before the app starts its scan; a toy installed during a scan is delivered at once;
 * advertise() delivers it again to the scans that run (a toy keeps advertising).
 */
public class Toy {

    public static final int MANUFACTURER = 66;
    public static final int VER_1_0 = 0x10, VER_2_0 = 0x20;
    private static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final String name, address;
    public final int productCode, productVer, functionBits;
    public final byte[] uniqueCode = {0x12, 0x34, 0x56, 0x78, (byte) 0x9A, (byte) 0xBC};
    public int battery = 80, firmwareMajor = 1, firmwareMinor = 2;

    private final BluetoothDevice device;
    private final ScanResult advertisement;
    private final List<byte[]> frames = new ArrayList<>();
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notifyCh;

    /** Default toy: "Garnetec Toy" at AA:BB:CC:DD:EE:01, version 2.0. */
    public static Toy install(int productCode) {
        return install("Garnetec Toy", "AA:BB:CC:DD:EE:01", productCode, VER_2_0, 0);
    }

    public static Toy install(String name, String address, int productCode, int productVer, int functionBits) {
        return new Toy(name, address, productCode, productVer, functionBits);
    }

    private Toy(String name, String address, int productCode, int productVer, int functionBits) {
        this.name = name;
        this.address = address;
        this.productCode = productCode;
        this.productVer = productVer;
        this.functionBits = functionBits;
        BluetoothAdapter adapter = adapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        advertisement = new ScanResult(device, ScanRecord.parseFromBytes(advertisement()), -55, SystemClock.elapsedRealtimeNanos());
        scanner().addScanResult(advertisement);
        advertise();
    }

    /** One advertisement, heard by every scan that runs now (none while Bluetooth is off). */
    public void advertise() {
        if (!adapter().isEnabled()) return;
        for (ScanCallback cb : new ArrayList<>(scanner().getScanCallbacks())) {
            cb.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement);
        }
    }

    private static ShadowBluetoothLeScanner scanner() {
        return Shadow.extract(adapter().getBluetoothLeScanner());
    }

    private static BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    private byte[] advertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{2, 1, 6}, 0, 3);
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        out.write(n.length + 1);
        out.write(0x09);
        out.write(n, 0, n.length);
        out.write(1 + 2 + 3 + uniqueCode.length);
        out.write(0xFF);
        out.write(MANUFACTURER & 0xff);
        out.write(MANUFACTURER >> 8);
        out.write(productCode);
        out.write(productVer);
        out.write(functionBits);
        out.write(uniqueCode, 0, uniqueCode.length);
        return out.toByteArray();
    }

    // The app called connectGatt: set up the services, record writes, accept the link a moment later.
    private void accept(BluetoothGatt g) {
        ShadowBluetoothGatt s = shadowOf(g);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic wr = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic nt = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        nt.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(wr);
        service.addCharacteristic(nt);
        s.addDiscoverableService(service);
        s.allowCharacteristicNotification(nt);
        gatt = g;
        notifyCh = nt;
        app = s.getGattCallback();
        s.setGattCallback(new Recorder(app));
        new Handler(Looper.getMainLooper()).post(() -> s.notifyConnection(address));
    }

    private class Recorder extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Recorder(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            app.onDescriptorWrite(g, d, status);
            Toy.this.notify(new byte[]{0x55, 0x00, (byte) battery});
            Toy.this.notify(new byte[]{0x55, (byte) 0xF0, (byte) firmwareMajor, (byte) firmwareMinor});
            byte[] code = new byte[2 + uniqueCode.length];
            code[0] = 0x55;
            code[1] = (byte) 0xF1;
            System.arraycopy(uniqueCode, 0, code, 2, uniqueCode.length);
            Toy.this.notify(code);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            byte[] value = ch.getValue().clone();
            synchronized (frames) {
                frames.add(value);
            }
            app.onCharacteristicWrite(g, ch, status);
            if (value.length == 2 && value[0] == 0x55 && value[1] == 0x00) {
                Toy.this.notify(new byte[]{0x55, 0x00, (byte) battery});
            }
        }
    }

    /**
     * Connects the app to this toy without the screens: BleManager scans, finds it and connects;
     * the main looper is idled until the app has posted BleEvent_Connected.
     */
    public Toy connect() {
        BleManager bleManager = BleManager.getInstance();
        bleManager.startLDeviceScan();
        bleManager.setCurrConnectBean(bleManager.deviceListBeans.get(address));
        shadowOf(Looper.getMainLooper()).idle();
        return this;
    }

    /** Sends a frame to the app as a notification (e.g. the second-unit report 0x55 0x02 ...). */
    public void notify(byte[] bytes) {
        if (!isConnected()) return;
        notifyCh.setValue(bytes);
        app.onCharacteristicChanged(gatt, notifyCh, bytes);
    }

    /** Every frame the app wrote to this toy, oldest first. */
    public List<byte[]> frames() {
        synchronized (frames) {
            return new ArrayList<>(frames);
        }
    }

    /** The frames as hex lines, one a line. */
    public String framesText() {
        StringBuilder builder = new StringBuilder();
        for (byte[] frame : frames()) {
            for (byte b : frame) builder.append(String.format("%02X ", b));
            builder.append('\n');
        }
        return builder.toString();
    }

    public boolean isConnected() {
        // the app's close() ends the link as well
        return gatt != null && shadowOf(gatt).isConnected() && !shadowOf(gatt).isClosed();
    }

    /** The toy drops the link (out of range, switched off). */
    public void drop() {
        if (isConnected()) shadowOf(gatt).notifyDisconnection(address);
    }

    public static void bluetoothOff() {
        shadowOf(adapter()).setEnabled(false);
        sendState(BluetoothAdapter.STATE_OFF, BluetoothAdapter.STATE_ON);
    }

    public static void bluetoothOn() {
        shadowOf(adapter()).setEnabled(true);
        sendState(BluetoothAdapter.STATE_ON, BluetoothAdapter.STATE_OFF);
    }

    private static void sendState(int state, int previous) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, state)
                .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, previous));
    }
}

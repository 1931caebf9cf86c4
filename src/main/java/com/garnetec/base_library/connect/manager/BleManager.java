/*
 * Keeps one BLE link to a toy for the whole application. It scans for advertisers with
 * manufacturer data, connects to a chosen DeviceBean, finds a write and a notify characteristic,
 * parses the state frames the toy sends, and paces outgoing frames through a queue. GATT callbacks
 * are re-posted to a main-looper handler, so connection fields change on one thread. Progress goes
 * out as BleStateEventBean events, and every received frame is also posted raw on EventBus. A
 * connection runs setCurrConnectBean, then service discovery, then the descriptor write, then
 * onReady. Any failure, timeout or disconnect ends in onLinkLost, which may start the pending
 * switch to loadConnectBean.
 */
package com.garnetec.base_library.connect.manager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.SparseArray;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.ConnectActivity;
import com.garnetec.base_library.connect.bean.DeviceBean;
import com.garnetec.base_library.connect.bean.ProductVerEnum;
import com.garnetec.base_library.connect.busmsg.BleStateEnum;
import com.garnetec.base_library.connect.busmsg.BleStateEventBean;
import com.garnetec.base_library.connect.dialog.PhoneStateDialog;
import com.garnetec.base_library.connect.tools.BluetoothTools;
import com.garnetec.base_library.connect.tools.SystemTools;
import com.garnetec.base_library.views.CusXPopupCallback;
import com.lxj.xpopup.XPopup;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;

/**
 * 蓝牙管理：扫描、连接、发送队列、状态总线
 * <p>
 * Advertisement of a toy (manufacturer specific data, AD type 0xFF):
 * company id (2 bytes, little endian) = manufacturer, then
 * [0] product code, [1] product version (0x03 = 0.3, 0x06 = 0.6, 0x10 = 1.0, 0x20 = 2.0),
 * [2] function bits (DeviceBean.setFunctionCode), [3..] unique code (shown as upper-case hex).
 * <p>
 * State frames the toy notifies (besides the frames the modes read themselves):
 * 0x55 0x00 battery [battery of the second unit] — answer to the battery read, and sent when
 * notifications are enabled; 0x55 0xF0 major minor — firmware version major.minor;
 * 0x55 0xF1 code... — unique code; 0x55 0x02 .. .. .. b5 — second unit connected when b5 == 1.
 */
@SuppressLint("MissingPermission")
public class BleManager {

    private static BleManager instance;

    /**
     * This is the standard Client Characteristic Configuration descriptor; writing it switches
     * notifications or indications on at the toy.
     */
    private static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    //扫描时长
    private static final long SCAN_PERIOD = 10000;
    //连接超时
    private static final long CONNECT_TIMEOUT = 15000;
    //发送间隔
    private static final long SEND_INTERVAL = 20;

    /**
     * 当前连接（或正在连接）的设备，未连接为null
     */
    public DeviceBean currConnectBean;
    /**
     * 切换设备时待连接的设备
     */
    public DeviceBean loadConnectBean;
    /**
     * Holds the handle from the latest connectGatt call. Every GATT callback compares its gatt
     * against this and drops results from a closed or replaced connection.
     */
    public BluetoothGatt mBluetoothGatt;
    /**
     * 扫描到的设备，按MAC
     */
    public final Map<String, DeviceBean> deviceListBeans = Collections.synchronizedMap(new LinkedHashMap<>());
    /**
     * Set when a scan starts, and cleared by stopScanBluetooth or a scan failure. startLDeviceScan
     * refuses to start while it is true.
     */
    public boolean isScanningBLE;

    private final Context context;
    /**
     * GATT callbacks, timeouts and the send loop all run on this main-looper handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Stops the adapter-state receiver from being registered twice, because initBluetoothAdapter
     * runs again each time Bluetooth turns on.
     */
    private boolean isReceiverRegistered;
    /**
     * True only between onReady and onLinkLost. currConnectBean is already set while a connection
     * is still being set up, which is why isBleConnected checks both.
     */
    private boolean isConnected;
    private BluetoothGattCharacteristic writeCharacteristic, notifyCharacteristic;
    /**
     * Holds outgoing frames in order. The list's own monitor also guards isSending, so only one
     * send chain runs at a time.
     */
    private final LinkedList<byte[]> sendDataArrayList = new LinkedList<>();
    private boolean isSending;

    private BleManager(Context context) {
        this.context = context;
        initBluetoothAdapter();
    }

    public static synchronized BleManager getInstance() {
        // A new application (new process) gets a new manager bound to it.
        if (instance == null || instance.context != BaseApplication.getInstance()) {
            instance = new BleManager(BaseApplication.getInstance());
        }
        return instance;
    }

    public void initBluetoothAdapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager != null) bluetoothAdapter = manager.getAdapter();
        if (!isReceiverRegistered) {
            // The receiver is bound to the application context and stays registered until
            // destroyInit unregisters it.
            context.registerReceiver(bluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            isReceiverRegistered = true;
        }
    }

    //蓝牙开关监听
    private final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_ON) {
                initBluetoothAdapter();
                BleStateEventBean.sendEventBus(BleStateEnum.BleEvent_OpenBluetooth);
            } else if (state == BluetoothAdapter.STATE_OFF) {
                stopScanBluetooth();
                // The pending switch target is dropped before onLinkLost. Otherwise onLinkLost
                // would try to connect it while the adapter is off.
                loadConnectBean = null;
                if (currConnectBean != null) onLinkLost();
                BleStateEventBean.sendEventBus(BleStateEnum.BleEvent_CloseBluetooth);
            }
        }
    };

    public boolean isBleConnected() {
        return isConnected && currConnectBean != null;
    }

    public boolean isScanningBLE() {
        return isScanningBLE;
    }

    public DeviceBean getLoadConnectBean() {
        return loadConnectBean;
    }

    public void setLoadConnectBean(DeviceBean loadConnectBean) {
        this.loadConnectBean = loadConnectBean;
    }

    /**
     * 连接设备
     */
    public void setCurrConnectBean(DeviceBean bean) {
        // Scanning stops first, and then a fresh 15 s timeout replaces any earlier one. If onReady
        // has not run by then, onLinkLost tears the attempt down.
        if (isScanningBLE) stopScanBluetooth();
        currConnectBean = bean;
        handler.removeCallbacks(connectTimeout);
        handler.postDelayed(connectTimeout, CONNECT_TIMEOUT);
        // The bean must carry a BluetoothDevice. autoConnect is false, so the stack makes one
        // direct connection attempt.
        BluetoothDevice device = bean.getDevice();
        // From API 23 the LE transport is requested explicitly; older releases only have the
        // overload without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mBluetoothGatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            mBluetoothGatt = device.connectGatt(context, false, gattCallback);
        }
    }

    private final Runnable connectTimeout = () -> {
        // Runs CONNECT_TIMEOUT after setCurrConnectBean. It acts only if no connection has
        // finished, so a late run after onReady does nothing.
        if (!isConnected && currConnectBean != null) onLinkLost();
    };

    // ---------------- 扫描 ----------------

    public void startLDeviceScan() {
        // Returns quietly, with no event, when already scanning, when Bluetooth is off, or when no
        // LE scanner is available.
        if (isScanningBLE) return;
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) return;
        BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
        if (scanner == null) return;
        isScanningBLE = true;
        BleStateEventBean.sendEventBus(BleStateEnum.BleEvent_StarScan);
        handler.postDelayed(scanTimeout, SCAN_PERIOD);
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        // No filters are set, so every advertiser is reported and handleScanResult selects devices
        // by their manufacturer data.
        scanner.startScan(null, settings, scanCallback);
    }

    private final Runnable scanTimeout = this::stopScanBluetooth;

    public void stopScanBluetooth() {
        // The timeout is removed even when no scan is running, so a stale one cannot fire later.
        handler.removeCallbacks(scanTimeout);
        if (!isScanningBLE) return;
        isScanningBLE = false;
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
            if (scanner != null) scanner.stopScan(scanCallback);
        }
        BleStateEventBean.sendEventBus(BleStateEnum.BleEvent_StopScan);
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            handleScanResult(result);
        }

        @Override
        public void onScanFailed(int errorCode) {
            // A failed start leaves no scan to stop, so only the flag, the timeout and the event
            // are reset.
            isScanningBLE = false;
            handler.removeCallbacks(scanTimeout);
            BleStateEventBean.sendEventBus(BleStateEnum.BleEvent_StopScan);
        }
    };

    private void handleScanResult(ScanResult result) {
        ScanRecord record = result.getScanRecord();
        if (record == null) return;
        SparseArray<byte[]> data = record.getManufacturerSpecificData();
        // Only the first manufacturer entry is read. It needs at least the product, version and
        // function bytes; anything shorter is skipped.
        if (data == null || data.size() == 0 || data.valueAt(0) == null || data.valueAt(0).length < 3) return;
        BluetoothDevice device = result.getDevice();
        String address = device.getAddress();
        // Devices are deduplicated by MAC: the first advertisement fixes the bean until the map is
        // cleared, and later ones are ignored.
        if (deviceListBeans.containsKey(address)) return;
        byte[] bytes = data.valueAt(0);
        DeviceBean bean = new DeviceBean();
        bean.setDevice(device);
        // Name order: a non-empty custom name saved for this MAC, then the device name, then the
        // name in the advertisement.
        String name = BaseApplication.customNameBeans.get(address);
        if (name == null || name.isEmpty()) name = device.getName();
        if (name == null) name = record.getDeviceName();
        bean.setDeviceName(name);
        bean.setManufacturer(data.keyAt(0));
        // For example, payload 07 20 03 0A FF gives product code 7, version 2.0, function bits 3
        // and unique code "0AFF".
        bean.setProductCode(bytes[0] & 0xff);
        bean.setFunctionCode(bytes[2] & 0xff);
        bean.setProductVer(toProductVer(bytes[1] & 0xff));
        if (bytes.length > 3) bean.setUniqueEncoding(toHex(bytes, 3));
        deviceListBeans.put(address, bean);
        BleStateEventBean.sendEventBus(BleStateEnum.BleEvent_RefreshList);
    }

    /**
     * The values 0x03, 0x06 and 0x20 map to their versions; 0x10 and any other value fall to 1.0.
     */
    private static ProductVerEnum toProductVer(int ver) {
        switch (ver) {
            case 0x03:
                return ProductVerEnum.PRODUCT_VER_0_3;
            case 0x06:
                return ProductVerEnum.PRODUCT_VER_0_6;
            case 0x20:
                return ProductVerEnum.PRODUCT_VER_2_0;
            default:
                return ProductVerEnum.PRODUCT_VER_1_0;
        }
    }

    private static String toHex(byte[] bytes, int from) {
        StringBuilder builder = new StringBuilder();
        // For a byte argument, %02X prints the unsigned value, so -1 becomes "FF" rather than a
        // sign-extended int.
        for (int i = from; i < bytes.length; i++) builder.append(String.format("%02X", bytes[i]));
        return builder.toString();
    }

    // ---------------- 连接 ----------------

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // The identity check on the main thread drops callbacks from a gatt that onLinkLost
            // has already closed.
            handler.post(() -> {
                if (gatt != mBluetoothGatt) return;
                // A connected state with a failing status triggers neither branch, which leaves
                // the attempt to the connect timeout.
                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    gatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    onLinkLost();
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            handler.post(() -> {
                if (gatt != mBluetoothGatt) return;
                //按属性找写和通知特征值
                writeCharacteristic = null;
                notifyCharacteristic = null;
                // Picks the first service that holds both a writable and a notifying
                // characteristic, taking the first match of each inside that service.
                for (BluetoothGattService service : gatt.getServices()) {
                    BluetoothGattCharacteristic write = null, notify = null;
                    for (BluetoothGattCharacteristic ch : service.getCharacteristics()) {
                        int p = ch.getProperties();
                        if (write == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) write = ch;
                        if (notify == null && (p & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) notify = ch;
                    }
                    if (write != null && notify != null) {
                        writeCharacteristic = write;
                        notifyCharacteristic = notify;
                        break;
                    }
                }
                // Without such a pair nothing can be sent, so the link is disconnected and cleaned
                // up at once.
                if (writeCharacteristic == null) {
                    gatt.disconnect();
                    onLinkLost();
                    return;
                }
                BluetoothGattDescriptor descriptor = notifyCharacteristic.getDescriptor(CCCD_UUID);
                if (gatt.setCharacteristicNotification(notifyCharacteristic, true) && descriptor != null) {
                    // Notification is chosen when the characteristic offers both notify and
                    // indicate.
                    byte[] value = (notifyCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                            ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
                    // API 33 takes the value in the call; older releases need the value set on the
                    // descriptor first.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        gatt.writeDescriptor(descriptor, value);
                    } else {
                        descriptor.setValue(value);
                        gatt.writeDescriptor(descriptor);
                    }
                } else {
                    // When the descriptor is missing or local enabling fails, the connection
                    // finishes without waiting for a descriptor write.
                    onReady();
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            handler.post(() -> {
                // onReady waits for the descriptor write, whatever its status. The isConnected
                // check keeps later descriptor writes from running onReady again.
                if (gatt == mBluetoothGatt && !isConnected) onReady();
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            // The array is copied before posting, so the frame handled on the main thread cannot
            // change under it.
            byte[] bytes = value.clone();
            handler.post(() -> {
                if (gatt == mBluetoothGatt) onReceive(bytes);
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Pre-API-33 callback; it forwards the characteristic's current value to the
            // three-argument overload.
            onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
        }
    };

    //连接完成：识别产品后通知
    private void onReady() {
        // isConnected is set before the battery read is queued, because addSendDataArrayList drops
        // frames while not connected.
        handler.removeCallbacks(connectTimeout);
        isConnected = true;
        DeviceBean bean = currConnectBean;
        // The bean is put back under its MAC, so the connected device stays listed even if the map
        // no longer held it.
        deviceListBeans.put(bean.getDevice().getAddress(), bean);
        // The two application mode flags decide which product-type setup the bean runs.
        if (BaseApplication.isBeYourLoverMode || BaseApplication.isLiWuMaoMode) {
            bean.initBeYourLoverProductType();
        } else {
            bean.initSVAKOMProductType();
        }
        BleStateEventBean.sendEventBus(BleStateEnum.BleEvent_Connected);
        addSendDataArrayList(bean.getReadBatteryBytes());
    }

    //断开：关闭连接，有待切换的设备则连接它
    private void onLinkLost() {
        // Every link field and the queue are cleared before the event, so DisConnect is posted
        // with isBleConnected() already false.
        handler.removeCallbacks(connectTimeout);
        if (mBluetoothGatt != null) mBluetoothGatt.close();
        mBluetoothGatt = null;
        isConnected = false;
        writeCharacteristic = null;
        notifyCharacteristic = null;
        cleanSendDataArrayList();
        currConnectBean = null;
        BleStateEventBean.sendEventBus(BleStateEnum.BleEvent_DisConnect);
        // This is a device switch. loadConnectBean is cleared before connecting it, so if that
        // attempt also fails the chain stops there.
        if (loadConnectBean != null) {
            DeviceBean bean = loadConnectBean;
            loadConnectBean = null;
            setCurrConnectBean(bean);
        }
    }

    //解析设备上报
    private void onReceive(byte[] bytes) {
        DeviceBean bean = currConnectBean;
        // Only frames of at least 3 bytes that start with 0x55 are parsed here. All frames, parsed
        // or not, still go out raw on EventBus at the end.
        if (bean != null && bytes.length >= 3 && bytes[0] == 0x55) {
            if (bytes[1] == 0x00) {
                bean.setBattery(bytes[2] & 0xff);
                if (bytes.length > 3) bean.setBattery_v2(bytes[3] & 0xff);
                // A battery value of 0 is reported as loading, and anything else as a change.
                BleStateEventBean.sendEventBus(bean.getBattery() == 0 ? BleStateEnum.BleEvent_BatteryLoading : BleStateEnum.BleEvent_BatteryChange);
            } else if (bytes[1] == (byte) 0xF0 && bytes.length >= 4) {
                // For example, 55 F0 01 05 stores 1.5.
                bean.setFirmwareVersion(Float.parseFloat((bytes[2] & 0xff) + "." + (bytes[3] & 0xff)));
                BleStateEventBean.sendEventBus(BleStateEnum.BleEvent_FirmwareVersion);
            } else if (bytes[1] == (byte) 0xF1) {
                bean.setUniqueEncoding(toHex(bytes, 2));
            } else if (bytes[1] == 0x02 && bytes.length >= 6) {
                // Byte 5 equal to 1 marks the second unit as connected, and the whole frame goes
                // with the event.
                bean.setV2_Connect(bytes[5] == 1);
                BleStateEventBean.sendEventBus(BleStateEnum.BleEvent_SubConnectChange, bytes);
            }
        }
        EventBus.getDefault().post(bytes);
    }

    // ---------------- 发送 ----------------

    public void addSendDataArrayList(byte[] bytes) {
        //空帧不发送
        if (bytes == null || bytes.length == 0 || !isBleConnected()) return;
        // The first frame into an idle queue starts the send chain; later frames just wait in the
        // list.
        synchronized (sendDataArrayList) {
            sendDataArrayList.add(bytes);
            if (isSending) return;
            isSending = true;
        }
        handler.post(sendRunnable);
    }

    public void cleanSendDataArrayList() {
        synchronized (sendDataArrayList) {
            sendDataArrayList.clear();
        }
    }

    private final Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            byte[] bytes;
            synchronized (sendDataArrayList) {
                // Sends one frame per run and reschedules every SEND_INTERVAL ms. Three queued
                // frames go out at about 0, 20 and 40 ms, and the empty poll at 60 ms clears
                // isSending to end the chain.
                bytes = sendDataArrayList.poll();
                if (bytes == null) {
                    isSending = false;
                    return;
                }
            }
            write(bytes);
            handler.postDelayed(this, SEND_INTERVAL);
        }
    };

    private void write(byte[] bytes) {
        BluetoothGatt gatt = mBluetoothGatt;
        BluetoothGattCharacteristic ch = writeCharacteristic;
        // Returns without writing once onLinkLost has cleared the link.
        if (gatt == null || ch == null) return;
        // Uses write-without-response when the characteristic offers it, and an acknowledged write
        // otherwise.
        int type = (ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0
                ? BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE : BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            gatt.writeCharacteristic(ch, bytes, type);
        } else {
            ch.setValue(bytes);
            ch.setWriteType(type);
            gatt.writeCharacteristic(ch);
        }
    }

    public void sendStopAllBytes() {
        if (!isBleConnected()) return;
        // Each stop frame of the current product goes through the queue, so they leave 20 ms
        // apart.
        for (byte[] bytes : currConnectBean.getStopAllByteList()) {
            addSendDataArrayList(bytes);
        }
    }

    /**
     * 音乐/远程强度 0..1
     */
    public byte[] sendScaleData(float scale) {
        // Without a current bean, an empty array is returned and nothing is queued.
        if (currConnectBean == null) return new byte[]{};
        // Scale 0..1 becomes a level 0..10; for example, 0.46 rounds to 5. The frame is cloned so
        // the caller gets its own array.
        byte[] bytes = currConnectBean.getStartScaleBytes(Math.round(scale * 10)).clone();
        addSendDataArrayList(bytes);
        return bytes;
    }

    public byte[] sendStopScaleData() {
        if (currConnectBean == null) return new byte[]{};
        byte[] bytes = currConnectBean.getStopScaleBytes();
        addSendDataArrayList(bytes);
        return bytes;
    }

    public byte[] sendStopModeData() {
        if (currConnectBean == null) return new byte[]{};
        byte[] bytes = currConnectBean.getStopModeBytes();
        addSendDataArrayList(bytes);
        return bytes;
    }

    public byte[] sendLightData(boolean isOpen) {
        if (currConnectBean == null) return new byte[]{};
        byte[] bytes = isOpen ? currConnectBean.getOpenLightBytes() : currConnectBean.getCloseLightBytes();
        addSendDataArrayList(bytes);
        return bytes;
    }

    //加热帧：0x55 0x05 开关 温度，2.0产品7字节
    public byte[] sendHeatData(int heat) {
        byte[] bytes = heatBytes(0x01, heat);
        addSendDataArrayList(bytes);
        return bytes;
    }

    public byte[] sendStopHeatData() {
        byte[] bytes = heatBytes(0x00, 0);
        addSendDataArrayList(bytes);
        return bytes;
    }

    /**
     * For example, heat 40 on a 2.0 product gives 55 05 01 28 00 00 00, and other versions get the
     * six-byte form. The cast keeps only the low 8 bits of heat.
     */
    private byte[] heatBytes(int on, int heat) {
        if (currConnectBean != null && currConnectBean.getProductVer() == ProductVerEnum.PRODUCT_VER_2_0) {
            return new byte[]{0x55, 0x05, (byte) on, (byte) heat, 0, 0, 0};
        }
        return new byte[]{0x55, 0x05, (byte) on, (byte) heat, 0, 0};
    }

    public int getBattery() {
        return currConnectBean == null ? 0 : currConnectBean.getBattery();
    }

    // ---------------- 白名单 ----------------

    private static final int[] BEYOURLOVER_WHITE_LIST = {26, 15, 50, 51, 58, 62, 63, 65, 72, 83};
    private static final int[] SVAKOM_WHITE_LIST = {1, 2, 3, 4, 5, 7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 18, 19, 21, 22, 24, 25,
            27, 28, 29, 30, 32, 34, 38, 39, 40, 41, 42, 43, 45, 46, 48, 53, 54, 57, 59, 64, 70, 71, 75, 76, 77, 78, 80, 81, 82, 84, 86};

    /**
     * Plain membership test against the fixed code list; the order of the list does not matter.
     */
    public boolean isBeYourLoverWhiteList(int productCode) {
        for (int code : BEYOURLOVER_WHITE_LIST) if (code == productCode) return true;
        return false;
    }

    public boolean isSvakomWhiteList(int productCode) {
        for (int code : SVAKOM_WHITE_LIST) if (code == productCode) return true;
        return false;
    }

    // ---------------- 权限与提示 ----------------

    /**
     * 检查权限、定位、蓝牙后开始扫描
     */
    public void checkPermissionAndStartScanBle(Activity activity) {
        // From Android 12, the scan and connect permissions are checked first, and location only
        // when the OS-brand check in SystemTools is true. Below 12, location services must be on
        // before the fine-location permission is requested.
        if (SystemTools.isAndroidS()) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                // Each unmet step makes one request and returns without scanning. This method does
                // not resume by itself after the permission result or a setting change.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}, ConnectActivity.REQUEST_SCAN_PERMISSION);
                return;
            }
            if (SystemTools.isHarmonyOs() && !BluetoothTools.isGpsEnable(activity)) {
                showHintDialog(activity);
                return;
            }
        } else {
            if (!BluetoothTools.isGpsEnable(activity)) {
                showHintDialog(activity);
                return;
            }
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, ConnectActivity.REQUEST_LOCATION_PERMISSION);
                return;
            }
        }
        if (!BluetoothTools.isBluetoothOn(activity)) {
            // Asks the system to enable Bluetooth. The scan does not start here, although the
            // state receiver posts an open event once the adapter turns on.
            activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            return;
        }
        startLDeviceScan();
    }

    public void showHintDialog(Activity activity) {
        new XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .asCustom(new PhoneStateDialog(activity))
                .show();
    }

    public void showGPSDialog(AppCompatActivity activity) {
        new XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(true)
                .setPopupCallback(new CusXPopupCallback())
                .asConfirm("", activity.getString(R.string.wzxx),
                        activity.getString(R.string.qx), activity.getString(R.string.qr),
                        () -> activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)), null, false)
                .show();
    }

    /**
     * 退出APP时释放
     */
    public void destroyInit() {
        // Teardown order: scanning and the pending switch stop first. All handler work, including
        // the send chain and timeouts, is then cancelled before the gatt is closed.
        stopScanBluetooth();
        loadConnectBean = null;
        handler.removeCallbacksAndMessages(null);
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        isConnected = false;
        currConnectBean = null;
        cleanSendDataArrayList();
        // Reset by hand, because the cancelled send chain never reaches the empty poll that
        // normally clears it.
        isSending = false;
        deviceListBeans.clear();
        if (isReceiverRegistered) {
            context.unregisterReceiver(bluetoothStateReceiver);
            isReceiverRegistered = false;
        }
        // The next getInstance call builds a new manager with a fresh adapter and receiver.
        instance = null;
    }
}

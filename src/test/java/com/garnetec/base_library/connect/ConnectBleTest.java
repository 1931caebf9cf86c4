/*
 * Exercises Bluetooth scanning, connecting, frame sending and adapter state through
 * ConnectActivity and the BleManager singleton, against the test toy. open grants every permission
 * the screen needs, so no permission dialogs appear, then builds the activity and idles; tearDown
 * destroys it after each test. The helpers read the scan button label, open the device list
 * dialog, tap a row by address, and render a row to read its text. Found devices and the current
 * connection are read straight from the singleton.
 */
package com.garnetec.base_library.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garnetec.base_library.R;
import com.garnetec.base_library.connect.bean.BeYourLoverProductType;
import com.garnetec.base_library.connect.bean.DeviceBean;
import com.garnetec.base_library.connect.bean.ProductVerEnum;
import com.garnetec.base_library.connect.dialog.DeviceListDialog;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.toy.Toy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ConnectBleTest {

    /**
     * Kept so tearDown can take the activity through pause, stop and destroy. It stays null when a
     * test never opens the activity.
     */
    private ActivityController<ConnectActivity> controller;
    private ConnectActivity activity;

    private static void idle() {
        // Runs main-looper work due within 200 ms. Each step that waits on Bluetooth callbacks
        // uses it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private void open() {
        // Granted before the activity is built, so its startup already finds them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        controller = Robolectric.buildActivity(ConnectActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    private String label() {
        return ((TextView) activity.findViewById(R.id.scan_btn)).getText().toString();
    }

    private DeviceListDialog openList() {
        activity.findViewById(R.id.list_btn).performClick();
        idle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Searches from the last child back, so the most recently attached list dialog wins. The
        // test fails if none is attached.
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (decor.getChildAt(i) instanceof DeviceListDialog) return (DeviceListDialog) decor.getChildAt(i);
        }
        throw new AssertionError("no device list");
    }

    // Taps the row of the toy at this address.
    private void tap(DeviceListDialog dialog, String address) {
        ListView list = dialog.findViewById(R.id.device_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched by device address rather than position, so list order does not
            // matter. An unlisted address fails the test.
            if (((DeviceBean) list.getAdapter().getItem(i)).getDevice().getAddress().equals(address)) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("not listed: " + address);
    }

    private static String row(ListView list, int position, int id) {
        // Has the adapter build a fresh view for the position and reads one of its text views, as
        // the list would show it.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void scanButtonScansAndFindsTheToy() {
        open();
        // Installed after the activity opens, and found by the scan the button starts below.
        Toy.install(26);
        activity.findViewById(R.id.scan_btn).performClick();
        // While scanning, the button reads zzlj and the loading view is visible.
        assertEquals(activity.getString(R.string.zzlj), label());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.load_view).getVisibility());
        // The scan result is stored keyed by address and carries the toy's name, product code,
        // version, manufacturer and unique encoding.
        DeviceBean bean = BleManager.getInstance().deviceListBeans.get("AA:BB:CC:DD:EE:01");
        assertEquals("Garnetec Toy", bean.getDeviceName());
        assertEquals(26, bean.getProductCode());
        assertEquals(ProductVerEnum.PRODUCT_VER_2_0, bean.getProductVer());
        assertEquals(Toy.MANUFACTURER, bean.getManufacturer());
        assertEquals("123456789ABC", bean.getUniqueEncoding());

        // A second tap stops the scan and restores the kslj label.
        activity.findViewById(R.id.scan_btn).performClick();
        assertEquals(activity.getString(R.string.kslj), label());
        assertFalse(BleManager.getInstance().isScanningBLE());
    }

    @Test
    public void tapInTheListConnectsAndGoesHomeWithTheToysName() {
        // Installed before open, so the list already holds it when the dialog appears.
        Toy toy = Toy.install(26);
        open();
        DeviceListDialog dialog = openList();
        ListView list = dialog.findViewById(R.id.device_list);
        assertEquals("Garnetec Toy", row(list, 0, android.R.id.text1));
        tap(dialog, toy.address);
        // Once the tap has connected, the row's second line shows the connected text.
        assertEquals(activity.getString(R.string.ble_connected), row(list, 0, android.R.id.text2));
        BleManager bleManager = BleManager.getInstance();
        assertTrue(bleManager.isBleConnected());
        assertEquals(BeYourLoverProductType.CX492B, bleManager.currConnectBean.getBeYourLoverProductType());
        // Battery level and firmware version come from the toy during the connection.
        assertEquals(80, bleManager.getBattery());
        assertEquals(1.2f, bleManager.currConnectBean.getFirmwareVersion(), 0.001);
        assertEquals(activity.getString(R.string.ylj), label());

        // A successful connection starts HomeActivity from another package. That screen, built
        // from the same intent, shows the toy's name as its title.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.garnetec.beyourlover.home.HomeActivity", home.getComponent().getClassName());
        Activity homeActivity = Robolectric.buildActivity(com.garnetec.beyourlover.home.HomeActivity.class, home).setup().get();
        assertEquals("Garnetec Toy", ((TextView) homeActivity.findViewById(R.id.navi_title_txt)).getText().toString());
    }

    @Test
    public void framesReachTheToyAndDisconnectResetsTheLabel() {
        Toy toy = Toy.install(26);
        open();
        toy.connect();
        byte[] frame = {0x55, 0x03, 0x00, 0x00, 0x01, 0x05, 0x00};
        // The frame is queued, then sendScaleData is called. After idling, the last frame the toy
        // received must equal the queued one byte for byte.
        BleManager.getInstance().addSendDataArrayList(frame);
        BleManager.getInstance().sendScaleData(0.5f);
        idle();
        assertTrue(Arrays.equals(frame, toy.frames().get(toy.frames().size() - 1)));
        // Once this notification is handled, the current connection is marked as version 2.
        toy.notify(new byte[]{0x55, 0x02, 0x00, 0x00, 0x00, 0x01, 0x00});
        idle();
        assertTrue(BleManager.getInstance().currConnectBean.isV2_Connect());

        // A drop from the toy side clears the connection and resets the button label. It also
        // shows the lysqlj toast.
        toy.drop();
        idle();
        assertFalse(BleManager.getInstance().isBleConnected());
        assertEquals(activity.getString(R.string.kslj), label());
        assertEquals(activity.getString(R.string.lysqlj), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bluetoothOffAndOnShowsInTheStateText() {
        Toy.install(26);
        open();
        // The state text is found by tag and follows the adapter: off shows lyztwkq and stops
        // scanning, on shows lyztykq and scanning resumes.
        TextView state = activity.getWindow().getDecorView().findViewWithTag("ble_state_txt");
        Toy.bluetoothOff();
        idle();
        assertEquals(activity.getString(R.string.lyztwkq), state.getText().toString());
        assertFalse(BleManager.getInstance().isScanningBLE());
        Toy.bluetoothOn();
        idle();
        assertEquals(activity.getString(R.string.lyztykq), state.getText().toString());
        assertTrue(BleManager.getInstance().isScanningBLE());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void bluetoothStateTextIsShownClearOfTheHelpLink() {
        open();
        Toy.bluetoothOff();
        idle();
        // The fixed 360x640 dp screen keeps positions stable. The state text must begin below the
        // help link's bottom edge and end within the decor view.
        View help = activity.findViewById(R.id.connect_help), state = activity.findViewById(R.id.ble_state_txt);
        int[] helpAt = new int[2], stateAt = new int[2];
        help.getLocationInWindow(helpAt);
        state.getLocationInWindow(stateAt);
        assertTrue(stateAt[1] >= helpAt[1] + help.getHeight());
        assertTrue(stateAt[1] + state.getHeight() <= activity.getWindow().getDecorView().getHeight());
    }

    @Test
    public void unknownVersion2ToyIsRefused() {
        // A version-2.0 toy whose product code the app does not know.
        Toy toy = Toy.install("Other Toy", "AA:BB:CC:DD:EE:09", 99, Toy.VER_2_0, 0);
        open();
        DeviceListDialog dialog = openList();
        tap(dialog, toy.address);
        // The refusal happens before any GATT connection. None is stored, the toy stays
        // unconnected, the list closes and a tip dialog shows qsjzzxbb.
        assertNull(BleManager.getInstance().mBluetoothGatt);
        assertFalse(toy.isConnected());
        assertFalse(dialog.isShow());
        Dialog tip = ShadowDialog.getLatestDialog();
        // The tip's message is the first child of the dialog's content frame.
        TextView text = (TextView) ((ViewGroup) tip.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getString(R.string.qsjzzxbb), text.getText().toString());
    }

    @Test
    public void suctionToyWhoseNameIsNotCachedYetStillGetsItsType() {
        Toy toy = Toy.install("Garnetec Toy", "AA:BB:CC:DD:EE:01", 0xf7, Toy.VER_1_0, 0x20);
        // Clearing the name on the adapter's device record means the name cannot come from there,
        // yet the suction type must still be assigned.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(toy.address)).setName(null);
        toy.connect();
        assertEquals(BeYourLoverProductType.ZW156, BleManager.getInstance().currConnectBean.getBeYourLoverProductType());
    }

    @Test
    public void tapOnAnotherToySwitchesToIt() {
        Toy first = Toy.install(26);
        Toy second = Toy.install("Second Toy", "AA:BB:CC:DD:EE:02", 15, Toy.VER_2_0, 0);
        open();
        tap(openList(), first.address);
        assertTrue(first.isConnected());
        // Toasts are cleared so the count below covers only the switch.
        ShadowToast.reset();

        tap(openList(), second.address);
        BleManager bleManager = BleManager.getInstance();
        // Switching disconnects the first toy and connects the second. It leaves no pending
        // connection and shows no toast.
        assertFalse(first.isConnected());
        assertTrue(second.isConnected());
        assertEquals(second.address, bleManager.currConnectBean.getDevice().getAddress());
        assertEquals(BeYourLoverProductType.VX586BV2, bleManager.currConnectBean.getBeYourLoverProductType());
        assertNull(bleManager.getLoadConnectBean());
        assertEquals(0, ShadowToast.shownToastCount());
    }
}

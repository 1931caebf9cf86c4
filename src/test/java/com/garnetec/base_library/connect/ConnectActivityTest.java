/*
 * Drives ConnectActivity through its first-run notice, permission flows, help link and double-back
 * exit. The open helper builds the activity and idles for a second so delayed popups are attached.
 * The popup helper then reports which dialog is attached to the decor view at each step. The two
 * tests that first deal with the notice run under the zh-rCN qualifier.
 */
package com.garnetec.base_library.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garnetec.base_library.R;
import com.garnetec.base_library.connect.dialog.PhoneStateDialog;
import com.garnetec.base_library.connect.dialog.PrivateDialog;
import com.garnetec.base_library.pop.NotificationMsgPopup;
import com.garnetec.base_library.web.WebViewActivity;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConnectActivityTest {

    private static ConnectActivity open() {
        // Builds the activity through resume and idles the main looper for one second, so popups
        // posted with a delay are attached before the caller looks.
        ConnectActivity activity = Robolectric.buildActivity(ConnectActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /**
     * Returns the first direct child of the decor view that is a popup, or null when none is
     * attached.
     */
    private static BasePopupView popup(ConnectActivity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof BasePopupView) return (BasePopupView) decor.getChildAt(i);
        }
        return null;
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void firstRunNoticeAcceptedIsNotShownAgain() {
        ConnectActivity activity = open();
        BasePopupView notice = popup(activity);
        assertTrue(notice instanceof PrivateDialog);
        // Accepting the notice removes it and stores isFirst as true in the setting preferences.
        notice.findViewById(R.id.notice_ok_btn).performClick();
        assertNull(popup(activity));
        assertTrue(activity.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("isFirst", false));

        // A second activity reads the stored flag, so no notice appears.
        assertNull(popup(open()));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void deniedScanPermissionExplainsThenOffersSettings() {
        ConnectActivity activity = open();
        popup(activity).findViewById(R.id.notice_ok_btn).performClick();
        // With no Bluetooth permission granted, the list button requests the scan permissions and
        // shows an explanation popup while the request is pending.
        activity.findViewById(R.id.list_btn).performClick();
        assertEquals(ConnectActivity.REQUEST_SCAN_PERMISSION, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(popup(activity) instanceof NotificationMsgPopup);

        // With both permissions denied, the explanation is replaced by a confirm popup showing the
        // qxbjj text in the app's confirm colour.
        activity.onRequestPermissionsResult(ConnectActivity.REQUEST_SCAN_PERMISSION,
                new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        BasePopupView confirm = popup(activity);
        assertTrue(confirm instanceof ConfirmPopupView);
        assertEquals(activity.getString(R.string.qxbjj), ((TextView) confirm.findViewById(R.id.xpopup_content)).getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.popup_confirm_color), ((ConfirmPopupView) confirm).getConfirmTextView().getCurrentTextColor());
        ((ConfirmPopupView) confirm).getConfirmTextView().performClick();
        // Confirming opens the system settings screen and closes the popup.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(popup(activity));
    }

    @Test
    public void locationGrantedWithServicesOffShowsTheScanHint() {
        ConnectActivity activity = open();
        LocationManager location = activity.getSystemService(LocationManager.class);
        // Both location providers are turned off, so location services count as disabled.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // The result is fed in directly, while the shadow application itself still holds no
        // location permission.
        activity.onRequestPermissionsResult(ConnectActivity.REQUEST_LOCATION_PERMISSION,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        BasePopupView hint = popup(activity);
        assertTrue(hint instanceof PhoneStateDialog);
        // The location line is drawn in red (#dc0000) to mark the unmet need.
        assertEquals(Color.parseColor("#dc0000"), ((TextView) hint.findViewById(R.id.hint_local_txt)).getCurrentTextColor());

        // closing it handles the first unmet need: the permission is not really held, so it is asked for
        hint.findViewById(R.id.hint_close_img).performClick();
        assertNull(popup(activity));
        assertEquals(ConnectActivity.REQUEST_LOCATION_PERMISSION, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void helpOpensTheTutorialPage() {
        ConnectActivity activity = open();
        // The help link is found by its tag. It opens WebViewActivity with the help URL and the
        // syjc title as extras.
        activity.getWindow().getDecorView().findViewWithTag("connect_help").performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(activity.getString(R.string.help_url), intent.getStringExtra("Web_url"));
        assertEquals(activity.getString(R.string.syjc), intent.getStringExtra("Web_title"));
    }

    @Test
    public void backTwiceWithinTwoSecondsEndsTheApp() throws InterruptedException {
        ConnectActivity activity = open();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press only shows the zayctc toast.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(activity.getString(R.string.zayctc), ShadowToast.getTextOfLatestToast());
        // the window is measured with the wall clock
        Thread.sleep(2100);
        // Clearing toasts makes sure the next assert sees a toast from the second press, not the
        // first.
        ShadowToast.reset();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(activity.getString(R.string.zayctc), ShadowToast.getTextOfLatestToast());
        // More than two seconds have passed, so the second press starts a new window instead of
        // exiting.
        assertFalse(activity.isFinishing());

        SecurityManager previous = System.getSecurityManager();
        // The security manager turns System.exit into a SecurityException carrying the status, so
        // the test process survives. checkPermission is left empty so every other check passes.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        SecurityException exit = null;
        try {
            // This press falls within two seconds of the previous one, so the activity finishes
            // and exits with status 0.
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        } catch (SecurityException e) {
            exit = e;
        } finally {
            // The previous manager is restored whether or not the exception arrived.
            System.setSecurityManager(previous);
        }
        assertNotNull(exit);
        assertEquals("exit 0", exit.getMessage());
        assertTrue(activity.isFinishing());
    }
}

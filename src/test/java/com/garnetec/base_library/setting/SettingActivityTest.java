/*
 * Tests the settings screen against a local ApiServer started in setUp, and against an extra
 * HttpServer that answerAll creates when a test needs every request to get one fixed reply.
 * Logged-in cases call registerAndLogin first. A test then builds SettingActivity, reads the
 * SettingMode of each list row through rows, and checks visibility, toasts, started activities and
 * stored state. answerAll points the api_base_url preference at the extra server, and settleAfter
 * waits for that server's first reply and then idles the main looper so the response callback has
 * run before the assertions.
 */
package com.garnetec.base_library.setting;

import static com.garnetec.base_library.login.AccountTestTools.latestTip;
import static com.garnetec.base_library.login.AccountTestTools.registerAndLogin;
import static com.garnetec.base_library.login.AccountTestTools.startServer;
import static com.garnetec.base_library.login.AccountTestTools.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.ConnectActivity;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.feedback.ContactUsActivity;
import com.garnetec.base_library.login.EmailVerifyActivity;
import com.garnetec.base_library.login.LoginActivity;
import com.garnetec.base_library.login.LoginSettingActivity;
import com.garnetec.base_library.login.bean.IUser;
import com.garnetec.base_library.setting.adapter.SettingListAdapter;
import com.garnetec.base_library.setting.bean.SettingMode;
import com.garnetec.base_library.setting.dialog.ToysInfoNameDialog;
import com.garnetec.server.ApiServer;
import com.garnetec.toy.Toy;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private ApiServer api;
    /**
     * Holds the extra server from answerAll; it stays null in tests that never call it, and
     * tearDown then skips it.
     */
    private HttpServer other;

    @Before
    public void setUp() {
        api = startServer();
    }

    @After
    public void tearDown() {
        api.stop();
        if (other != null) other.stop(0);
    }

    /** Points the app at a server that answers every request with this body; returns its count of replies. */
    private AtomicInteger answerAll(String body) throws Exception {
        AtomicInteger replies = new AtomicInteger();
        // Port 0 makes the operating system pick a free port, and the real port is read back from
        // getAddress when the URL is built.
        other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The "/" context receives every path, so each request gets the same body whatever
        // endpoint it targets.
        other.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The declared length is the UTF-8 byte count rather than the character count, so it
            // matches the bytes written.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            // The count rises only after the body is written and the stream is closed, so a
            // positive count means a complete reply went out.
            replies.incrementAndGet();
        });
        other.start();
        // Stores this server's address as api_base_url, using commit so the value is written
        // before the screen under test is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
                .putString("api_base_url", "http://127.0.0.1:" + other.getAddress().getPort()).commit();
        return replies;
    }

    /** Waits for the first reply, then runs the main looper a while so its callback runs. */
    private static void settleAfter(AtomicInteger replies) {
        waitFor(() -> replies.get() > 0);
        // Idles for a fixed second, because a reply having been sent does not mean the app's
        // callback has already run on the main looper.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<SettingMode> rows(SettingActivity activity) {
        // Collects each adapter item's SettingMode in list order, which is the order the rows
        // appear on screen.
        SettingListAdapter adapter = (SettingListAdapter) ((ListView) activity.findViewById(R.id.help_list)).getAdapter();
        List<SettingMode> modes = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) modes.add(adapter.getItem(i).getSettingMode());
        return modes;
    }

    private static String nextStarted(SettingActivity activity) {
        // getNextStartedActivity consumes the intent, so consecutive calls see successive
        // launches.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void settingsFromConnectShowLoggedOutHeaderAndRows() {
        ConnectActivity connect = Robolectric.buildActivity(ConnectActivity.class).setup().get();
        connect.findViewById(R.id.set_btn).performClick();
        Intent intent = shadowOf(connect).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_btn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.verify_layout).getVisibility());
        // Logged out, the list has these eight rows in this order, so the clicks below at
        // positions 3 and 7 hit ContactUs and SETTING.
        assertEquals(Arrays.asList(SettingMode.DIAGNOSIS, SettingMode.FEEDBACK, SettingMode.VERSION, SettingMode.ContactUs,
                SettingMode.AGREEMENT, SettingMode.PRIVACY, SettingMode.ABOUT, SettingMode.SETTING), rows(activity));
        activity.findViewById(R.id.login_btn).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(activity));
        ListView list = activity.findViewById(R.id.help_list);
        shadowOf(list).performItemClick(3);
        assertEquals(ContactUsActivity.class.getName(), nextStarted(activity));
        shadowOf(list).performItemClick(7);
        assertEquals(LoginSettingActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void unknownSessionLogsOutAndOpensLogin() throws Exception {
        registerAndLogin(api, "ann@example.com");
        // Logs in again with "ended-session" in place of the session the server issued, keeping
        // the user info. Building the screen must then log out, show the dqdlysx toast and open
        // login.
        IUser.getInstance().login("ended-session", IUser.getInstance().getUserInfo());
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        waitFor(() -> !IUser.getInstance().isLogin());
        assertEquals(activity.getString(R.string.dqdlysx), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_btn).getVisibility());
        // Index 4 is AGREEMENT in the logged-out order checked in the first test.
        assertEquals(SettingMode.AGREEMENT, rows(activity).get(4));
    }

    @Test
    public void memberCheckErrorWithoutDataKeepsTheSession() throws Exception {
        registerAndLogin(api, "ann@example.com");
        // Every request gets code 500 with null data. The user must stay logged in, and the list
        // must still start with DIAGNOSIS.
        AtomicInteger replies = answerAll("{\"code\":500,\"message\":\"busy\",\"data\":null}");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settleAfter(replies);
        assertTrue(IUser.getInstance().isLogin());
        assertEquals(SettingMode.DIAGNOSIS, rows(activity).get(0));
    }

    @Test
    public void firmwareReplyThatIsNotJsonLeavesTheRowAsItWas() throws Exception {
        // a firmware row needs an OTA-capable toy, which the Svakom mode has (product 11)
        BaseApplication.isBeYourLoverMode = false;
        // Both mode flags are static, so the finally block restores them for later tests.
        BaseApplication.isSvakomMode = true;
        try {
            Toy.install(11).connect();
            // Every request gets an HTML body where JSON is expected, and the FIRMWARE row must
            // not be marked for update.
            AtomicInteger replies = answerAll("<html>502 Bad Gateway</html>");
            SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
            assertTrue(rows(activity).contains(SettingMode.FIRMWARE));
            settleAfter(replies);
            // The FIRMWARE row is looked up by its mode rather than a fixed index, so the check
            // holds wherever the row sits.
            assertFalse(((SettingListAdapter) ((ListView) activity.findViewById(R.id.help_list)).getAdapter())
                    .getItem(rows(activity).indexOf(SettingMode.FIRMWARE)).isShowUpdata());
        } finally {
            BaseApplication.isSvakomMode = false;
            BaseApplication.isBeYourLoverMode = true;
        }
    }

    @Test
    public void emailCodeWrongIsRefusedRightIsAccepted() throws Exception {
        registerAndLogin(api, "ann@example.com");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.verify_layout).getVisibility());
        // the user has no photo: the default avatar shows (not a failed Glide load of "")
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle();
        // The drawable is checked only after a second of idling, so any image load posted to the
        // main looper has had time to finish.
        assertNotNull(((ImageView) activity.findViewById(R.id.user_logo)).getDrawable());
        activity.findViewById(R.id.verify_btn).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EmailVerifyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("ann@example.com", intent.getStringExtra("emailStr"));
        // api.mailedCode returns the code the local server mailed to this address.
        String code = api.mailedCode("ann@example.com");
        assertNotNull(code);

        EmailVerifyActivity verify = Robolectric.buildActivity(EmailVerifyActivity.class, intent).setup().get();
        EditText codeEdit = verify.findViewById(R.id.verify_code_edit);
        // Enters a six-digit code that cannot match: 000001 if the mailed code is 000000,
        // otherwise 000000, so the first submit is always wrong.
        codeEdit.setText(code.equals("000000") ? "000001" : "000000");
        verify.findViewById(R.id.verify_submit_btn).performClick();
        waitFor(() -> latestTip().contains("wrong verification code"));
        assertFalse(IUser.getInstance().getUserInfo().getVerifyEmail());
        // A wrong code leaves the email unverified and the verify screen open. The correct code
        // then finishes the screen, and the settings screen hides its verify row.
        assertFalse(verify.isFinishing());

        codeEdit.setText(code);
        verify.findViewById(R.id.verify_submit_btn).performClick();
        waitFor(verify::isFinishing);
        assertTrue(IUser.getInstance().getUserInfo().getVerifyEmail());
        assertEquals(View.GONE, activity.findViewById(R.id.verify_layout).getVisibility());
    }

    @Test
    public void renamingTheConnectedToy() throws Exception {
        Toy toy = Toy.install(26).connect();
        registerAndLogin(api, "ann@example.com");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(SettingMode.TOYS_INFO, rows(activity).get(1));
        ListView list = activity.findViewById(R.id.help_list);
        // populateItems lays out the row views so that getChildAt can reach them. Before renaming,
        // the toy row at index 1 shows its new marker.
        shadowOf(list).populateItems();
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.setting_new).getVisibility());

        shadowOf(list).performItemClick(1);
        ToysInfoNameDialog dialog = (ToysInfoNameDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.toy_name_edit)).setText("Bedside");
        // Confirming must store the name under the toy's address in customNameBeans, rename the
        // connected device and set isHiddenNewImg.
        dialog.findViewById(R.id.toy_name_confirm).performClick();

        assertEquals("Bedside", BaseApplication.customNameBeans.get(toy.address));
        assertEquals("Bedside", BleManager.getInstance().currConnectBean.getDeviceName());
        assertTrue(activity.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("isHiddenNewImg", false));
        // The rows are laid out again so the toy row shows the new name and the marker is gone.
        shadowOf(list).populateItems();
        assertEquals("Bedside", ((TextView) list.getChildAt(1).findViewById(R.id.setting_content)).getText().toString());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.setting_new).getVisibility());
    }
}

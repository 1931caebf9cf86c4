/*
 * Drives the account screens for a freshly registered, logged-in user against a local API server
 * that is started for each test and stopped after it. It checks that edits reach the server:
 * nickname and sex on the user info screen, a password change, closing the account, and the device
 * report sent when a toy connects. Replies arrive off the main thread, so results are awaited with
 * waitFor rather than asserted straight after a click.
 */
package com.garnetec.base_library.login;

import static com.garnetec.base_library.login.AccountTestTools.latestTip;
import static com.garnetec.base_library.login.AccountTestTools.registerAndLogin;
import static com.garnetec.base_library.login.AccountTestTools.startServer;
import static com.garnetec.base_library.login.AccountTestTools.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garnetec.base_library.R;
import com.garnetec.base_library.connect.ConnectActivity;
import com.garnetec.base_library.login.bean.IUser;
import com.garnetec.server.ApiServer;
import com.garnetec.toy.Toy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private ApiServer api;

    @Before
    public void setUp() {
        api = startServer();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private static View popup(Activity activity, int id) {
        // Idling lets the popup opened by the previous click be shown before its views are looked
        // up in the activity's decor view.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getWindow().getDecorView().findViewById(id);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void userInfoChangesAreSavedOnTheServer() throws Exception {
        String token = registerAndLogin(api, "eve@example.com");
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        TextView nick = activity.findViewById(R.id.nick_show_txt);
        assertEquals("Ann", nick.getText().toString());

        ((View) nick.getParent()).performClick();
        ((EditText) popup(activity, R.id.xpopup_input)).setText("Eve");
        popup(activity, R.id.xpopup_confirm).performClick();
        // The registration nickname differs from "Eve", so both waits time out unless the edit is
        // saved on the server and then shown in the label.
        waitFor(() -> "Eve".equals(api.userOfToken(token).nickname));
        waitFor(() -> "Eve".equals(nick.getText().toString()));

        ((View) activity.findViewById(R.id.sex_txt).getParent()).performClick();
        ((ViewGroup) popup(activity, R.id.xpopup_items)).getChildAt(1).performClick();
        waitFor(() -> IUser.getInstance().getUserInfo().getSex() == 2);
        assertEquals(activity.getString(R.string.acc_female), ((TextView) activity.findViewById(R.id.sex_txt)).getText().toString());
    }

    @Test
    public void passwordChangeNeedsMatchingEntries() throws Exception {
        String token = registerAndLogin(api, "fay@example.com");
        ChangePswActivity activity = Robolectric.buildActivity(ChangePswActivity.class).setup().get();
        type(activity, R.id.psw_old_edit, "secret1");
        type(activity, R.id.psw_new_edit, "secret2");
        type(activity, R.id.psw_confirm_edit, "secret3");
        activity.findViewById(R.id.psw_submit_btn).performClick();
        // The new and confirm entries differ, so the mismatch tip is expected; secret1 is the
        // password that registerAndLogin registers.
        assertEquals(activity.getString(R.string.acc_psw_differ), latestTip());

        type(activity, R.id.psw_confirm_edit, "secret2");
        activity.findViewById(R.id.psw_submit_btn).performClick();
        // Once the entries match, the screen finishes and the server's record holds the new
        // password.
        waitFor(activity::isFinishing);
        assertEquals("secret2", api.userOfToken(token).password);
    }

    @Test
    public void closingTheAccountRemovesItAndLogsOut() throws Exception {
        String token = registerAndLogin(api, "gil@example.com");
        SignOutActivity activity = Robolectric.buildActivity(SignOutActivity.class).setup().get();
        activity.findViewById(R.id.sign_out_btn).performClick();
        popup(activity, R.id.xpopup_confirm).performClick();

        waitFor(() -> !IUser.getInstance().isLogin());
        // The account is removed on the server, so its token no longer resolves to a user.
        assertNull(api.userOfToken(token));
        // An activity start recorded on the Application is how the app's relaunch after closing
        // the account is observed.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void connectedToyIsReportedWhenLoggedIn() throws Exception {
        registerAndLogin(api, "hal@example.com");
        Robolectric.buildActivity(ConnectActivity.class).setup();
        Toy toy = Toy.install(26).connect();
        // The report is matched by its kind and by the toy's own address in its mac field.
        waitFor(() -> api.reports.stream().anyMatch(r -> "connect-device".equals(r.get("kind")) && toy.address.equals(r.get("mac"))));
    }
}

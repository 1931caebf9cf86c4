/*
 * Takes one account through registration from the settings screen and checks how settings changes
 * once logged in. It then logs out and logs in again, first with a wrong password and then with
 * the right one, all against a local API server started for each test.
 */
package com.garnetec.base_library.login;

import static com.garnetec.base_library.login.AccountTestTools.latestTip;
import static com.garnetec.base_library.login.AccountTestTools.startServer;
import static com.garnetec.base_library.login.AccountTestTools.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garnetec.base_library.R;
import com.garnetec.base_library.login.bean.IUser;
import com.garnetec.base_library.setting.SettingActivity;
import com.garnetec.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private ApiServer api;

    @Before
    public void setUp() {
        api = startServer();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /**
     * Fills only the email and password fields and leaves the other fields as they are.
     */
    private static void fill(LoginActivity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.login_email_edit)).setText(email);
        ((EditText) activity.findViewById(R.id.login_password_edit)).setText(password);
    }

    @Test
    public void registerFromSettingsShowsTheHeaderThenLogsInAgain() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.login_btn).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        LoginActivity register = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // The switch button turns the form to registration, which also reads the nickname field.
        register.findViewById(R.id.login_switch_btn).performClick();
        fill(register, "cleo@example.com", "secret1");
        ((EditText) register.findViewById(R.id.login_nickname_edit)).setText("Cleo");
        register.findViewById(R.id.login_submit_btn).performClick();
        waitFor(register::isFinishing);

        assertTrue(IUser.getInstance().isLogin());
        // The settings instance built before registration is checked again, so it must show the
        // new user without being rebuilt.
        assertEquals("Cleo", ((TextView) settings.findViewById(R.id.user_name)).getText().toString());
        assertEquals("cleo@example.com", ((TextView) settings.findViewById(R.id.user_email)).getText().toString());
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.login_btn).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.verify_layout).getVisibility());
        assertEquals(6, ((ListView) settings.findViewById(R.id.help_list)).getAdapter().getCount());
        settings.findViewById(R.id.round_login_layout).performClick();
        assertEquals(UserInfoActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Waits until the server has recorded an app-open report from this flow.
        waitFor(() -> api.reports.stream().anyMatch(r -> r.get("kind").equals("app-open")));

        IUser.getInstance().loginOut();
        // After the session is cleared, a new login screen is built directly, with no intent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fill(login, "cleo@example.com", "wrong-password");
        login.findViewById(R.id.login_submit_btn).performClick();
        // latestTip reads the newest dialog, so this wait passes once the rejection tip is shown.
        waitFor(() -> latestTip().contains("wrong email or password"));
        assertFalse(IUser.getInstance().isLogin());

        fill(login, "cleo@example.com", "secret1");
        login.findViewById(R.id.login_submit_btn).performClick();
        waitFor(login::isFinishing);
        // The nickname given at registration must come back on the logged-in user.
        assertEquals("Cleo", IUser.getInstance().getUserInfo().getNickname());
    }
}

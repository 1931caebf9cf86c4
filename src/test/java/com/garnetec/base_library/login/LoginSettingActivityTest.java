/*
 * Checks the logged-in settings screen in two ways. Logging out through its confirm popup must end
 * the server session, clear saved custom toy names and relaunch the app. The keep-screen-on switch
 * must be stored in preferences and restored when the Application starts again.
 */
package com.garnetec.base_library.login;

import static com.garnetec.base_library.login.AccountTestTools.registerAndLogin;
import static com.garnetec.base_library.login.AccountTestTools.startServer;
import static com.garnetec.base_library.login.AccountTestTools.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.appcompat.widget.SwitchCompat;

import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.login.bean.IUser;
import com.garnetec.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginSettingActivityTest {

    private ApiServer api;

    @Before
    public void setUp() {
        api = startServer();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void logOutEndsTheSessionAndRelaunches() throws Exception {
        String token = registerAndLogin(api, "dora@example.com");
        // A custom toy name is saved first, so the test can see logout empty the map.
        BaseApplication.customNameBeans.put("AA:BB:CC:DD:EE:01", "Mine");
        LoginSettingActivity activity = Robolectric.buildActivity(LoginSettingActivity.class).setup().get();
        activity.findViewById(R.id.login_out).performClick();
        // Idling lets the confirm popup be shown before its button is looked up in the decor view.
        shadowOf(Looper.getMainLooper()).idle();
        activity.getWindow().getDecorView().findViewById(R.id.xpopup_confirm).performClick();

        waitFor(() -> !IUser.getInstance().isLogin());
        assertNull(api.userOfToken(token));
        assertTrue(BaseApplication.customNameBeans.isEmpty());
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void keepScreenOnIsSavedAndReadBackAtStart() {
        LoginSettingActivity activity = Robolectric.buildActivity(LoginSettingActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        // Populating the list creates its rows as children, so the switch in row 1 can be found.
        shadowOf(list).populateItems();
        SwitchCompat screenSwitch = list.getChildAt(1).findViewById(R.id.switch_compat);
        // The switch starts unchecked; clicking it must write isKEEP_SCREEN_ON as true to the
        // setting preferences.
        assertFalse(screenSwitch.isChecked());
        screenSwitch.performClick();
        assertTrue(activity.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("isKEEP_SCREEN_ON", false));

        // The static flag is reset and the Application's onCreate runs again, so the checked
        // switch and the window flag below can only come from the saved preference.
        BaseApplication.isKEEP_SCREEN_ON = false;
        RuntimeEnvironment.getApplication().onCreate();
        LoginSettingActivity again = Robolectric.buildActivity(LoginSettingActivity.class).setup().get();
        ListView againList = again.findViewById(R.id.list_view);
        shadowOf(againList).populateItems();
        assertTrue(((SwitchCompat) againList.getChildAt(1).findViewById(R.id.switch_compat)).isChecked());
        // The rebuilt screen must also apply the setting to its window as FLAG_KEEP_SCREEN_ON.
        assertTrue((again.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }
}

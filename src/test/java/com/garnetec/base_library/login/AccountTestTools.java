package com.garnetec.base_library.login;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.login.bean.IUser;
import com.garnetec.base_library.login.bean.UserInfoBean;
import com.garnetec.server.ApiServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Account tests: the API replacement on a free port with the app pointed at it.
 */
public class AccountTestTools {

    /** Starts the server, points the app's "api_base_url" setting at it, starts logged out. */
    public static ApiServer startServer() {
        ApiServer api = ApiServer.start(0);
        // utilcode keeps the first test's Application; AppUtils.relaunchApp starts through it
        Utils.init(RuntimeEnvironment.getApplication());
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE)
                .edit().putString("api_base_url", api.getBaseUrl()).commit();
        IUser.getInstance().loginOut();
        BaseApplication.customNameBeans.clear();
        return api;
    }

    /** Runs the main looper until the condition holds (replies arrive on okhttp's threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Registers a user on the server and logs the app in with that session; returns the token. */
    public static String registerAndLogin(ApiServer api, String email) throws Exception {
        FormBody body = new FormBody.Builder().add("email", email).add("password", "secret1").add("nickname", "Ann").build();
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(api.getBaseUrl() + "/authentication/api/v1/client/register").post(body).build()).execute()) {
            JsonObject data = new Gson().fromJson(response.body().string(), JsonObject.class).getAsJsonObject("data");
            String token = data.get("token").getAsString();
            IUser.getInstance().login(token, new Gson().fromJson(data.get("member"), UserInfoBean.DataBean.class));
            return token;
        }
    }

    /** Text of the latest tip (TipsHubManager shows a dialog holding one TextView), or "". */
    public static String latestTip() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null) return "";
        View content = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        return content instanceof TextView ? ((TextView) content).getText().toString() : "";
    }
}

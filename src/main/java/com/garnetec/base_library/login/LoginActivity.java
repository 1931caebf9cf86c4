/*
 * One screen serves both login and registration. A toggle shows the nickname field and relabels
 * the buttons, and submit posts the email and password (plus the nickname when registering) to the
 * matching authentication endpoint. A 200 reply is parsed into the nested LoginBean, whose token
 * and member are handed to IUser.login. A login or register success event is then posted before
 * the screen closes.
 */
package com.garnetec.base_library.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.garnetec.base_library.R;
import com.garnetec.base_library.login.bean.IUser;
import com.garnetec.base_library.login.bean.UserInfoBean;
import com.garnetec.base_library.login.event.LoginEnum;
import com.garnetec.base_library.login.event.LoginEvent;
import com.garnetec.base_library.login.network.NetworkManager;
import com.garnetec.base_library.login.network.NetworkStateChangeListener;
import com.garnetec.base_library.login.network.NetworkTypeEnum;
import com.garnetec.base_library.login.views.LoginLoadingView;
import com.garnetec.base_library.views.TipHubMode;
import com.garnetec.base_library.views.TipsHubManager;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;

/**
 * Log in, or register a new account, with email and password.
 */
public class LoginActivity extends LoginBackActivity {

    private EditText emailEdit, passwordEdit, nicknameEdit;
    private TextView submitBtn, switchBtn;
    /**
     * False at start, so the screen opens in login mode. Only the switch button flips it.
     */
    private boolean isRegister;

    @Override
    public int getTitleRes() {
        return R.string.acc_login;
    }

    @Override
    public View getBindRootView() {
        return getLayoutInflater().inflate(R.layout.login_activity_login, null);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        emailEdit = findViewById(R.id.login_email_edit);
        passwordEdit = findViewById(R.id.login_password_edit);
        nicknameEdit = findViewById(R.id.login_nickname_edit);
        submitBtn = findViewById(R.id.login_submit_btn);
        switchBtn = findViewById(R.id.login_switch_btn);
        // Each tap flips the mode and updates three views together, so the nickname field, the
        // submit label and the switch label all follow isRegister.
        switchBtn.setOnClickListener(v -> {
            isRegister = !isRegister;
            nicknameEdit.setVisibility(isRegister ? View.VISIBLE : View.GONE);
            submitBtn.setText(isRegister ? R.string.acc_register : R.string.acc_login);
            switchBtn.setText(isRegister ? R.string.acc_to_login : R.string.acc_to_register);
        });
        submitBtn.setOnClickListener(v -> submit());
    }

    private void submit() {
        String email = emailEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        // The email is trimmed but the password is taken as typed, so spaces in or around it
        // count. If either one is empty, a hint is shown and no request is sent.
        if (email.isEmpty() || password.isEmpty()) {
            TipsHubManager.ShowTipsHub(this, TipHubMode.Hub_Info, getString(R.string.acc_input_account));
            return;
        }
        FormBody.Builder builder = new FormBody.Builder().add("email", email).add("password", password);
        // The nickname is added only in register mode, and it may be an empty string.
        if (isRegister) builder.add("nickname", nicknameEdit.getText().toString().trim());
        // Copies the mode at send time, so the endpoint and the success event both come from the
        // same value even if isRegister changes before the reply.
        boolean register = isRegister;
        LoginLoadingView.ShowLoginLoadingView(this);
        NetworkManager.getInstance().requestNetwork(builder.build(), register ? "/authentication/api/v1/client/register" : "/authentication/api/v1/client/login",
                NetworkTypeEnum.NetworkType_Post, new NetworkStateChangeListener() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LoginLoadingView.DismissLoadingView();
                        TipsHubManager.ShowTipsHub(LoginActivity.this, TipHubMode.Hub_Failure, getString(R.string.wlycqjcwl));
                    }

                    @Override
                    public void onSuccess(Call call, String json) {
                        LoginLoadingView.DismissLoadingView();
                        LoginBean loginBean = GsonUtils.fromJson(json, LoginBean.class);
                        // On 200 the token and the user are stored together. The event then tells
                        // listeners whether this was a login or a new registration.
                        if (loginBean.code == 200) {
                            IUser.getInstance().login(loginBean.data.token, loginBean.data.member);
                            EventBus.getDefault().post(new LoginEvent(register ? LoginEnum.UserEvent_RegisterSuccess : LoginEnum.UserEvent_LoginSuccess));
                            finish();
                        } else {
                            // Any other code shows the server's message and leaves the fields as
                            // typed for another try.
                            TipsHubManager.ShowTipsHub(LoginActivity.this, TipHubMode.Hub_Failure, loginBean.message);
                        }
                    }
                });
    }

    /**
     * Reply of login and register: the session token and the user.
     */
    private static class LoginBean {
        /**
         * The field names match the reply's JSON keys for Gson: code, message and data, where data
         * holds token and member.
         */
        int code;
        String message;
        Data data;

        private static class Data {
            String token;
            UserInfoBean.DataBean member;
        }
    }
}

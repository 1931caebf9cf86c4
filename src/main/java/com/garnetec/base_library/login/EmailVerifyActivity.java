/*
 * Lets the user type the code that was emailed and sends it, together with the email address, as a
 * form POST to the verify-email endpoint. The loading spinner shows until the reply arrives. The
 * reply is parsed as a UserInfoBean. On code 200 the returned user replaces the stored one, a
 * refresh event is posted and the screen closes. A 401 ends the session instead.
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
 * Entry of the code that the server mailed to the address in extra "emailStr".
 */
public class EmailVerifyActivity extends LoginBackActivity {

    private String emailStr;
    private EditText codeEdit;

    @Override
    public int getTitleRes() {
        return R.string.acc_email_verify;
    }

    @Override
    public View getBindRootView() {
        return getLayoutInflater().inflate(R.layout.login_activity_email_verify, null);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // Read once here and reused both in the prompt text and in every verify request.
        emailStr = getIntent().getStringExtra("emailStr");
        ((TextView) findViewById(R.id.verify_email_txt)).setText(getString(R.string.acc_code_sent, emailStr));
        codeEdit = findViewById(R.id.verify_code_edit);
        findViewById(R.id.verify_submit_btn).setOnClickListener(v -> verify());
    }

    private void verify() {
        // The code is trimmed, so spaces typed around it are not sent. An empty code is not
        // checked here and goes out as an empty field.
        FormBody body = new FormBody.Builder().add("email", emailStr).add("code", codeEdit.getText().toString().trim()).build();
        // Both callbacks below dismiss this spinner before doing anything else.
        LoginLoadingView.ShowLoginLoadingView(this);
        NetworkManager.getInstance().requestNetwork(body, "/client/api/v1/member/verify-email", NetworkTypeEnum.NetworkType_Post, new NetworkStateChangeListener() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoginLoadingView.DismissLoadingView();
                TipsHubManager.ShowTipsHub(EmailVerifyActivity.this, TipHubMode.Hub_Failure, getString(R.string.wlycqjcwl));
            }

            @Override
            public void onSuccess(Call call, String json) {
                LoginLoadingView.DismissLoadingView();
                UserInfoBean infoBean = GsonUtils.fromJson(json, UserInfoBean.class);
                // On 200 the reply's user is saved through IUser, listeners are told to refresh,
                // and the screen closes after the success tip.
                if (infoBean.getCode() == 200) {
                    IUser.getInstance().setUserInfo(infoBean.getData());
                    EventBus.getDefault().post(new LoginEvent(LoginEnum.UserEvent_RefreshData));
                    TipsHubManager.ShowTipsHub(EmailVerifyActivity.this, TipHubMode.Hub_Success, getString(R.string.acc_verified));
                    finish();
                } else if (infoBean.getCode() == 401) {
                    IUser.getInstance().loginOut();
                    EventBus.getDefault().post(new LoginEvent(LoginEnum.UserEvent_LoginLose));
                    finish();
                } else {
                    // Any other code shows the server's message and keeps the screen open for
                    // another try.
                    TipsHubManager.ShowTipsHub(EmailVerifyActivity.this, TipHubMode.Hub_Failure, infoBean.getMessage());
                }
            }
        });
    }
}

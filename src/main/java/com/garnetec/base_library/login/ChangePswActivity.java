/*
 * Checks that the new password was typed the same way twice, then posts the old and new passwords
 * as a form to the change-password endpoint through NetworkManager. A loading view covers the
 * request until either callback. The reply, parsed as StateBean, decides between closing with a
 * success tip and showing the server's message.
 */
package com.garnetec.base_library.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.GsonUtils;
import com.garnetec.base_library.R;
import com.garnetec.base_library.diagnosis.bean.StateBean;
import com.garnetec.base_library.login.network.NetworkManager;
import com.garnetec.base_library.login.network.NetworkStateChangeListener;
import com.garnetec.base_library.login.network.NetworkTypeEnum;
import com.garnetec.base_library.login.views.LoginLoadingView;
import com.garnetec.base_library.views.TipHubMode;
import com.garnetec.base_library.views.TipsHubManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;

/**
 * Change of the login password: current password, new password twice.
 */
public class ChangePswActivity extends LoginBackActivity {

    private EditText oldEdit, newEdit, confirmEdit;

    @Override
    public int getTitleRes() {
        return R.string.dlmm;
    }

    @Override
    public View getBindRootView() {
        return getLayoutInflater().inflate(R.layout.login_activity_change_psw, null);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        oldEdit = findViewById(R.id.psw_old_edit);
        newEdit = findViewById(R.id.psw_new_edit);
        confirmEdit = findViewById(R.id.psw_confirm_edit);
        findViewById(R.id.psw_submit_btn).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Passwords are not trimmed, so spaces count. Only the new and confirm fields are
        // compared, and two empty fields match and are sent.
        String newPsw = newEdit.getText().toString();
        if (!newPsw.equals(confirmEdit.getText().toString())) {
            TipsHubManager.ShowTipsHub(this, TipHubMode.Hub_Info, getString(R.string.acc_psw_differ));
            return;
        }
        // The confirm value is not sent; the server gets only oldPassword and newPassword.
        FormBody body = new FormBody.Builder().add("oldPassword", oldEdit.getText().toString()).add("newPassword", newPsw).build();
        LoginLoadingView.ShowLoginLoadingView(this);
        NetworkManager.getInstance().requestNetwork(body, "/authentication/api/v1/client/change-password", NetworkTypeEnum.NetworkType_Post, new NetworkStateChangeListener() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Dismissing first in both callbacks closes the loading view whatever the outcome.
                LoginLoadingView.DismissLoadingView();
                TipsHubManager.ShowTipsHub(ChangePswActivity.this, TipHubMode.Hub_Failure, getString(R.string.wlycqjcwl));
            }

            @Override
            public void onSuccess(Call call, String json) {
                LoginLoadingView.DismissLoadingView();
                StateBean stateBean = GsonUtils.fromJson(json, StateBean.class);
                // Code 200 is the only success. Any other code keeps the screen open with the
                // server's message, so the user can correct the input and retry.
                if (stateBean.getCode() == 200) {
                    TipsHubManager.ShowTipsHub(ChangePswActivity.this, TipHubMode.Hub_Success, getString(R.string.acc_psw_changed));
                    finish();
                } else {
                    TipsHubManager.ShowTipsHub(ChangePswActivity.this, TipHubMode.Hub_Failure, stateBean.getMessage());
                }
            }
        });
    }
}

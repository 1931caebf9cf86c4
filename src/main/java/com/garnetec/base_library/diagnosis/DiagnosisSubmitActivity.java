/*
 * Collects a problem text and a contact, prefilled with the logged-in user's email, and posts them
 * as a form to the feedback endpoint through NetworkManager. A loading view covers the screen from
 * the send until either callback. The reply is parsed as StateBean to decide between closing with
 * a success tip and showing the server's message.
 */
package com.garnetec.base_library.diagnosis;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.garnetec.base_library.R;
import com.garnetec.base_library.diagnosis.bean.StateBean;
import com.garnetec.base_library.login.LoginBackActivity;
import com.garnetec.base_library.login.bean.IUser;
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
 * Feedback form: the problem and a contact address, sent with the app, phone and toy details.
 */
public class DiagnosisSubmitActivity extends LoginBackActivity {

    private EditText contentEdit, contactEdit;

    @Override
    public int getTitleRes() {
        return R.string.fankui;
    }

    @Override
    public View getBindRootView() {
        return getLayoutInflater().inflate(R.layout.diagnosis_activity_submit, null);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        contentEdit = findViewById(R.id.feedback_content_edit);
        contactEdit = findViewById(R.id.feedback_contact_edit);
        // Only a logged-in user gets the prefill. Otherwise the contact field keeps whatever the
        // layout gives it and may be sent empty.
        if (IUser.getInstance().isLogin()) contactEdit.setText(IUser.getInstance().getUserInfo().getEmail());
        findViewById(R.id.feedback_submit_btn).setOnClickListener(v -> submit());
    }

    private void submit() {
        String content = contentEdit.getText().toString().trim();
        // Content is trimmed first, so text of spaces alone counts as empty. In that case only a
        // hint is shown and nothing is sent.
        if (content.isEmpty()) {
            TipsHubManager.ShowTipsHub(this, TipHubMode.Hub_Info, getString(R.string.acc_feedback_hint));
            return;
        }
        // Besides the two fields, the form carries the app version name and a phone line of
        // manufacturer, model and Android release. It also carries the connected device's name, or
        // an empty string when no toy is connected.
        FormBody body = new FormBody.Builder()
                .add("content", content)
                .add("contact", contactEdit.getText().toString().trim())
                .add("appVersion", AppUtils.getAppVersionName())
                .add("phone", Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE)
                .add("device", bleManager.isBleConnected() ? bleManager.currConnectBean.getDeviceName() : "")
                .build();
        // Both callbacks dismiss this loading view first, so it closes on a network failure as
        // well as on any reply.
        LoginLoadingView.ShowLoginLoadingView(this);
        NetworkManager.getInstance().requestNetwork(body, "/client/api/v1/feedback", NetworkTypeEnum.NetworkType_Post, new NetworkStateChangeListener() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoginLoadingView.DismissLoadingView();
                TipsHubManager.ShowTipsHub(DiagnosisSubmitActivity.this, TipHubMode.Hub_Failure, getString(R.string.wlycqjcwl));
            }

            @Override
            public void onSuccess(Call call, String json) {
                LoginLoadingView.DismissLoadingView();
                StateBean stateBean = GsonUtils.fromJson(json, StateBean.class);
                // Only code 200 counts as sent and closes the form. Any other code keeps the input
                // and shows the message the server returned.
                if (stateBean.getCode() == 200) {
                    TipsHubManager.ShowTipsHub(DiagnosisSubmitActivity.this, TipHubMode.Hub_Success, getString(R.string.acc_feedback_sent));
                    finish();
                } else {
                    TipsHubManager.ShowTipsHub(DiagnosisSubmitActivity.this, TipHubMode.Hub_Failure, stateBean.getMessage());
                }
            }
        });
    }
}

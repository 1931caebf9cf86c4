/*
 * Deletes the account after a confirmation. The button opens an XPopup confirm dialog whose
 * confirm action sends a DELETE to the member endpoint. On a 200 reply the cached custom names and
 * the stored session are cleared and the app is relaunched. Other codes and network errors only
 * show a tip.
 */
package com.garnetec.base_library.login;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.diagnosis.bean.StateBean;
import com.garnetec.base_library.login.bean.IUser;
import com.garnetec.base_library.login.network.NetworkManager;
import com.garnetec.base_library.login.network.NetworkStateChangeListener;
import com.garnetec.base_library.login.network.NetworkTypeEnum;
import com.garnetec.base_library.login.tools.LoginOutXPopupCallback;
import com.garnetec.base_library.login.views.LoginLoadingView;
import com.garnetec.base_library.views.TipHubMode;
import com.garnetec.base_library.views.TipsHubManager;
import com.lxj.xpopup.XPopup;

import java.io.IOException;

import okhttp3.Call;

/**
 * Closes the account on the server, then leaves like a log out.
 */
public class SignOutActivity extends LoginBackActivity {

    @Override
    public int getTitleRes() {
        return R.string.zhzx;
    }

    @Override
    public View getBindRootView() {
        return getLayoutInflater().inflate(R.layout.login_activity_sign_out, null);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // The confirm dialog has an empty title. The cancel button has no listener and only closes
        // the popup, while LoginOutXPopupCallback colours the confirm button.
        findViewById(R.id.sign_out_btn).setOnClickListener(v -> new XPopup.Builder(this).isDestroyOnDismiss(true)
                .setPopupCallback(new LoginOutXPopupCallback())
                .asConfirm("", getString(R.string.acc_close_confirm), getString(R.string.qx), getString(R.string.zhzx), this::signOut, null, false).show());
    }

    private void signOut() {
        LoginLoadingView.ShowLoginLoadingView(this);
        // No body is given here; NetworkManager turns the null into an empty form body for the
        // DELETE.
        NetworkManager.getInstance().requestNetwork(null, "/client/api/v1/member", NetworkTypeEnum.NetworkType_Delete, new NetworkStateChangeListener() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoginLoadingView.DismissLoadingView();
                TipsHubManager.ShowTipsHub(SignOutActivity.this, TipHubMode.Hub_Failure, getString(R.string.wlycqjcwl));
            }

            @Override
            public void onSuccess(Call call, String json) {
                LoginLoadingView.DismissLoadingView();
                StateBean stateBean = GsonUtils.fromJson(json, StateBean.class);
                if (stateBean.getCode() == 200) {
                    // Local data is wiped before relaunchApp, so the restarted app reads no token
                    // and starts logged out with no cached names.
                    BaseApplication.customNameBeans.clear();
                    IUser.getInstance().loginOut();
                    AppUtils.relaunchApp();
                } else {
                    // On any failure the session stays stored and the user remains on this screen.
                    TipsHubManager.ShowTipsHub(SignOutActivity.this, TipHubMode.Hub_Failure, stateBean.getMessage());
                }
            }
        });
    }
}

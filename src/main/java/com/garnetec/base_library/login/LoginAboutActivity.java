/*
 * Shows the app name with its version, and opens the terms and privacy pages in WebViewActivity.
 * Each page's URL and title come from string resources.
 */
package com.garnetec.base_library.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.garnetec.base_library.R;
import com.garnetec.base_library.web.WebViewActivity;

/**
 * About the app for a logged-in user: version, terms and privacy pages.
 */
public class LoginAboutActivity extends LoginBackActivity {

    @Override
    public int getTitleRes() {
        return R.string.guanYu;
    }

    @Override
    public View getBindRootView() {
        return getLayoutInflater().inflate(R.layout.login_activity_about, null);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.about_version_txt)).setText(getString(R.string.app_name) + " " + getString(R.string.acc_version, AppUtils.getAppVersionName()));
        findViewById(R.id.about_agreement_txt).setOnClickListener(v -> openWeb(R.string.android_agreement_url, R.string.fwtk));
        findViewById(R.id.about_privacy_txt).setOnClickListener(v -> openWeb(R.string.android_privacy_url, R.string.ysxy));
    }

    /**
     * Passes the resolved URL and title under the extra keys Web_url and Web_title. The two click
     * handlers differ only in which resource pair they pass.
     */
    private void openWeb(int urlRes, int titleRes) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("Web_url", getString(urlRes));
        intent.putExtra("Web_title", getString(titleRes));
        startActivity(intent);
    }
}

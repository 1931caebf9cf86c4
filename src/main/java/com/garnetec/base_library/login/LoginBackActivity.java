package com.garnetec.base_library.login;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Account screen with the login toolbar (layout login_toolbar): a title and a back arrow that
 * finishes the screen.
 */
public abstract class LoginBackActivity extends BaseActivity {

    public abstract int getTitleRes();

    @Override
    public void initToolbar() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(getResources().getBoolean(R.bool.is_dark))
                .navigationBarColor(R.color.transparent)
                .init();
        ((TextView) findViewById(R.id.navi_title_txt)).setText(getTitleRes());
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(v -> finish());
    }
}

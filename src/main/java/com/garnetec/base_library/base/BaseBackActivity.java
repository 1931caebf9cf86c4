package com.garnetec.base_library.base;

import com.garnetec.base_library.R;
import com.garnetec.base_library.views.NavigationToolBar;
import com.gyf.immersionbar.ImmersionBar;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;

/**
 * Screen with the NavigationToolBar (id toolbar) and a back arrow. Both the arrow and Back go
 * through customBackClick: true lets the screen finish.
 */
public abstract class BaseBackActivity extends BaseActivity {

    @Override
    public void initToolbar() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(getResources().getBoolean(R.bool.is_dark))
                .navigationBarColor(getNavigationBarColorRes())
                .init();
        NavigationToolBar toolBar = findViewById(R.id.toolbar);
        toolBar.setTitleStr(getViewTitleStr());
        toolBar.setNavigationOnClickListener(v -> {
            if (customBackClick()) finish();
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (customBackClick()) finish();
            }
        });
    }

    public String getViewTitleStr() {
        return "";
    }

    public int getNavigationBarColorRes() {
        return R.color.activity_bg_color;
    }

    /**
     * Called on the toolbar arrow and on Back; false means the screen handled it itself.
     */
    public boolean customBackClick() {
        return true;
    }
}

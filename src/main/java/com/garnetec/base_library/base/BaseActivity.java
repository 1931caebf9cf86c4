package com.garnetec.base_library.base;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.garnetec.base_library.connect.manager.BleManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Base of every screen: builds the view once (onCreateBefore, getBindRootView, initToolbar,
 * onCreateView) and keeps screens with @Subscribe methods on EventBus until destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public BleManager bleManager = BleManager.getInstance();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (BaseApplication.isKEEP_SCREEN_ON) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        onCreateBefore();
        setContentView(getBindRootView());
        initToolbar();
        // Registered before onCreateView, so events that its first calls post are not missed.
        if (hasSubscribeMethod() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        onCreateView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus throws for a class without subscriber methods.
     */
    private boolean hasSubscribeMethod() {
        for (Class<?> c = getClass(); c != null && c != BaseActivity.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs before the content view is set.
     */
    public void onCreateBefore() {
    }

    public abstract View getBindRootView();

    public void initToolbar() {
    }

    public abstract void onCreateView(Bundle savedInstanceState);
}

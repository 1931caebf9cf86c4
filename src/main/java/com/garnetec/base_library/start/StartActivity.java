package com.garnetec.base_library.start;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.garnetec.base_library.R;
import com.garnetec.base_library.connect.ConnectActivity;

public class StartActivity extends AppCompatActivity {

    private Handler welcomeHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keep-screen-on flag stops the display from dimming during the short splash.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.start_activity);
        TextView infoTxt = findViewById(R.id.info_text);
        infoTxt.setText("Copyright © 2017-2025 by " + getString(R.string.app_name) + ". All rights reserved.");
        getWindow().setBackgroundDrawable(null);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();

        welcomeHandler = new Handler();
        // The launch runs 1500 ms after creation. Finishing right after starting ConnectActivity
        // takes the splash off the back stack, so Back from the next screen does not return here.
        welcomeHandler.postDelayed(() -> {
            startActivity(new Intent(this, ConnectActivity.class));
            finish();
        }, 1500);

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // The pending launch must be removed before finishing. Otherwise the posted
                // runnable could still fire and start ConnectActivity after the user has backed
                // out.
                welcomeHandler.removeCallbacksAndMessages(null);
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen destroyed during the delay (e.g. recreated) drops its pending launch.
        welcomeHandler.removeCallbacksAndMessages(null);
    }
}

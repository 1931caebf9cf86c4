/*
 * Shows a home screen whose toolbar title follows the Bluetooth LE connection and whose buttons
 * open a music player screen or in-app web pages. getBindRootView inflates the layout and stores
 * the binding. onCreateView then needs that binding to attach click listeners, so the binding must
 * exist first. EventBus events update the toolbar on the main thread, while initToolbar and
 * getViewTitleStr set its starting icon and title. The toolbar view and the inherited bleManager
 * connection state are what these parts share.
 */
package com.garnetec.beyourlover.home;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.base.BaseBackActivity;
import com.garnetec.base_library.connect.busmsg.BleStateEventBean;
import com.garnetec.base_library.views.NavigationToolBar;
import com.garnetec.base_library.web.WebViewActivity;
import com.garnetec.beyourlover.R;
import com.garnetec.beyourlover.databinding.HomeActivityBinding;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseBackActivity {

    /**
     * Null until getBindRootView runs; every listener set in onCreateView dereferences it.
     */
    private HomeActivityBinding binding;

    @Override
    public View getBindRootView() {
        // Inflated with no parent; the root is returned as this screen's root view.
        binding = HomeActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Delivered on the main thread because both branches change toolbar views, whatever thread
     * posted the event. Event kinds other than these two match no case and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BleStateEventBean stateEventBean) {
        switch (stateEventBean.getMsgBus()) {
            case BleEvent_Connected:
                // Outside both modes the handler returns before touching the toolbar, so the title
                // keeps whatever it showed.
                if(!BaseApplication.isSvakomMode && !BaseApplication.isBeYourLoverMode){
                    return;
                }
                NavigationToolBar toolBar = findViewById(R.id.toolbar);
                // The event alone isn't taken as proof: icon and name are set only if the manager
                // still reports a connection, and only then is currConnectBean read.
                if(bleManager.isBleConnected()){
                    // Puts the round indicator drawable on the start (left) side of the title,
                    // with no top, end or bottom drawable.
                    toolBar.titleTxt.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this, R.drawable.device_name_round), null, null, null);
                    toolBar.titleTxt.setText(bleManager.currConnectBean.getDeviceName());
                }
                break;
            case BleEvent_DisConnect:
                if(!BaseApplication.isSvakomMode && !BaseApplication.isBeYourLoverMode){
                    return;
                }
                NavigationToolBar mToolBar = findViewById(R.id.toolbar);
                // Passing all nulls removes the indicator; with the empty text the title matches
                // what getViewTitleStr gives when nothing is connected.
                mToolBar.titleTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                mToolBar.titleTxt.setText("");
                break;
        }
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        NavigationToolBar toolBar = findViewById(R.id.toolbar);
        // Sets the indicator icon whatever the connection state; only the connect and disconnect
        // events change it afterwards.
        toolBar.titleTxt.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this, R.drawable.device_name_round), null, null, null);
    }

    @Override
    public String getViewTitleStr() {
        // Gives the connected device's name, or an empty string when no device is connected.
        if(bleManager.isBleConnected()){
            return (bleManager.currConnectBean.getDeviceName());
        }
        return "";
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // The first four buttons act as one selection group: each click marks its own button
        // selected and clears the other three, so exactly one of them shows the selected state
        // after any of these clicks.
        binding.oneBtn.setOnClickListener(v -> {
            binding.oneBtn.setSelected(true);
            binding.twoBtn.setSelected(false);
            binding.threeBtn.setSelected(false);
            binding.fourBtn.setSelected(false);
            Intent intent = new Intent();
            // The target activity is named by a string within this app's package, so it is
            // resolved only at run time; if no such activity is declared, startActivity throws
            // ActivityNotFoundException.
            intent.setComponent(new ComponentName(getPackageName(), "com.torverix.local_music.music.SpotifyPlayActivity"));
            startActivity(intent);
        });
        binding.twoBtn.setOnClickListener(v -> {
            binding.oneBtn.setSelected(false);
            binding.twoBtn.setSelected(true);
            binding.threeBtn.setSelected(false);
            binding.fourBtn.setSelected(false);
            Intent intent = new Intent(this, WebViewActivity.class);
            // The "Web_url" and "Web_title" keys must match the extras WebViewActivity reads; the
            // title comes from a string resource so it follows the app language.
            intent.putExtra("Web_url", "https://x.com/example_account");
            intent.putExtra("Web_title", getString(R.string.xw));
            startActivity(intent);
        });
        binding.threeBtn.setOnClickListener(v -> {
            binding.oneBtn.setSelected(false);
            binding.twoBtn.setSelected(false);
            binding.threeBtn.setSelected(true);
            binding.fourBtn.setSelected(false);
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("Web_url", "https://www.vendor-site.example/");
            intent.putExtra("Web_title", getString(R.string.cp));
            startActivity(intent);
        });
        binding.fourBtn.setOnClickListener(v -> {
            binding.oneBtn.setSelected(false);
            binding.twoBtn.setSelected(false);
            binding.threeBtn.setSelected(false);
            binding.fourBtn.setSelected(true);
            Intent intent = new Intent(this, WebViewActivity.class);
            // This page address comes from a string resource rather than a literal, so it can
            // differ by locale.
            intent.putExtra("Web_url", getString(R.string.android_about_url));
            intent.putExtra("Web_title", getString(R.string.gypp));
            startActivity(intent);
        });
        // The fifth and sixth buttons open pages without changing the selected state of the group
        // above.
        binding.fiveBtn.setOnClickListener(v -> {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("Web_url", getString(R.string.android_agreement_url));
            intent.putExtra("Web_title", getString(R.string.fwtk));
            startActivity(intent);
        });
        binding.sixButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("Web_url", getString(R.string.android_privacy_url));
            intent.putExtra("Web_title", getString(R.string.ysxy));
            startActivity(intent);
        });
    }
    @Override
    public int getNavigationBarColorRes() {
        // Colour resource used for the system navigation bar on this screen.
        return R.color.activity_bg_color;
    }
}

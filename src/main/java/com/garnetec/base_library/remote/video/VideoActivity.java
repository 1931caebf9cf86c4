/*
 * Full-screen call view that borrows the two renderer views owned by WebRTCManager. On resume it
 * moves them into its own layouts; on pause it empties those layouts so the views are free to be
 * shown elsewhere. It finishes when the hang-up button is pressed, when no call is active at
 * creation, or on any WebRtcEventBus event.
 */
package com.garnetec.base_library.remote.video;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.garnetec.base_library.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//视频通话界面：大画面为对方，小画面为自己；返回时通话继续，在房间界面显示小画面
public class VideoActivity extends AppCompatActivity {
    private FrameLayout remoteLayout;
    private FrameLayout localLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the call out of screenshots and screen recordings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.remote_video_activity);
        remoteLayout = findViewById(R.id.video_remote_layout);
        localLayout = findViewById(R.id.video_local_layout);
        findViewById(R.id.video_hang_up_btn).setOnClickListener(v -> {
            WebRTCManager.getInstance().handleUpWebrtc();
            finish();
        });
        // Registration happens before the check below, which may finish at once; onDestroy still
        // runs and unregisters.
        EventBus.getDefault().register(this);
        if (!WebRTCManager.getInstance().isCurrVideoing()) {
            finish();
        }
    }

    private static void moveTo(View view, FrameLayout layout) {
        // The renderers are null after WebRTCManager.release.
        if (view == null) return;
        // A view can have only one parent, so it is detached from wherever it was shown before
        // being added here.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        layout.addView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WebRTCManager manager = WebRTCManager.getInstance();
        moveTo(manager.getRemoteRenderer(), remoteLayout);
        moveTo(manager.getLocalRenderer(), localLayout);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaching here, rather than in onDestroy, frees the renderers as soon as this screen
        // leaves the foreground.
        remoteLayout.removeAllViews();
        localLayout.removeAllViews();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(WebRtcEventBus eventBus) {
        // Every WebRtcEventBus code ends the screen: disconnect, failure or release.
        finish();
    }
}

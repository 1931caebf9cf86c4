/*
 * An incoming video invite with accept and reject buttons. Accepting starts WebRTC on the
 * application context, sends an "__accept" event, opens VideoActivity and dismisses. Rejecting
 * sends "__reject" and dismisses.
 */
package com.garnetec.base_library.remote.dialog;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.remote.manager.RoomSendTools;
import com.garnetec.base_library.remote.video.VideoActivity;
import com.garnetec.base_library.remote.video.WebRTCManager;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.Collections;

//视频邀请：接受或拒绝
public class VideoInviteDialog extends CenterPopupView {

    public VideoInviteDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.remote_dialog_video_invite;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.invite_accept_btn).setOnClickListener(v -> {
            // Set up on the application context so the manager does not keep this popup's context.
            WebRTCManager.getInstance().init(BaseApplication.getInstance());
            // Sends the JSON command {"eventName":"__accept"} to the room.
            RoomSendTools.sendJson(GsonUtils.toJson(Collections.singletonMap("eventName", "__accept")));
            getContext().startActivity(new Intent(getContext(), VideoActivity.class));
            dismiss();
        });
        findViewById(R.id.invite_reject_btn).setOnClickListener(v -> {
            RoomSendTools.sendJson(GsonUtils.toJson(Collections.singletonMap("eventName", "__reject")));
            dismiss();
        });
    }
}

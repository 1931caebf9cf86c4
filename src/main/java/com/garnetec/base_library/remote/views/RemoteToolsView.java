/*
 * A row of touch, music, list and video buttons that opens remote-control tools. Its four child
 * TextViews are looked up by id when the view is attached. Visibility flags set before then are
 * stored and applied at attach time, and flags set later change the views directly. Touch, music
 * and list clicks send a stop command over Bluetooth when connected, then open an XPopup dialog.
 * Music and video clicks first check runtime permissions and ask the hosting Activity for any that
 * are missing. Video also checks the room size through RemoteManager and starts or rejoins a
 * WebRTC call in VideoActivity.
 */
package com.garnetec.base_library.remote.views;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.GsonUtils;
import com.lxj.xpopup.XPopup;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.connect.tools.SystemTools;
import com.garnetec.base_library.pop.PermissionHintPopup;
import com.garnetec.base_library.remote.RemoteActivity;
import com.garnetec.base_library.remote.dialog.RemoteCustomDialog;
import com.garnetec.base_library.remote.dialog.RemoteMusicDialog;
import com.garnetec.base_library.remote.dialog.RemoteTouchDialog;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.base_library.remote.video.VideoActivity;
import com.garnetec.base_library.remote.video.WebRTCManager;

import java.util.HashMap;

public class RemoteToolsView extends LinearLayout {

    /**
     * Request codes passed to requestPermissions, so the host Activity's permission result
     * callback can tell the music request from the video request.
     */
    public static final int Music_Permission_Code = 103;
    public static final int Video_Permission_Code = 104;

    public TextView touchImg,videoImg,musicImg,listImg;
    public final BleManager bleManager;
    private RemoteManager remoteManager;
    /**
     * Both default to true, so every button shows unless a setter turns it off.
     */
    private boolean isShowVibrate=true,isShowVideo=true;

    public RemoteToolsView(Context context) {
        super(context);
        bleManager = BleManager.getInstance();
        initView();
    }

    public RemoteToolsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        bleManager = BleManager.getInstance();
        initView();
    }

    public RemoteToolsView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        bleManager = BleManager.getInstance();
        initView();
    }

    /**
     * In remote mode the manager is fetched once, at construction. Otherwise remoteManager stays
     * null, and sendVideoInvite and isCanShowVideo skip their room logic.
     */
    public void initView() {
        if (BaseApplication.isRemoteMode) {
            remoteManager = RemoteManager.getInstance();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The ids must exist among this view's children. A missing one leaves a null field, and
        // the calls below then throw NullPointerException.
        touchImg = findViewById(R.id.touch_img);
        videoImg = findViewById(R.id.video_img);
        musicImg = findViewById(R.id.music_img);
        listImg = findViewById(R.id.list_img);
        if(!isShowVideo)
            videoImg.setVisibility(View.GONE);
        // Here hidden tool buttons become INVISIBLE and keep their space in the row.
        // setShowVibrate uses GONE instead.
        if(!isShowVibrate){
            touchImg.setVisibility(View.INVISIBLE);
            musicImg.setVisibility(View.INVISIBLE);
            listImg.setVisibility(View.INVISIBLE);
        }
        touchImg.setOnClickListener(view -> onTouchViewClick());
        musicImg.setOnClickListener(view -> onMusicViewClick());
        listImg.setOnClickListener(view -> onCustomViewClick());
        videoImg.setOnClickListener(view -> onVideoViewClick());
    }

    public void onCustomViewClick() {
        // Any running output is stopped before a tool dialog takes over. When no device is
        // connected, the dialog opens without sending anything.
        if(bleManager.isBleConnected()) {
            bleManager.sendStopAllBytes();
        }

        // isDestroyOnDismiss(true) discards the popup when it closes, so each click builds a fresh
        // dialog.
        new XPopup.Builder(getContext()).isDestroyOnDismiss(true)
                .asCustom(new RemoteCustomDialog(getContext()))
                .show();

    }

    public void onTouchViewClick() {
        if(bleManager.isBleConnected()) {
            bleManager.sendStopAllBytes();
        }

        new XPopup.Builder(getContext()).isDestroyOnDismiss(true)
                .asCustom(new RemoteTouchDialog(getContext()))
                .show();
    }

    public void onMusicViewClick() {
        if(bleManager.isBleConnected()) {
            bleManager.sendStopAllBytes();
        }

        // From API 33 (TIRAMISU) audio files need READ_MEDIA_AUDIO. Older versions use
        // READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(getContext(),Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                new XPopup.Builder(getContext()).isDestroyOnDismiss(true)
                        .asCustom(new RemoteMusicDialog(getContext()))
                        .show();
            } else {
                // The context must be an Activity for this cast, and an AppCompatActivity for the
                // hint popup. The dialog does not open after the request, so the user taps again
                // once permission is granted. The Chinese hint appears only when SystemTools.isZh
                // returns true.
                ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.READ_MEDIA_AUDIO}, Music_Permission_Code);
                if(SystemTools.isZh(getContext())) {
                    PermissionHintPopup.ShowPermissionHintPopup((AppCompatActivity) getContext(), "媒体权限说明", "音乐模式通过播放音频频率与您的玩具进行同步，播放音频需要获取读取媒体权限，以读取您手机中的音频文件列表.");
                }
            }
        } else {
            if (ContextCompat.checkSelfPermission(getContext(),Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                new XPopup.Builder(getContext()).isDestroyOnDismiss(true)
                        .asCustom(new RemoteMusicDialog(getContext()))
                        .show();
            } else {
                ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, Music_Permission_Code);
                if(SystemTools.isZh(getContext())) {
                    PermissionHintPopup.ShowPermissionHintPopup((AppCompatActivity) getContext(),
                            "媒体权限说明",
                            "音乐模式通过播放音频频率与您的玩具进行同步，播放音频需要获取读取媒体权限，以读取您手机中的音频文件列表.");
                }
            }
        }

    }

    public void onVideoViewClick() {
        // When the room check fails, a toast has already been shown and the click does nothing
        // else.
        if(isCanShowVideo()) {
            // Both camera and microphone must be granted. If either one is missing, both are
            // requested together below.
            if (ContextCompat.checkSelfPermission(getContext(),Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED&&ContextCompat.checkSelfPermission(getContext(),Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                WebRTCManager webRTCManager=WebRTCManager.getInstance();
                // When a call is already running, the host's remoteLayout is emptied and hidden
                // and VideoActivity is reopened. This happens only when the host is a
                // RemoteActivity; any other host gets no response.
                if(webRTCManager.isCurrVideoing()){
                    if(getContext() instanceof RemoteActivity) {
                        RemoteActivity remoteActivity = (RemoteActivity) getContext();
                        remoteActivity.getBinding().remoteLayout.removeAllViews();
                        remoteActivity.getBinding().remoteLayout.setVisibility(GONE);
                        Intent intent = new Intent(getContext(), VideoActivity.class);
                        getContext().startActivity(intent);
                    }
                }else{
                    // A new call initialises WebRTC with the application instance. It then sends
                    // the invite to the room and opens VideoActivity.
                    webRTCManager.init(BaseApplication.getInstance());
                    sendVideoInvite();
                    Intent intent = new Intent(getContext(), VideoActivity.class);
                    getContext().startActivity(intent);
                }
            }else{
                ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO}, Video_Permission_Code);
                if(SystemTools.isZh(getContext())) {
                    PermissionHintPopup.ShowPermissionHintPopup((AppCompatActivity) getContext(),
                            "摄像头、麦克风权限说明",
                            "视频通话需要使用摄像头和麦克风功能以显示视频和通话，需要获取摄像头、麦克风权限使功能正常运行");
                }
            }
        }
    }

    public void sendVideoInvite(){
        // Gson turns this into {"eventName":"__invite"}. It is sent only in remote mode with a
        // manager present.
        HashMap<String, Object> dataJson = new HashMap<>();
        dataJson.put("eventName", "__invite");
        if (BaseApplication.isRemoteMode && remoteManager != null) {
            remoteManager.sendJsonDataToRoom(GsonUtils.toJson(dataJson));
        }
    }

    /**
     * When called before attachment, videoImg is still null and only the flag is stored for
     * onAttachedToWindow to apply.
     */
    public void setShowVideo(boolean showVideo) {
        isShowVideo = showVideo;
        if(videoImg!=null){
            videoImg.setVisibility(isShowVideo?VISIBLE:GONE);
        }
    }

    /**
     * Unlike the attach-time path, hiding here uses GONE and showing restores VISIBLE.
     */
    public void setShowVibrate(boolean showVibrate) {
        isShowVibrate = showVibrate;
        if(touchImg!=null){
            touchImg.setVisibility(isShowVibrate?VISIBLE:GONE);
        }
        if(musicImg!=null){
            musicImg.setVisibility(isShowVibrate?VISIBLE:GONE);
        }
        if(listImg!=null){
            listImg.setVisibility(isShowVibrate?VISIBLE:GONE);
        }
    }

    /**
     * Outside remote mode, or without a manager, this always returns true. Otherwise a room count
     * of 3 or more gives the spfjym toast and 1 gives the dfhwjr toast, both returning false. A
     * count of 2 or 0 passes.
     */
    public boolean isCanShowVideo(){
        if(BaseApplication.isRemoteMode && remoteManager!=null) {
            if (remoteManager.getRoomNum() > 2) {
                Toast.makeText(getContext(), getContext().getText(R.string.spfjym), Toast.LENGTH_SHORT).show();
                return false;
            }
            if (remoteManager.getRoomNum() == 1) {
                Toast.makeText(getContext(), getContext().getText(R.string.dfhwjr), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }
}

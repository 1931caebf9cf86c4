/*
 * Runs the one-to-one remote-control screen. It announces the local device to the room, builds
 * mode views only once room data reveals the peer's product type, and reacts to room control,
 * feedback and chat events. Music and custom dialogs open on control messages; the music path may
 * go through a runtime media permission request whose answer returns under
 * REQUEST_PERMISSION_MUSIC. The video renderer from WebRTCManager moves between remoteLayout and
 * VideoActivity: a tap detaches it and opens VideoActivity, and onResume takes it back. Chat
 * events raise an unread badge that opening the message list clears.
 */
package com.torverix.remote_library;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.GsonUtils;
import com.lxj.xpopup.XPopup;
import com.garnetec.base_library.auto.modes.view_tools.AutoV2ModeViewTools;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.bean.BeYourLoverProductType;
import com.garnetec.base_library.connect.bean.SVAKOMProductType;
import com.garnetec.base_library.connect.tools.SystemTools;
import com.garnetec.base_library.login.bean.IUser;
import com.garnetec.base_library.longdistance.bean.LongDistanceSendBean;
import com.garnetec.base_library.longdistance.event.LongDistanceEventBean;
import com.garnetec.base_library.pop.PermissionHintPopup;
import com.garnetec.base_library.remote.dialog.RemoteCustomDialog;
import com.garnetec.base_library.remote.dialog.RemoteFeedbackDialog;
import com.garnetec.base_library.remote.dialog.RemoteMsgListDialog;
import com.garnetec.base_library.remote.dialog.RemoteMusicDialog;
import com.garnetec.base_library.remote.popview.FeedbackEmojiPopup;
import com.garnetec.base_library.remote.video.VideoActivity;
import com.garnetec.base_library.remote.video.WebRTCManager;
import com.garnetec.base_library.remote.views.RemoteToolsView;
import com.garnetec.base_library.views.CusXPopupCallback;

import java.util.HashMap;
import java.util.Objects;

public class LongDistanceSimpleControlActivity extends BaseLongDistanceControlActivity {

    /**
     * Request code passed with both media permission requests and matched in
     * onRequestPermissionsResult; other codes are ignored there.
     */
    private static final int REQUEST_PERMISSION_MUSIC = 1001;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);

        // Room info is sent only with a connected device. The index defaults to 0 when neither
        // mode flag is set, otherwise it is the product type's ordinal, which the peer maps back
        // with values()[index] in the LongDistance_Room_RoomData handler.
        if (bleManager.isBleConnected()) {
            int index = 0;
            if (BaseApplication.isBeYourLoverMode) {
                index = bleManager.currConnectBean.getBeYourLoverProductType().ordinal();
            } else if (BaseApplication.isSvakomMode) {
                index = bleManager.currConnectBean.getSvakomProductType().ordinal();
            }
            //发送房间信息
            HashMap<String, String> map = new HashMap<>();
            map.put("device", bleManager.currConnectBean.getDeviceName());
            map.put("index", index + "");
            LongDistanceSendBean sendBean = LongDistanceSendBean.getInstance("ROOM_DATAS", GsonUtils.toJson(map), "PUSH");
            socketManager.sendStringDataToRoom(GsonUtils.toJson(sendBean));
        }

        // Opening the message list clears the badge that the LongDistance_Room_ChatData handler
        // raises.
        binding.sendMsgBtn.setOnClickListener(v -> {
            new XPopup.Builder(this)
                    .isDestroyOnDismiss(true)
                    .asCustom(new RemoteMsgListDialog(this, socketManager.getMsgBeans())).show();
            binding.badgeView.setVisibility(View.INVISIBLE);
        });
        binding.sendFeedBtn.setOnClickListener(view -> {
            new XPopup.Builder(this)
                    .isDestroyOnDismiss(true)
                    .asCustom(new RemoteFeedbackDialog(this)).show();
        });

        // Emptying remoteLayout detaches the renderer from this screen and leaves the layout
        // empty, which is the condition onResume checks before reattaching it.
        binding.remoteLayout.setOnClickListener(view -> {
            binding.remoteLayout.removeAllViews();
            binding.remoteLayout.setVisibility(View.GONE);
            startActivity(new Intent(this, VideoActivity.class));
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reattaches only into an empty layout, so repeated resumes do not add the renderer twice.
        if (binding.remoteLayout.getChildCount() == 0) {
            WebRTCManager manager = WebRTCManager.getInstance();
            if (manager.isCurrVideoing() && manager.getRemoteRenderer() != null) {
                // A view can have only one parent, and addView throws IllegalStateException
                // otherwise, so the renderer is first removed from wherever it is attached.
                ViewGroup parentView = (ViewGroup) manager.getRemoteRenderer().getParent();
                if (parentView != null) {
                    parentView.removeView(manager.getRemoteRenderer());
                }
                binding.remoteLayout.setVisibility(View.VISIBLE);
                binding.remoteLayout.addView(manager.getRemoteRenderer());
            }
        }
    }

    @Override
    public void onReceiveLongDistanceEventBean(LongDistanceEventBean bean) {
        switch (bean.getEvent()) {
            // Content is matched by exact string: the two OPEN values stop device output and may
            // open a dialog, while the two CLOSE values only call sendStopScaleData.
            case LongDistance_Room_Control -> {
                if (bean.getContent().contentEquals("MUSIC_OPEN")) {
                    // Output stops here only when connected, whereas CUSTOM_OPEN stops without
                    // that check.
                    if (bleManager.isBleConnected()) {
                        bleManager.sendStopAllBytes();
                    }
                    // The music dialog is considered only when the long-distance bean's type is 1;
                    // for any other type the message just stops the device.
                    if (socketManager.getLongDistanceBean().getType() == 1) {
                        // From API 33 audio access needs READ_MEDIA_AUDIO; older releases check
                        // READ_EXTERNAL_STORAGE.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            //Android 13 以及以上
                            if (ContextCompat.checkSelfPermission(this,
                                    Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                                // The static isShowMusicDialog flag keeps a second music dialog
                                // from stacking on an open one.
                                if (!RemoteMusicDialog.isShowMusicDialog) {
                                    new XPopup.Builder(this)
                                            .isDestroyOnDismiss(true)
                                            .asCustom(new RemoteMusicDialog(this, true)).show();
                                }
                            } else {
                                // The request is asynchronous, and the dialog opens later from
                                // onRequestPermissionsResult if granted. The explanatory popup
                                // appears only when SystemTools.isZh reports a Chinese locale, and
                                // the result handler dismisses it.
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.READ_MEDIA_AUDIO},
                                        REQUEST_PERMISSION_MUSIC);
                                if (SystemTools.isZh(this)) {
                                    PermissionHintPopup.ShowPermissionHintPopup(this, "媒体权限说明", "音乐模式通过播放音频频率与您的玩具进行同步，播放音频需要获取读取媒体权限，以读取您手机中的音频文件列表.");
                                }
                            }
                        } else {
                            if (ContextCompat.checkSelfPermission(this,
                                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                if (!RemoteMusicDialog.isShowMusicDialog) {
                                    new XPopup.Builder(this)
                                            .isDestroyOnDismiss(true)
                                            .asCustom(new RemoteMusicDialog(this, true)).show();
                                }
                            } else {
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                        REQUEST_PERMISSION_MUSIC);
                                if (SystemTools.isZh(this)) {
                                    PermissionHintPopup.ShowPermissionHintPopup(this, "媒体权限说明", "音乐模式通过播放音频频率与您的玩具进行同步，播放音频需要获取读取媒体权限，以读取您手机中的音频文件列表.");
                                }
                            }
                        }
                    }
                } else if (bean.getContent().contentEquals("CUSTOM_OPEN")) {
                    bleManager.sendStopAllBytes();
                    // A custom dialog opens only when none is showing and the bean type is 1.
                    if (!RemoteCustomDialog.isShowCustomDialog) {
                        if (socketManager.getLongDistanceBean().getType() == 1) {
                            new XPopup.Builder(this)
                                    .isDestroyOnDismiss(true)
                                    .asCustom(new RemoteCustomDialog(this, true)).show();
                        }
                    }
                } else if (bean.getContent().contentEquals("CUSTOM_CLOSE")) {
                    bleManager.sendStopScaleData();
                } else if (bean.getContent().contentEquals("MUSIC_CLOSE")) {
                    bleManager.sendStopScaleData();
                }
            }
            case LongDistance_Room_RoomData -> {
                // Modes load only when the room data map holds exactly two entries, this user plus
                // one peer; with one or three entries nothing changes.
                if (socketManager.getRoomDataMap().size() == 2) {
                    IUser iUser = IUser.getInstance();
                    for (String key : socketManager.getRoomDataMap().keySet()) {
                        // The peer is the first key that differs from this user's id, and its
                        // stored index picks the product type whose modes are shown.
                        if (!key.contentEquals(iUser.getUserInfo().getId())) {
                            //对方的设备信息
                            int productIndex = Objects.requireNonNull(socketManager.getRoomDataMap().get(key)).getIndex();
                            if (BaseApplication.isSvakomMode) {
                                SVAKOMProductType[] productTypes = SVAKOMProductType.values();
                                // An index outside the enum, for example 7 against a five-constant
                                // enum, breaks out of the key loop and leaves the layout as it
                                // was.
                                if (productIndex < 0 || productIndex >= productTypes.length) {
                                    break;
                                }
                                SVAKOMProductType productType = productTypes[productIndex];
                                //加载模式页面
                                binding.remoteToolsView.remoteToolsView.setVisibility(View.VISIBLE);
                                // Vibration is hidden for ALEX_NEO, S70B and SUCK; other types
                                // leave the vibrate setting as it already was.
                                switch (productType) {
                                    case ALEX_NEO, S70B, SUCK -> {
                                        binding.remoteToolsView.remoteToolsView.setShowVibrate(false);
                                    }
                                }
                                //隐藏模式打不开提示
                                binding.longDistanceTips.setVisibility(View.GONE);
                                //移除所有的模式
                                for (int i = binding.modeLayout.getChildCount() - 1; i >= 0; i--) {
                                    // The loop runs from the last child down, so a removal does
                                    // not shift indexes still to be visited; with 3 children it
                                    // visits 2, 1, 0. RemoteToolsView children are kept and made
                                    // visible, and all others are removed before the new mode
                                    // views are added.
                                    if (binding.modeLayout.getChildAt(i) instanceof RemoteToolsView) {
                                        binding.modeLayout.getChildAt(i).setVisibility(View.VISIBLE);
                                    } else {
                                        binding.modeLayout.removeView(binding.modeLayout.getChildAt(i));
                                    }
                                }
                                AutoV2ModeViewTools.addModeViewToRootLayout(this, productType, false, binding.modeLayout);
                            } else {
                                // Any mode other than isSvakomMode is decoded as
                                // BeYourLoverProductType here, unlike onCreateView, which checks
                                // isBeYourLoverMode explicitly.
                                BeYourLoverProductType[] productTypes = BeYourLoverProductType.values();
                                if (productIndex < 0 || productIndex >= productTypes.length) {
                                    break;
                                }
                                BeYourLoverProductType productType = productTypes[productIndex];
                                //加载模式页面
                                binding.remoteToolsView.remoteToolsView.setVisibility(View.VISIBLE);
                                switch (productType) {
                                    case ALEX_NEO, S70B, SUCK -> {
                                        binding.remoteToolsView.remoteToolsView.setShowVibrate(false);
                                    }
                                }
                                //隐藏模式打不开提示
                                binding.longDistanceTips.setVisibility(View.GONE);
                                //移除所有的模式
                                for (int i = binding.modeLayout.getChildCount() - 1; i >= 0; i--) {
                                    if (binding.modeLayout.getChildAt(i) instanceof RemoteToolsView) {
                                        binding.modeLayout.getChildAt(i).setVisibility(View.VISIBLE);
                                    } else {
                                        binding.modeLayout.removeView(binding.modeLayout.getChildAt(i));
                                    }
                                }
                                AutoV2ModeViewTools.addModeViewToRootLayout(this, productType, false, binding.modeLayout);
                            }
                            // Only the first peer key is used; this break ends the key loop.
                            break;
                        }
                    }
                }
            }
            // The event content is passed to the emoji popup unchanged.
            case LongDistance_Room_Feedback -> {
                //显示表情
                new XPopup.Builder(this)
                        .hasShadowBg(true)
                        .isDestroyOnDismiss(true)
                        .asCustom(new FeedbackEmojiPopup(this, bean.getContent())).show();
            }
            case LongDistance_Room_ChatData -> {
                // The badge is not raised while the message list dialog is open, as its static
                // flag reports.
                if (!RemoteMsgListDialog.RemoteMsgListDialiogIsShow) {
                    binding.badgeView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Android delivers an empty result array when the request is interrupted; that case, like any
     * other request code, is ignored and leaves the hint popup open.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_MUSIC && grantResults.length > 0) {
            PermissionHintPopup.DissmissPermissionHintPopup();
            // Only the first result is read because each request asks for one permission. A grant
            // opens the music dialog without the isShowMusicDialog check, and a denial shows a
            // confirm dialog with an empty title.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new XPopup.Builder(this)
                        .isDestroyOnDismiss(true)
                        .asCustom(new RemoteMusicDialog(this, true)).show();
            } else {
                new XPopup.Builder(this)
                        .isDestroyOnDismiss(true)
                        .setPopupCallback(new CusXPopupCallback())
                        .asConfirm("", getString(R.string.yyqxts), getString(R.string.qx), getString(R.string.qr),
                                () -> {
                                    // Runs on confirm and opens the general system settings screen
                                    // rather than this app's details page; the cancel listener is
                                    // null, so cancelling only closes the dialog.
                                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                    startActivity(intent);
                                }, null, false).show();
            }
        }
    }
}

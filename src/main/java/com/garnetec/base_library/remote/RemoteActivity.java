/*
 * Drives the remote-control room screen. It shows the nine-character room code and member count
 * held by the RemoteManager singleton, and reacts to three EventBus streams delivered on the main
 * thread. Socket events carry room joins and exits, chat text, emoji replies, raw control bytes
 * that are parsed and queued to the connected Bluetooth device, and command maps that include
 * WebRTC call signaling. onResume reopens a dropped socket and sets isLoadRecoverRoom so that the
 * next connect-success event recovers the room; it also re-attaches the remote video renderer.
 * Leaving through back or the error dialog stops all device output and closes the connection
 * before finishing.
 */
package com.garnetec.base_library.remote;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.lxj.xpopup.XPopup;
import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.view_tools.AutoV2ModeViewTools;
import com.garnetec.base_library.auto.modes.views.gifview.AutoGifBean;
import com.garnetec.base_library.auto.modes.views.gifview.AutoGifView;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.base.BaseBackActivity;
import com.garnetec.base_library.connect.bean.BeYourLoverProductType;
import com.garnetec.base_library.connect.bean.SVAKOMProductType;
import com.garnetec.base_library.connect.busmsg.BleStateEventBean;
import com.garnetec.base_library.connect.tools.SystemTools;
import com.garnetec.base_library.databinding.RemoteActivityBinding;
import com.garnetec.base_library.pop.PermissionHintPopup;
import com.garnetec.base_library.remote.bean.MsgBean;
import com.garnetec.base_library.remote.dialog.RemoteFeedbackDialog;
import com.garnetec.base_library.remote.dialog.RemoteMsgListDialog;
import com.garnetec.base_library.remote.dialog.RemoteSharpDialog;
import com.garnetec.base_library.remote.dialog.VideoInviteDialog;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.base_library.remote.manager.SocketEventBus;
import com.garnetec.base_library.remote.popview.CustomBubbleAttachPopup;
import com.garnetec.base_library.remote.popview.FeedbackEmojiPopup;
import com.garnetec.base_library.remote.video.VideoActivity;
import com.garnetec.base_library.remote.video.WebRTCManager;
import com.garnetec.base_library.remote.video.WebRtcEventBus;
import com.garnetec.base_library.views.CusXPopupCallback;
import com.garnetec.base_library.views.LoadingHubManager;
import com.garnetec.base_library.views.TipHubMode;
import com.garnetec.base_library.views.TipsHubManager;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

//遥控界面
public class RemoteActivity extends BaseBackActivity {
    /**
     * Assigned in getBindRootView. Every other method dereferences it without a null check, so
     * that inflation has to happen before any of them run.
     */
    private RemoteActivityBinding binding;

    /**
     * Cached RemoteManager singleton, set in onCreateView before the room check. customBackClick
     * and onResume check it for null in case they run before that.
     */
    private RemoteManager remoteManager;
    /**
     * Set when onResume reopens a lost socket, and cleared by the connect-success handler after it
     * recovers the room. This makes recovery run once per reconnect rather than on every connect
     * event.
     */
    private boolean isLoadRecoverRoom = false;

    /**
     * Received chat messages for this session, in arrival order. The same list instance is handed
     * to RemoteMsgListDialog each time it opens.
     */
    private final ArrayList<MsgBean> msgBeans = new ArrayList<>();

    /**
     * Created lazily the first time the app goes to the background, and released and nulled in
     * onDestroy.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Starts a looping player when the app moves to the background and pauses it on return to the
     * foreground. It is registered in onCreateView only after the room code check passes.
     */
    private final Utils.OnAppStatusChangedListener statusChangedListener = new Utils.OnAppStatusChangedListener() {
        @Override
        public void onForeground(Activity activity) {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        }

        @Override
        public void onBackground(Activity activity) {
            // The first background builds the player on the music stream and loops it. Later
            // backgrounds only resume the paused instance.
            if (mMediaPlayer == null) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                        .build();
                mMediaPlayer = MediaPlayer.create(RemoteActivity.this, R.raw.empty);
                mMediaPlayer.setAudioAttributes(audioAttributes);
                mMediaPlayer.setLooping(true);
                mMediaPlayer.start();
            } else {
                mMediaPlayer.start();
            }
        }
    };

    /**
     * Returns the binding inflated in getBindRootView, or null before that call.
     */
    public RemoteActivityBinding getBinding() {
        return binding;
    }

    /**
     * On Bluetooth disconnect, the room is told the device is gone. On connect, the device name is
     * sent, but this is skipped when no current connection bean is set; other BLE states are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在UI线程执行
    public void busMessageEventBus(BleStateEventBean eventBus) {
        switch (eventBus.getMsgBus()) {
            case BleEvent_DisConnect:
                RemoteManager.getInstance().sendDisconnectNameToRoom();
                break;
            case BleEvent_Connected:
                if (bleManager.currConnectBean != null) {
                    RemoteManager.getInstance().sendConnectNameToRoom(bleManager.currConnectBean.getDeviceName());
                }
                break;
        }
    }

    /**
     * Unregisters the app-status listener and frees the player before the base teardown runs.
     */
    @Override
    protected void onDestroy() {
        if (statusChangedListener != null) {
            AppUtils.unregisterAppStatusChangedListener(statusChangedListener);
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * While the socket is open, the user must confirm first; confirming stops all device output,
     * hangs up any active video call, closes the socket and finishes. Without a connection it
     * closes and finishes at once.
     */
    @Override
    public boolean customBackClick() {
        if (remoteManager != null && remoteManager.isOpenConnect()) {//已经连接远程服务器
            new XPopup.Builder(this).isDestroyOnDismiss(true)
                    .setPopupCallback(new CusXPopupCallback())
                    .asConfirm("", getString(R.string.sftcfj), getString(R.string.qx), getString(R.string.qr),
                            () -> {
                                bleManager.sendStopAllBytes();
                                WebRTCManager webRTCManager = WebRTCManager.getInstance();
                                if (webRTCManager.isCurrVideoing()) {
                                    webRTCManager.handleUpWebrtc();
                                }
                                remoteManager.closeConnect();
                                finish();
                            }, null, false)
                    .show();
        } else {
            RemoteManager.getInstance().closeConnect();//断线时退出也清除房间
            finish();
        }
        return false;
    }

    @Override
    public View getBindRootView() {
        // Inflates and stores the binding that all later callbacks use to reach the views.
        binding = RemoteActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public String getViewTitleStr() {
        return getString(R.string.ycms);
    }

    @Override
    public void onCreateBefore() {
        //禁止截屏
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Builds the screen from RemoteManager state: the gif view, the product-specific mode view,
     * the room code and the member count, then wires the click listeners. An invalid room code
     * finishes the activity before any listener or the app-status callback is registered.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        AutoGifView autoGifView = new AutoGifView(this);
        // Index 0 places the gif view first among gifLayout's children, so it is drawn beneath any
        // others.
        binding.gifLayout.addView(autoGifView, 0);

        remoteManager = RemoteManager.getInstance();

        // The enum depends on the mode flags: BeYourLover or LiWuMao mode indexes
        // BeYourLoverProductType, and every other mode indexes SVAKOMProductType. An index outside
        // the enum leaves modeLayout empty and the vibrate control at its default.
        int productIndex = remoteManager.getProduct();
        if (BaseApplication.isBeYourLoverMode || BaseApplication.isLiWuMaoMode) {
            if (productIndex >= 0 && productIndex < BeYourLoverProductType.values().length) {//要在范围值内
                BeYourLoverProductType beYourLoverProductType = BeYourLoverProductType.values()[remoteManager.getProduct()];
                AutoV2ModeViewTools.addModeViewToRootLayout(this, beYourLoverProductType, false, binding.modeLayout);
                // S70B, SUCK and ALEX_NEO hide the vibrate control; every other product keeps it.
                switch (beYourLoverProductType) {
                    case S70B:
                    case SUCK:
                    case ALEX_NEO:
                        binding.remoteToolsView.remoteToolsView.setShowVibrate(false);
                        break;
                }
            }
        } else {
            if (productIndex >= 0 && productIndex < SVAKOMProductType.values().length) {//要在范围值内
                SVAKOMProductType svakomProductType = SVAKOMProductType.values()[remoteManager.getProduct()];
                AutoV2ModeViewTools.addModeViewToRootLayout(this, svakomProductType, false, binding.modeLayout);
                switch (svakomProductType) {
                    case S70B:
                    case SUCK:
                    case ALEX_NEO:
                        binding.remoteToolsView.remoteToolsView.setShowVibrate(false);
                        break;
                }
            }
        }

        // Only a nine-character room id is accepted. Null or any other length shows a toast and
        // closes the screen.
        if (remoteManager.getRoomId() == null || remoteManager.getRoomId().length() != 9) {
            ToastUtils.showShort(getString(R.string.fjyjs));
            finish();
            return;
        }

        // Groups the code as 3-3-3. After the first insert, the second space lands at index 7, so
        // 123456789 becomes 123 456 789.
        StringBuilder str = new StringBuilder(remoteManager.getRoomId());
        str.insert(3, " ");
        str.insert(7, " ");

        binding.roomIdTxt.setText(getString(R.string.yqm) + ": " + str);
        binding.remoteNum.setText("(" + remoteManager.getRoomNum() + ")");

        // The isShowSharpDialog extra opens the share dialog right away; the dialog gets both the
        // spaced and the raw code.
        if (getIntent().getBooleanExtra("isShowSharpDialog", false)) {
            new XPopup.Builder(RemoteActivity.this).isDestroyOnDismiss(true)
                    .asCustom(new RemoteSharpDialog(RemoteActivity.this,
                            str.toString(),
                            remoteManager.getRoomId()))
                    .show();
        }

        // With more than one member in the room, this shows the same state text that the join
        // event sets.
        if (remoteManager.getRoomNum() > 1) {
            binding.stateTxt.setText(getString(R.string.dfjrfj));
        }

        // Tapping the small video view detaches the renderer and opens VideoActivity. onResume
        // puts the renderer back, because remoteLayout is empty by then.
        binding.remoteLayout.setOnClickListener(v -> {
            binding.remoteLayout.removeAllViews();
            binding.remoteLayout.setVisibility(View.GONE);
            startActivity(new Intent(RemoteActivity.this, VideoActivity.class));
        });

        AppUtils.registerAppStatusChangedListener(statusChangedListener);

        binding.sendMsgBtn.setOnClickListener(clickListener);
        binding.shareImg.setOnClickListener(clickListener);
        binding.sendFeedBtn.setOnClickListener(clickListener);
        binding.roomIdTxt.setOnClickListener(clickListener);
        // INVISIBLE hides the count but keeps its layout space, and the bubble listener below is
        // still attached.
        if (BaseApplication.isLiWuMaoMode) {//兼容特殊版本
            binding.remoteNum.setVisibility(View.INVISIBLE);
        }
        binding.remoteNum.setOnClickListener(v -> {
            new XPopup.Builder(RemoteActivity.this)
                    .isTouchThrough(false)
                    .isDestroyOnDismiss(true)
                    .atView(binding.remoteNum)
                    .isCenterHorizontal(false)
                    .hasShadowBg(false)
                    .asCustom(new CustomBubbleAttachPopup(RemoteActivity.this))
                    .show();
        });
    }

    /**
     * Reconnects only when the socket is closed and both the room name and id are still known. The
     * room recovery itself waits for YCMS_WebSocketConnectSuc.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (remoteManager != null && !remoteManager.isOpenConnect() &&
                remoteManager.getRoomName() != null &&
                remoteManager.getRoomId() != null) {
            isLoadRecoverRoom = true;
            remoteManager.openConnect();
        }

        // A view can have only one parent, and addView throws if it already has one. So the shared
        // remote renderer is first removed from any current parent, then added here and made
        // visible.
        if (binding.remoteLayout.getChildCount() == 0) {
            WebRTCManager webRTCManager = WebRTCManager.getInstance();
            if (webRTCManager.isCurrVideoing() && webRTCManager.getRemoteRenderer() != null) {
                ViewGroup parent = (ViewGroup) webRTCManager.getRemoteRenderer().getParent();
                if (parent != null) {
                    parent.removeView(webRTCManager.getRemoteRenderer());
                }
                binding.remoteLayout.setVisibility(View.VISIBLE);
                binding.remoteLayout.addView(webRTCManager.getRemoteRenderer());
            }
        }
    }

    /**
     * A call disconnect releases WebRTC and hides the small video view if it is showing. A failure
     * releases WebRTC but leaves remoteLayout as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在UI线程执行
    public void busMessageEventBus(WebRtcEventBus eventBus) {
        if (eventBus.getEvent() == WebRtcEventBus.EVENT_DISCONNECT) {
            Toast.makeText(RemoteActivity.this, getString(R.string.spthdk), Toast.LENGTH_SHORT).show();
            WebRTCManager webRTCManager = WebRTCManager.getInstance();
            webRTCManager.release();
            if (binding.remoteLayout.getChildCount() > 0 && binding.remoteLayout.getVisibility() == View.VISIBLE) {
                binding.remoteLayout.removeAllViews();
                binding.remoteLayout.setVisibility(View.GONE);
            }
        } else if (eventBus.getEvent() == WebRtcEventBus.EVENT_FAILED) {
            Toast.makeText(RemoteActivity.this, getString(R.string.spthsb), Toast.LENGTH_SHORT).show();
            WebRTCManager webRTCManager = WebRTCManager.getInstance();
            webRTCManager.release();
        }
    }

    /**
     * Dispatches socket events by type. The JSON getters throw JSONException when a key is
     * missing, and that exception propagates out of this handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在UI线程执行
    public void busMessageEventBus(SocketEventBus socketEventBus) throws JSONException {
        switch (socketEventBus.getEvent()) {
            case YCMS_WebSocketException:
                // The close dialog is shown only while the app is in the foreground; a socket
                // error in the background shows nothing here.
                if (AppUtils.isAppForeground()) {//在前台
                    showCloseAlertDialog(getString(R.string.ycljdk));
                }
                break;
            case YCMS_WebSocketConnectSuc:
                if (isLoadRecoverRoom) {//恢复房间
                    // Rejoins with the saved id, name and product, then clears the flag so that
                    // later connects do not rejoin again.
                    remoteManager.recoverRoom(remoteManager.getRoomId(), remoteManager.getRoomName(), remoteManager.getProduct());
                    isLoadRecoverRoom = false;

                    if (remoteManager.getRoomNum() > 1) {
                        binding.stateTxt.setText(getString(R.string.dfjrfj));
                    }
                }
                break;
            case YCMS_Handle_JoinRoom:
                // A join updates the state text and refreshes the member count.
                binding.stateTxt.setText(getString(R.string.dfjrfj));
                binding.remoteNum.setText("(" + remoteManager.getRoomNum() + ")");
                break;
            case YCMS_Handle_ExitRoom:
                binding.stateTxt.setText(getString(R.string.dflkfj));
                TipsHubManager.ShowTipsHub(RemoteActivity.this, TipHubMode.Hub_Info, getString(R.string.yhytc));
                binding.remoteNum.setText("(" + remoteManager.getRoomNum() + ")");
                break;
            case YCMS_Handle_SendMsg:
                // isControl separates device control payloads from chat or emoji text.
                boolean isControl = socketEventBus.getJsonObject().getBoolean("isControl");
                String content = socketEventBus.getJsonObject().getString("content");
                if (isControl) {
                    // A control payload is decimal byte values joined by dashes. For example,
                    // 1-2-255 yields three bytes, and 255 casts to -1. A part that is not an
                    // integer throws NumberFormatException.
                    String[] strArrays = content.split("-");
                    int len = strArrays.length;
                    byte[] bytes = new byte[len];
                    for (int i = 0; i < len; i++) {
                        bytes[i] = (byte) Integer.valueOf(strArrays[i]).intValue();
                    }

                    // With isIgnoreRemoteData set, the bytes are still parsed and may still be
                    // posted below, but nothing is queued to the device.
                    if (!BaseApplication.isIgnoreRemoteData)
                        bleManager.addSendDataArrayList(bytes);

                    // Six-byte frames always go out as RemoteData with the receive animation.
                    // Seven-byte frames do so only when the last byte is not 0xaa, and any other
                    // length is only queued to the device.
                    if (len == 6) {
                        EventBus.getDefault().post(new RemoteData(bytes));
                        AutoGifBean.sendAutoV2GifBean(AutoGifBean.GifModeType.GIF_RECEIVE_ONLY_DATA);
                    } else if (len == 7 && (bytes[6] & 0xff) != 0xaa) {
                        EventBus.getDefault().post(new RemoteData(bytes));
                        AutoGifBean.sendAutoV2GifBean(AutoGifBean.GifModeType.GIF_RECEIVE_ONLY_DATA);
                    }
                } else {
                    if (content.startsWith("isEmoji:")) {//回复表情
                        new XPopup.Builder(RemoteActivity.this).hasShadowBg(false)
                                .isDestroyOnDismiss(true)
                                .asCustom(new FeedbackEmojiPopup(RemoteActivity.this, content))
                                .show();
                    } else {
                        // The unread badge is shown only while the message list dialog is closed;
                        // opening the list hides it again.
                        if (!RemoteMsgListDialog.RemoteMsgListDialiogIsShow)
                            binding.badgeView.setVisibility(View.VISIBLE);

                        // The message is stored for the next list dialog and posted on EventBus
                        // for any subscriber.
                        MsgBean msgBean = new MsgBean(MsgBean.MsgType.CHAT_RECEIVE, content);
                        msgBeans.add(msgBean);
                        EventBus.getDefault().post(msgBean);
                    }
                }
                break;
            case YCMS_Handle_Command:
                // The content string is JSON that Gson decodes into an untyped Map, so numbers
                // arrive as Double. That is why sdpMLineIndex is cast to Double before intValue.
                Map map = GsonUtils.fromJson(socketEventBus.getJsonObject().getString("content"), Map.class);
                String eventName = (String) map.get("eventName");
                // The event name is also broadcast as a plain String event to other subscribers,
                // before the local handling below.
                EventBus.getDefault().post(eventName);
                // Both relax-mode events only trigger the receive animation here.
                if (eventName.contentEquals("openRelaxMode")) {
                    AutoGifBean.sendAutoV2GifBean(AutoGifBean.GifModeType.GIF_RECEIVE_ONLY_DATA);
                } else if (eventName.contentEquals("closeRelaxMode")) {
                    AutoGifBean.sendAutoV2GifBean(AutoGifBean.GifModeType.GIF_RECEIVE_ONLY_DATA);
                } else if (eventName.contentEquals("__invite")) {
                    WebRTCManager webRTCManager = WebRTCManager.getInstance();
                    // An invite is ignored while a call is already running. The invite dialog
                    // cannot be dismissed by back or by taps outside it.
                    if (!webRTCManager.isCurrVideoing()) {
                        new XPopup.Builder(RemoteActivity.this)
                                .dismissOnBackPressed(false)
                                .dismissOnTouchOutside(false)
                                .isDestroyOnDismiss(true)
                                .asCustom(new VideoInviteDialog(RemoteActivity.this))
                                .show();
                    }
                } else if (eventName.contentEquals("__handle_up")) {
                    WebRTCManager webRTCManager = WebRTCManager.getInstance();
                    // When the peer hangs up, this hides the small video view if it is shown,
                    // releases WebRTC and tells the user.
                    if (binding.remoteLayout.getChildCount() > 0 && binding.remoteLayout.getVisibility() == View.VISIBLE) {
                        binding.remoteLayout.removeAllViews();
                        binding.remoteLayout.setVisibility(View.GONE);
                    }
                    webRTCManager.release();
                    Toast.makeText(RemoteActivity.this, getString(R.string.dfygd), Toast.LENGTH_SHORT).show();
                } else if (eventName.contentEquals("__reject")) {
                    WebRTCManager webRTCManager = WebRTCManager.getInstance();
                    webRTCManager.release();
                    Toast.makeText(RemoteActivity.this, getString(R.string.dfjjlsp), Toast.LENGTH_SHORT).show();
                } else if (eventName.contentEquals("__accept")) {
                    // For call signaling, __accept makes this side create an offer, __offer and
                    // __answer feed the peer's SDP from the map's sdp field, and __ice adds a
                    // remote candidate built from sdpMid, sdpMLineIndex and sdp.
                    WebRTCManager.getInstance().createOffer();
                } else if (eventName.contentEquals("__offer")) {
                    WebRTCManager.getInstance().receiveOfferSdp(new SessionDescription(SessionDescription.Type.OFFER, (String) map.get("sdp")));
                } else if (eventName.contentEquals("__answer")) {
                    WebRTCManager.getInstance().receiveAnswerSdp(new SessionDescription(SessionDescription.Type.ANSWER, (String) map.get("sdp")));
                } else if (eventName.contentEquals("__ice")) {
                    WebRTCManager.getInstance().addRemoteIceCandidate(new IceCandidate((String) map.get("sdpMid"), ((Double) map.get("sdpMLineIndex")).intValue(), (String) map.get("sdp")));
                }
                break;
            case YCMS_Handle_SetParams:
                // Error codes 2 and 6 each show their own toast; other codes pass silently.
                if (socketEventBus.getErrorCode() == 2) {
                    Toast.makeText(this, getString(R.string.cscw), Toast.LENGTH_SHORT).show();
                } else if (socketEventBus.getErrorCode() == 6) {
                    Toast.makeText(this, getString(R.string.nmyczqx), Toast.LENGTH_SHORT).show();
                }
                break;
            case YCMS_No_Connect:
                // YCMS_No_Connect only hides the loading hub.
                LoadingHubManager.HiddenLoadingHub();
                break;
        }
    }

    /**
     * Shows an error dialog with only the confirm button, since the trailing true hides cancel.
     * Confirming stops all device output, closes the socket and finishes.
     */
    private void showCloseAlertDialog(String content) {
        new XPopup.Builder(this).isDestroyOnDismiss(true)
                .setPopupCallback(new CusXPopupCallback())
                .asConfirm("", content, null, getString(R.string.qr),
                        () -> {
                            bleManager.sendStopAllBytes();
                            remoteManager.closeConnect();
                            finish();
                        }, null, true)
                .show();
    }

    /**
     * One listener serves the four tappable views, which it tells apart by view id.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.send_msg_btn) {//聊天
                new XPopup.Builder(RemoteActivity.this).isDestroyOnDismiss(true)
                        .asCustom(new RemoteMsgListDialog(RemoteActivity.this, msgBeans))
                        .show();
                // Opening the chat list clears the unread badge.
                binding.badgeView.setVisibility(View.INVISIBLE);
            } else if (id == R.id.share_img) {//分享
                // Share and copy both return silently on an invalid room code, unlike
                // onCreateView, which closes the screen.
                if (remoteManager.getRoomId() == null || remoteManager.getRoomId().length() != 9)
                    return;

                StringBuilder str = new StringBuilder(remoteManager.getRoomId());
                str.insert(3, " ");
                str.insert(7, " ");

                new XPopup.Builder(RemoteActivity.this).isDestroyOnDismiss(true)
                        .asCustom(new RemoteSharpDialog(RemoteActivity.this, str.toString(), remoteManager.getRoomId()))
                        .show();
            } else if (id == R.id.room_id_txt) {//复制房间号
                if (remoteManager.getRoomId() == null || remoteManager.getRoomId().length() != 9)
                    return;

                ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                // The raw nine-character code is copied, without the spaces used for display.
                ClipData mClipData = ClipData.newPlainText("Label", remoteManager.getRoomId());
                // 将ClipData内容放到系统剪贴板里。
                mClipboardManager.setPrimaryClip(mClipData);
                Toast.makeText(RemoteActivity.this, getString(R.string.yfzdjqb), Toast.LENGTH_SHORT).show();
            } else if (id == R.id.send_feed_btn) {//意见反馈
                new XPopup.Builder(RemoteActivity.this).isDestroyOnDismiss(true)
                        .asCustom(new RemoteFeedbackDialog(RemoteActivity.this))
                        .show();
            }
        }
    };

    /**
     * After any permission result, the hint popup is dismissed only when SystemTools.isZh reports
     * true.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (SystemTools.isZh(this)) {
            PermissionHintPopup.DissmissPermissionHintPopup();
        }
    }

}

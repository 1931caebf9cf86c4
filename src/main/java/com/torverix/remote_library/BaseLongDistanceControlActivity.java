/*
 * Runs the shared screen for a remote room session, showing the room number, member count and tool
 * layouts from the singleton LongDistanceSocketManager. Click handlers open XPopup menus and
 * dialogs, which pick their variant by the room type and by whether this user is the homeowner.
 * Three main-thread EventBus subscribers react to video-call state, room events and Bluetooth
 * disconnects. Room JSON messages carry the WebRTC signalling (invite, accept, offer, answer, ice,
 * hang-up) into WebRTCManager, and room events with no case here go to the subclass's
 * onReceiveLongDistanceEventBean. While the app is in the background a silent raw clip loops, and
 * onDestroy stops it, ends any call and closes the socket.
 */
package com.torverix.remote_library;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.lxj.xpopup.XPopup;
import com.garnetec.base_library.auto.modes.views.gifview.AutoGifBean;
import com.garnetec.base_library.auto.modes.views.gifview.AutoGifView;
import com.garnetec.base_library.base.BaseBackActivity;
import com.garnetec.base_library.connect.busmsg.BleStateEnum;
import com.garnetec.base_library.connect.busmsg.BleStateEventBean;
import com.garnetec.base_library.longdistance.event.LongDistanceEventBean;
import com.garnetec.base_library.longdistance.manager.LongDistanceSocketManager;
import com.garnetec.base_library.remote.dialog.VideoInviteDialog;
import com.garnetec.base_library.remote.video.WebRTCManager;
import com.garnetec.base_library.remote.video.WebRtcEventBus;
import com.garnetec.base_library.remote.views.RemoteToolsView;
import com.garnetec.base_library.views.CusXPopupCallback;
import com.garnetec.base_library.views.TipHubMode;
import com.garnetec.base_library.views.TipsHubManager;
import com.torverix.remote_library.databinding.ActivityLongDistanceControlBinding;
import com.torverix.remote_library.popup.DialogMultipleRoomBottomInfo;
import com.torverix.remote_library.popup.DialogSignRoomBottomInfo;
import com.torverix.remote_library.popup.PopupViewLongDistanceCreateMore;
import com.torverix.remote_library.popup.PopupViewLongDistanceJoinMore;
import com.torverix.remote_library.touchview.PopupLongDistanceMultipleTouchView;
import com.torverix.remote_library.touchview.PopupLongDistanceSimpleTouchView;
import com.torverix.remote_library.touchview.base.BaseLongDistanceTouchPopupView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * Subclasses supply onReceiveLongDistanceEventBean for room events and control contents that the
 * base switch does not consume.
 */
public abstract class BaseLongDistanceControlActivity extends BaseBackActivity {

    /**
     * Inflated lazily in getBindRootView; onCreateView and every event handler dereference it, so
     * the root view must be bound before they run.
     */
    public ActivityLongDistanceControlBinding binding;

    /**
     * Holds the shared room state: the room bean (numbering, type), the enter bean (room users),
     * the homeowner flag and the open connection.
     */
    public final LongDistanceSocketManager socketManager = LongDistanceSocketManager.getInstance();

    /**
     * Built on the first startFollowHintAnimator call and reused by later start and stop calls.
     */
    private ObjectAnimator hintAnimator;

    @Override
    public String getViewTitleStr() {
        // Type 1 gives zumoshi and any other type gives qunmoshi; when no room bean exists yet,
        // fjms is used.
        return socketManager.getLongDistanceBean() != null ? (socketManager.getLongDistanceBean().getType() == 1 ? getString(R.string.zumoshi) : getString(R.string.qunmoshi)) : getString(R.string.fjms);
    }

    @Override
    public View getBindRootView() {
        // Inflating only once keeps repeated calls returning the same root, so views set up later
        // are not lost.
        if (binding == null) {
            binding = ActivityLongDistanceControlBinding.inflate(getLayoutInflater());
        }
        return binding.getRoot();
    }

    @Override
    public void onCreateBefore() {
        // FLAG_SECURE keeps the window content out of screenshots and screen recordings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        if (socketManager.getLongDistanceBean() != null) {
            // Groups the room number for display: "123456789" becomes "123 456789" after the first
            // insert and "123 456 789" after the second; insert(7) needs at least six original
            // characters or it throws.
            StringBuilder builder = new StringBuilder(socketManager.getLongDistanceBean().getNumbering());
            builder.insert(3, " ");
            builder.insert(7, " ");
            binding.roomIdTxt.setText(getString(R.string.long_zqid) + ": " + builder);
        }
        if (socketManager.getEnterBean() != null && socketManager.getEnterBean().getRoomUsers() != null) {
            // Shows the member count in parentheses, e.g. three room users give "(3)"; Room_Join
            // and Room_Level refresh it the same way.
            binding.remoteNum.setText("(" + socketManager.getEnterBean().getRoomUsers().size() + ")");
        }

        AutoGifView autoGifView = new AutoGifView(this);
        // Index 0 places the gif view beneath any children already in gifLayout.
        binding.gifLayout.addView(autoGifView, 0);

        binding.roomIdTxt.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the raw numbering without the display spaces.
            ClipData clip = ClipData.newPlainText("Label", socketManager.getLongDistanceBean().getNumbering());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(BaseLongDistanceControlActivity.this, getString(R.string.yfzdjqb), Toast.LENGTH_SHORT).show();
        });
        binding.moreImg.setOnClickListener(v -> {
            // The homeowner gets the create-side menu and others the join-side menu; both are
            // anchored to moreImg and discarded on dismiss.
            if (socketManager.isHomeowner()) {
                PopupViewLongDistanceCreateMore callMorePopupView = new PopupViewLongDistanceCreateMore(BaseLongDistanceControlActivity.this, socketManager.getLongDistanceBean());
                new XPopup.Builder(BaseLongDistanceControlActivity.this)
                        .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                        .atView(binding.moreImg)  // 依附于所点击的View，内部会自动判断在上方或者下方显示
                        .hasShadowBg(false)
                        .asCustom(callMorePopupView)
                        .show();
            } else {
                PopupViewLongDistanceJoinMore joinMore = new PopupViewLongDistanceJoinMore(BaseLongDistanceControlActivity.this, socketManager.getLongDistanceBean());
                new XPopup.Builder(BaseLongDistanceControlActivity.this)
                        .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                        .atView(binding.moreImg)  // 依附于所点击的View，内部会自动判断在上方或者下方显示
                        .hasShadowBg(false)
                        .asCustom(joinMore)
                        .show();
            }
        });
        binding.remoteNum.setOnClickListener(v -> {
            // Type 2 shows the multiple-room member sheet; every other type shows the sign-room
            // sheet.
            if (socketManager.getLongDistanceBean().getType() == 2) {
                DialogMultipleRoomBottomInfo multipleRoomBottomInfo = new DialogMultipleRoomBottomInfo(BaseLongDistanceControlActivity.this);
                new XPopup.Builder(BaseLongDistanceControlActivity.this)
                        .hasShadowBg(true)
                        .isDestroyOnDismiss(false)
                        .asCustom(multipleRoomBottomInfo)
                        .show();
            } else {
                DialogSignRoomBottomInfo signRoomBottomInfo = new DialogSignRoomBottomInfo(BaseLongDistanceControlActivity.this);
                new XPopup.Builder(BaseLongDistanceControlActivity.this)
                        .hasShadowBg(true)
                        .isDestroyOnDismiss(false)
                        .asCustom(signRoomBottomInfo)
                        .show();
            }
        });
        /**
         * app进入后台时循环播放空音频保活
         */
        AppUtils.registerAppStatusChangedListener(statusChangedListener);
    }

    /**
     * On background the player is created once from R.raw.empty, set to loop and started; later
     * background events only restart it. On foreground it is paused, not released, so it can be
     * reused until onDestroy releases it.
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
            if (mMediaPlayer == null) {
                // The legacy stream type routes the silent clip through the music stream.
                AudioAttributes attributes = new AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build();
                mMediaPlayer = MediaPlayer.create(BaseLongDistanceControlActivity.this, R.raw.empty);
                mMediaPlayer.setAudioAttributes(attributes);
                mMediaPlayer.setLooping(true);
                mMediaPlayer.start();
            } else {
                mMediaPlayer.start();
            }
        }
    };
    private MediaPlayer mMediaPlayer;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(WebRtcEventBus event) {
        // A disconnect also clears the remote video views; a failure only releases WebRTC. Views are
        // removed only when there are children and the layout is visible.
        if (event.getEvent() == WebRtcEventBus.EVENT_DISCONNECT) {
            Toast.makeText(BaseLongDistanceControlActivity.this, getString(R.string.spthdk), Toast.LENGTH_SHORT).show();
            WebRTCManager.getInstance().release();
            if (binding.remoteLayout.getChildCount() > 0 && binding.remoteLayout.getVisibility() == View.VISIBLE) {
                binding.remoteLayout.removeAllViews();
                binding.remoteLayout.setVisibility(View.GONE);
            }
        } else if (event.getEvent() == WebRtcEventBus.EVENT_FAILED) {
            Toast.makeText(BaseLongDistanceControlActivity.this, getString(R.string.spthsb), Toast.LENGTH_SHORT).show();
            WebRTCManager.getInstance().release();
        }
    }

    /**
     * 未在此处处理的远程事件交由子类处理
     */
    public abstract void onReceiveLongDistanceEventBean(LongDistanceEventBean bean);

    /**
     * Events without a case here go to the subclass.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(LongDistanceEventBean bean) {
        // LongDistance_Room_Control is partly handled here and partly forwarded; every enum value
        // without a case goes to the subclass through default.
        switch (bean.getEvent()) {
            case LongDistance_Room_Join:
                binding.remoteNum.setText("(" + socketManager.getEnterBean().getRoomUsers().size() + ")");
                break;
            case LongDistance_Disconnect:
                showKickOutDialog();
                break;
            case LongDistance_Room_Level:
                binding.remoteNum.setText("(" + socketManager.getEnterBean().getRoomUsers().size() + ")");
                // Only a type 1 room reacts beyond the count: it shows a tip, clears the tool area
                // and reveals longDistanceTips.
                if (socketManager.getLongDistanceBean().getType() == 1) {
                    TipsHubManager.ShowTipsHub(this, TipHubMode.Hub_Info, getString(R.string.yhytc));
                    // Walking from the last child down keeps the indices still to visit valid
                    // while views are removed. RemoteToolsView children are kept but hidden, and
                    // every other child is removed.
                    for (int i = binding.modeLayout.getChildCount() - 1; i >= 0; i--) {
                        if (binding.modeLayout.getChildAt(i) instanceof RemoteToolsView) {
                            binding.modeLayout.getChildAt(i).setVisibility(View.INVISIBLE);
                        } else {
                            binding.modeLayout.removeView(binding.modeLayout.getChildAt(i));
                        }
                    }

                    binding.longDistanceTips.setVisibility(View.VISIBLE);
                }
                break;
            case LongDistance_Room_DeleteSuccess:
                finish();
                break;
            case LongDistance_Room_JsonData:
                // A JSON event without content is ignored instead of being parsed.
                if (bean.getContent() == null) break;
                // Gson maps JSON numbers into a raw Map as Double, which is why sdpMLineIndex is
                // cast to Double before intValue().
                Map maps = GsonUtils.fromJson(bean.getContent(), Map.class);
                String eventName = (String) maps.get("eventName");
                // The bare event name is re-posted on EventBus so other subscribers can react
                // before the local handling below.
                EventBus.getDefault().post(eventName);
                if (eventName.contentEquals("openRelaxMode")) {
                    // openRelaxMode and closeRelaxMode both send GIF_RECEIVE_ONLY_DATA to the gif
                    // view.
                    AutoGifBean.sendAutoV2GifBean(AutoGifBean.GifModeType.GIF_RECEIVE_ONLY_DATA);
                } else if (eventName.contentEquals("closeRelaxMode")) {
                    AutoGifBean.sendAutoV2GifBean(AutoGifBean.GifModeType.GIF_RECEIVE_ONLY_DATA);
                } else if (eventName.contentEquals("__invite")) {//邀请视频
                    // An invite is ignored while a call is already in progress; otherwise a dialog
                    // opens that back and outside touches cannot close.
                    if (!WebRTCManager.getInstance().isCurrVideoing()) {
                        new XPopup.Builder(this)
                                .dismissOnBackPressed(false)
                                .dismissOnTouchOutside(false)
                                .isDestroyOnDismiss(true)
                                .asCustom(new VideoInviteDialog(BaseLongDistanceControlActivity.this))
                                .show();
                    }
                } else if (eventName.contentEquals("__handle_up")) {//挂断视频
                    WebRTCManager instance = WebRTCManager.getInstance();
                    // The remote video layout is cleared the same way as in the WebRTC disconnect
                    // handler before the call is released.
                    if (binding.remoteLayout.getChildCount() > 0 && binding.remoteLayout.getVisibility() == View.VISIBLE) {
                        binding.remoteLayout.removeAllViews();
                        binding.remoteLayout.setVisibility(View.GONE);
                    }
                    instance.release();
                    Toast.makeText(BaseLongDistanceControlActivity.this, getString(com.garnetec.base_library.R.string.dfygd), Toast.LENGTH_SHORT).show();
                } else if (eventName.contentEquals("__reject")) {//拒绝接听
                    WebRTCManager.getInstance().release();
                    Toast.makeText(BaseLongDistanceControlActivity.this, getString(com.garnetec.base_library.R.string.dfjjlsp), Toast.LENGTH_SHORT).show();
                } else if (eventName.contentEquals("__accept")) {//同意接听
                    // When the peer accepts, this side creates the offer; the peer's answer then
                    // arrives as __answer.
                    WebRTCManager.getInstance().createOffer();
                } else if (eventName.contentEquals("__offer")) {//转发offer
                    WebRTCManager.getInstance().receiveOfferSdp(new SessionDescription(SessionDescription.Type.OFFER, (String) maps.get("sdp")));
                } else if (eventName.contentEquals("__answer")) {//接收answer
                    WebRTCManager.getInstance().receiveAnswerSdp(new SessionDescription(SessionDescription.Type.ANSWER, (String) maps.get("sdp")));
                } else if (eventName.contentEquals("__ice")) {//转发ice
                    // The candidate is built from the sdpMid, the m-line index (a parsed 0.0
                    // becomes 0) and the candidate string stored under "sdp".
                    WebRTCManager.getInstance().addRemoteIceCandidate(new IceCandidate((String) maps.get("sdpMid"), ((Double) maps.get("sdpMLineIndex")).intValue(), (String) maps.get("sdp")));
                }
                break;
            case LongDistance_Room_ExitSuccess:
                finish();
                break;
            case LongDistance_Room_HasRemove:
                finish();
                break;
            case LongDistance_Room_Control:
                // TOUCH_OPEN first sends stop-all bytes through bleManager, then opens a touch
                // popup unless the static isShowRemoteTouchDialog flag says one is already
                // showing; type 1 gets the simple view and other types the multiple view. Any
                // other control content goes to the subclass.
                if (bean.getContent().contentEquals("TOUCH_OPEN")) {
                    bleManager.sendStopAllBytes();
                    if (!BaseLongDistanceTouchPopupView.isShowRemoteTouchDialog) {
                        if (socketManager.getLongDistanceBean().getType() == 1) {
                            PopupLongDistanceSimpleTouchView popupView = new PopupLongDistanceSimpleTouchView(BaseLongDistanceControlActivity.this);
                            new XPopup.Builder(BaseLongDistanceControlActivity.this)
                                    .hasShadowBg(true)
                                    .isDestroyOnDismiss(false)
                                    .asCustom(popupView)
                                    .show();
                        } else {
                            PopupLongDistanceMultipleTouchView popupView = new PopupLongDistanceMultipleTouchView(BaseLongDistanceControlActivity.this);
                            new XPopup.Builder(BaseLongDistanceControlActivity.this)
                                    .hasShadowBg(true)
                                    .isDestroyOnDismiss(false)
                                    .asCustom(popupView)
                                    .show();
                        }
                    }
                } else {
                    onReceiveLongDistanceEventBean(bean);
                }
                break;
            case LongDistance_Room_Kicked:
                // The activity finishes when the tip is dismissed; if ShowTipsHub returns null,
                // the activity stays open.
                Dialog dialog = TipsHubManager.ShowTipsHub(this, TipHubMode.Hub_Info, getString(R.string.nybfzqcfj));
                if (dialog != null) {
                    dialog.setOnDismissListener(dialog1 -> finish());
                }
                break;
            default:
                onReceiveLongDistanceEventBean(bean);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BleStateEventBean bean) {
        // Only the disconnect event is handled. The confirm dialog cannot be closed by back or an
        // outside touch, so its confirm button, which finishes the activity, is the only way out.
        if (bean.getMsgBus() == BleStateEnum.BleEvent_DisConnect) {
            // 蓝牙断开
            new XPopup.Builder(BaseLongDistanceControlActivity.this)
                    .isDestroyOnDismiss(true)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .setPopupCallback(new CusXPopupCallback())
                    .asConfirm("", getString(R.string.ljydk), "", getString(R.string.qr),
                            () -> finish(), null, true).show();
        }
    }

    /**
     * Shown for LongDistance_Disconnect; confirming sends stop-all bytes to the device before
     * finishing.
     */
    private void showKickOutDialog() {
        new XPopup.Builder(BaseLongDistanceControlActivity.this)
                .isDestroyOnDismiss(true)
                .setPopupCallback(new CusXPopupCallback())
                .asConfirm("", getString(R.string.ycljdk), null, getString(R.string.qr), () -> {
                    bleManager.sendStopAllBytes();
                    finish();
                }, null, true).show();
    }

    @Override
    public boolean customBackClick() {
        // With an open connection and a known room, a confirm dialog with type-specific title and
        // message is shown and false is returned. Confirming stops the device and finishes, and
        // cancelling stays in the room. Otherwise true is returned with no dialog.
        if (socketManager.isOpenConnect() && socketManager.getLongDistanceBean() != null) {
            new XPopup.Builder(BaseLongDistanceControlActivity.this)
                    .isDestroyOnDismiss(true)
                    .setPopupCallback(new CusXPopupCallback())
                    .asConfirm(getString(socketManager.getLongDistanceBean().getType() == 1 ? R.string.long_tcz : R.string.long_tcq), getString(socketManager.getLongDistanceBean().getType() == 1 ? R.string.long_sftcdqz : R.string.long_sftcdqq), getString(com.garnetec.base_library.R.string.qx), getString(com.garnetec.base_library.R.string.qr), () -> {
                        bleManager.sendStopAllBytes();
                        finish();
                    }, null, false).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断 webrtc是否关闭视频 离开socket房间
     */
    private void closeCurrSocketConnect() {
        // A call is hung up only while one is active, but the socket is closed in every case.
        WebRTCManager webrtc = WebRTCManager.getInstance();
        if (webrtc.isCurrVideoing()) {
            webrtc.handleUpWebrtc();
        }
        socketManager.close();
    }

    @Override
    protected void onDestroy() {
        if (statusChangedListener != null) {
            AppUtils.unregisterAppStatusChangedListener(statusChangedListener);
        }
        // Releasing and clearing the player frees it once, whether or not the app ever went to the
        // background.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Any way the activity finishes, whether by a back confirm, a kick, a room delete or a
        // Bluetooth loss, ends here, so leaving the screen also ends the call and closes the
        // socket.
        closeCurrSocketConnect();
        super.onDestroy();
    }

    public void startFollowHintAnimator() {
        // The text is made visible before animating because stopFollowHintAnimator leaves it
        // invisible.
        binding.followHintTxt.setVisibility(View.VISIBLE);
        binding.followHintTxt.clearAnimation();
        if (hintAnimator == null) {
            // Alpha goes 1 to 0 to 1 over 2000 ms at a linear rate, repeating forever in reverse
            // mode; it is configured once and start() replays it on later calls.
            hintAnimator = ObjectAnimator.ofFloat(binding.followHintTxt, "alpha", 1.0f, 0.0f, 1.0f);
            hintAnimator.setDuration(2000);
            hintAnimator.setInterpolator(new LinearInterpolator());
            hintAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            hintAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        }
        hintAnimator.start();
    }

    public void stopFollowHintAnimator() {
        // Hides the text and ends the animator if one was ever created; a null animator means
        // start was never called.
        binding.followHintTxt.setVisibility(View.INVISIBLE);
        if (hintAnimator != null) {
            hintAnimator.end();
        }
    }
}

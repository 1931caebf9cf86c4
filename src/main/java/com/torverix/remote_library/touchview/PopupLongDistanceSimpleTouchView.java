/*
 * Shows a bottom popup for touch control of a long-distance room, with mutual, follow and
 * accept-control toggles, a touch play surface and the room's people. addInnerContent inflates the
 * binding into the base container, and onCreate relies on that binding being set. onCreate sets
 * the toggles from the socket manager's shared myself and follow state beans and wires clicks that
 * change those beans. The mutual and follow buttons also send a CONTROL_SETTING message to the
 * room. It loads room details over the network to fill up to two user slots, and handles
 * long-distance bus events on the main thread by dismissing or switching follow hints.
 */
package com.torverix.remote_library.touchview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.garnetec.base_library.login.network.NetworkManager;
import com.garnetec.base_library.login.network.NetworkStateChangeListener;
import com.garnetec.base_library.login.network.NetworkTypeEnum;
import com.garnetec.base_library.longdistance.bean.LongDistanceFollowStateBean;
import com.garnetec.base_library.longdistance.bean.LongDistanceSendBean;
import com.garnetec.base_library.longdistance.event.LongDistanceEventBean;
import com.garnetec.base_library.views.TipHubMode;
import com.garnetec.base_library.views.TipsHubManager;
import com.torverix.remote_library.R;
import com.torverix.remote_library.bean.LongDistanceUserStateBean;
import com.torverix.remote_library.databinding.PopupLongDistanceSimpleTouchBinding;
import com.torverix.remote_library.touchview.base.BaseLongDistanceTouchPopupView;
import com.torverix.remote_library.touchview.views.LongDistancePlayView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PopupLongDistanceSimpleTouchView extends BaseLongDistanceTouchPopupView {
    private PopupLongDistanceSimpleTouchBinding binding;

    public PopupLongDistanceSimpleTouchView(Context context) {
        super(context);
    }

    @Override
    protected void addInnerContent() {
        // Inflated with attachToRoot false and then added by hand, so the root is attached to
        // bottomPopupContainer exactly once.
        binding = PopupLongDistanceSimpleTouchBinding.inflate(LayoutInflater.from(getContext()), bottomPopupContainer, false);
        bottomPopupContainer.addView(binding.getRoot());
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        binding.closeBtn.setOnClickListener(v -> dismiss());

        // The play view draws its touch line onto lineView, and each touch progress value is
        // copied into verticalSeek.
        binding.playView.setPlayLineView(binding.lineView);
        binding.playView.setTouchChangeListener(new LongDistancePlayView.OnTouchChangeListener() {
            @Override
            public void startTouchChange() {
            }

            @Override
            public void onTouchProgressChange(int progress) {
                binding.verticalSeek.setProgress(progress);
            }
        });

        binding.acceptControl.setSelected(socketManager.getMyselfStateBean().isAcceptControl());
        // 当前大屏连接跟随状态
        if (socketManager.getFollowStateBean().isFollowControl()) {
            // The big-screen follow flag is checked first, so when both it and the phone's flag
            // are true this branch wins: mutual stays selected and the sheFollowHint animates.
            binding.followControl.setSelected(false);
            binding.mutualControl.setSelected(true);
            binding.lineView.setSheFollowState();
            startFollowHintAnimator(binding.sheFollowHint);
        }
        // 当前手机端跟随状态
        else if (socketManager.getMyselfStateBean().isFollowControl()) {
            binding.followControl.setSelected(true);
            binding.mutualControl.setSelected(false);
            binding.lineView.setFollowState();
            startFollowHintAnimator(binding.followHintTxt);
            // While the phone follows, the play surface and seek bar are hidden but still take up
            // layout space.
            binding.playView.setVisibility(INVISIBLE);
            binding.seekLayout.setVisibility(INVISIBLE);
        } else {
            binding.followControl.setSelected(false);
            binding.mutualControl.setSelected(true);
        }

        // Clears only the phone follow flag and hint. The payload is built after the flag change,
        // so with accept on it carries (false, true). It is the state bean serialized to JSON and
        // then wrapped inside the send bean's JSON.
        binding.mutualControl.setOnClickListener(v -> {
            binding.mutualControl.setSelected(true);
            binding.followControl.setSelected(false);
            socketManager.getMyselfStateBean().setFollowControl(false);
            binding.playView.setVisibility(VISIBLE);
            binding.seekLayout.setVisibility(VISIBLE);

            stopFollowHintAnimator(binding.followHintTxt);
            LongDistanceSendBean sendBean = LongDistanceSendBean.getInstance("CONTROL_SETTING",
                    GsonUtils.toJson(new LongDistanceFollowStateBean(socketManager.getMyselfStateBean().isFollowControl(), socketManager.getMyselfStateBean().isAcceptControl())));
            socketManager.sendStringDataToRoom(GsonUtils.toJson(sendBean));
        });
        binding.followControl.setOnClickListener(v -> {
            // While the big screen is following, a tap does nothing and the selection stays as it
            // was.
            if (socketManager.getFollowStateBean().isFollowControl()) return;
            binding.followControl.setSelected(true);
            binding.mutualControl.setSelected(false);
            // The scale value is zeroed first, and 150 ms later all output is stopped. The click
            // runs on the main thread, so the looper-less Handler posts to the main looper.
            binding.playView.setSendScaleValue(0);
            new Handler().postDelayed(bleManager::sendStopAllBytes, 150);

            binding.lineView.setFollowState();

            // The flag is set before the payload is built, so the message reports follow as true.
            socketManager.getMyselfStateBean().setFollowControl(true);
            startFollowHintAnimator(binding.followHintTxt);
            binding.playView.setVisibility(INVISIBLE);
            binding.seekLayout.setVisibility(INVISIBLE);

            LongDistanceSendBean sendBean = LongDistanceSendBean.getInstance("CONTROL_SETTING",
                    GsonUtils.toJson(new LongDistanceFollowStateBean(socketManager.getMyselfStateBean().isFollowControl(), socketManager.getMyselfStateBean().isAcceptControl())));
            socketManager.sendStringDataToRoom(GsonUtils.toJson(sendBean));
        });
        binding.acceptControl.setOnClickListener(v -> {
            // The view's selection is the source of truth, and the bean copies it. No message is
            // sent here; the new value goes out with the next mutual or follow click.
            binding.acceptControl.setSelected(!binding.acceptControl.isSelected());
            socketManager.getMyselfStateBean().setAcceptControl(binding.acceptControl.isSelected());
            if (!binding.acceptControl.isSelected()) {
                // Turning acceptance off stops all output after 150 ms. Turning it on sends
                // nothing.
                new Handler(Looper.getMainLooper()).postDelayed(bleManager::sendStopAllBytes, 150);
            }
        });

        // 拉取用户信息
        FormBody formBody = new FormBody.Builder().build();
        // A GET with an empty form body to the room details path, keyed by the current
        // long-distance bean's id.
        NetworkManager.getInstance().requestNetwork(
                formBody,
                "/client/api/v1/room/details/" + socketManager.getLongDistanceBean().getId(),
                NetworkTypeEnum.NetworkType_Get, new NetworkStateChangeListener() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        TipsHubManager.ShowTipsHub(
                                getContext(),
                                TipHubMode.Hub_Failure,
                                StringUtils.getString(R.string.wlycqjcwl)
                        );
                    }

                    @Override
                    public void onSuccess(Call call, String result) {
                        LongDistanceUserStateBean bean = GsonUtils.fromJson(result, LongDistanceUserStateBean.class);
                        // Only code 200 fills the user slots. Any other code shows the error text
                        // followed by ":" and the server message.
                        if (bean.getCode() == 200) {
                            initUserInfo(bean.getData());
                        } else {
                            TipsHubManager.ShowTipsHub(
                                    getContext(),
                                    TipHubMode.Hub_Failure,
                                    StringUtils.getString(R.string.cxcw) + (":" + bean.getMessage())
                            );
                        }
                    }
                });
    }


    private void initUserInfo(LongDistanceUserStateBean.LongDistanceUserPeopleBean data) {


        // The first person fills the house slot. An empty list leaves both slots untouched.
        if (!data.getPersions().isEmpty()) {
            LongDistanceUserStateBean.LongDistanceUserInfoBean peopleBean = data.getPersions().get(0);
            Glide.with(getContext())
                    .load(peopleBean.getAvatar())
                    .placeholder(R.drawable.login_user_def)
                    .into(binding.userImage1);
            binding.userState1.setSelected(peopleBean.isOnline());
            binding.touchHouseTxt.setText(peopleBean.getName());
        }
        // The second person fills the guest slot and makes its name visible. With one person the
        // guest name keeps its layout visibility, and any entries past two are ignored.
        if (data.getPersions().size() >= 2) {
            LongDistanceUserStateBean.LongDistanceUserInfoBean guestBean = data.getPersions().get(1);
            Glide.with(getContext())
                    .load(guestBean.getAvatar())
                    .placeholder(R.drawable.login_user_def)
                    .into(binding.userImage2);
            binding.userState2.setSelected(guestBean.isOnline());
            binding.touchGuestTxt.setVisibility(VISIBLE);
            binding.touchGuestTxt.setText(guestBean.getName());
        }
    }

    /**
     * Delivered on the main thread, and only while registered between the base class's onShow and
     * onDismiss.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(LongDistanceEventBean bus) {
        switch (bus.getEvent()) {
            case LongDistance_Room_Control:
                // Only the exact content TOUCH_CLOSE closes the popup. Other room control content
                // is ignored.
                if (bus.getContent().contentEquals("TOUCH_CLOSE")) {
                    // 房主退出触摸页面
                    dismiss();
                }
                break;
            case LongDistance_Disconnect:
                dismiss();
                break;
            case LongDistance_Room_SettingChange:// 收到大屏发送来的跟随改变状态
                // Only the line view and hint change here. The mutual and follow selections keep
                // their current state. A zero scale value is sent again so the device gets it when
                // the big screen takes over.
                if (socketManager.getFollowStateBean().isFollowControl()) {
                    binding.lineView.setSheFollowState();
                    if (binding.playView.getSendScaleValue() == 0) {
                        bleManager.sendScaleData(0);
                    }
                    startFollowHintAnimator(binding.sheFollowHint);
                } else {
                    stopFollowHintAnimator(binding.sheFollowHint);
                }
                break;
            case LongDistance_Room_Level:
                // Follow state is reset before dismiss, so the dismiss path works from cleared
                // state.
                socketManager.resetFollowState();
                dismiss();
                break;
        }
    }
}

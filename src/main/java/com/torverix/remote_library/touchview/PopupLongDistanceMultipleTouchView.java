/*
 * Drives the multi-user remote room panel, switching between the control pad for the current
 * controller and a follow hint for everyone else. onCreate sets the first state from the inherited
 * `socketManager`: owner status, controller status, any active permission and the follower count.
 * It also fetches the room details to fill up to five member avatars. The permission button either
 * revokes an active grant after a confirm dialog or opens the permission chooser popup.
 * `busMessageEventBus` then keeps the view in step as permission, join, timer and disconnect
 * events arrive on the main thread.
 */
package com.torverix.remote_library.touchview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.garnetec.base_library.kegel.tools.TimeTools;
import com.garnetec.base_library.login.network.NetworkManager;
import com.garnetec.base_library.login.network.NetworkStateChangeListener;
import com.garnetec.base_library.login.network.NetworkTypeEnum;
import com.garnetec.base_library.longdistance.bean.LongDistancePermissionBean;
import com.garnetec.base_library.longdistance.bean.LongDistanceSendBean;
import com.garnetec.base_library.longdistance.event.LongDistanceEvent;
import com.garnetec.base_library.longdistance.event.LongDistanceEventBean;
import com.garnetec.base_library.views.CusXPopupCallback;
import com.garnetec.base_library.views.TipHubMode;
import com.garnetec.base_library.views.TipsHubManager;
import com.torverix.remote_library.R;
import com.torverix.remote_library.bean.LongDistanceUserStateBean;
import com.torverix.remote_library.bean.LongDistanceUserStateBean.LongDistanceUserInfoBean;
import com.torverix.remote_library.bean.LongDistanceUserStateBean.LongDistanceUserPeopleBean;
import com.torverix.remote_library.databinding.PopupLongDistanceMultipleTouchBinding;
import com.torverix.remote_library.popup.DialogMultipleRoomBottomInfo;
import com.torverix.remote_library.popup.PopupViewLongDistancePermissionsView;
import com.torverix.remote_library.touchview.base.BaseLongDistanceTouchPopupView;
import com.torverix.remote_library.touchview.views.LongDistancePlayView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PopupLongDistanceMultipleTouchView extends BaseLongDistanceTouchPopupView {
    /**
     * Set in addInnerContent, which runs before onCreate reads it.
     */
    private PopupLongDistanceMultipleTouchBinding binding;

    public PopupLongDistanceMultipleTouchView(Context context) {
        super(context);
    }

    @Override
    protected void addInnerContent() {
        binding = PopupLongDistanceMultipleTouchBinding.inflate(LayoutInflater.from(getContext()), bottomPopupContainer, false);
        bottomPopupContainer.addView(binding.getRoot());
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        binding.closeBtn.setOnClickListener(v -> dismiss());

        // The play view draws its touch line into lineView, and each progress change is mirrored
        // on the vertical seek bar.
        binding.playView.setPlayLineView(binding.lineView);
        binding.playView.setTouchChangeListener(new LongDistancePlayView.OnTouchChangeListener() {
            @Override
            public void onTouchProgressChange(int value) {
                binding.verticalSeek.setProgress(value);
            }

            @Override
            public void startTouchChange() {

            }
        });

        binding.permissionControl.setOnClickListener(v -> {
            // A selected state means a permission is active: onCreate sets it when a permission
            // bean exists, and the event handler sets or clears it.
            if (binding.permissionControl.isSelected()) {
                new XPopup.Builder(getContext())
                        .isDestroyOnDismiss(true)
                        .setPopupCallback(new CusXPopupCallback())
                        .asConfirm("", StringUtils.getString(R.string.nqdyljtz), null, StringUtils.getString(R.string.qr), () -> {
                            // Without a stored permission bean, confirming does nothing.
                            if (socketManager.getPermissionBean() != null) {
                                // The revoke message reuses the `PERMISSIONS_DATA` format with the
                                // same user but a time of 0. A grant always carries minutes * 60,
                                // which is at least 0 by the same rule.
                                LongDistancePermissionBean bean = new LongDistancePermissionBean();
                                bean.setToUser(socketManager.getPermissionBean().getToUser());
                                bean.setUserName(socketManager.getPermissionBean().getUserName());
                                bean.setTime(0);
                                LongDistanceSendBean sendBean = LongDistanceSendBean.getInstance("PERMISSIONS_DATA", GsonUtils.toJson(bean));
                                socketManager.sendStringDataToRoom(GsonUtils.toJson(sendBean));
                                // Control returns to this side and the house permission is closed
                                // before the close event is posted, so the handler below reads the
                                // updated state.
                                socketManager.setRoomController(true);
                                socketManager.closeHousePermission();
                                LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Room_ClosePermission);
                            }
                        }, null, false).show();
            } else {
                // With no active permission, opens the chooser popup. It is kept after dismissal
                // (isDestroyOnDismiss false) and its text field is not auto-focused.
                new XPopup.Builder(getContext())
                        .hasShadowBg(true)
                        .isDestroyOnDismiss(false)
                        .autoFocusEditText(false)
                        .asCustom(new PopupViewLongDistancePermissionsView(getContext()))
                        .show();
            }

        });

        // Shows one fewer than the room user count, e.g. 4 users display 3 (the controller is not
        // a follower).
        binding.followNumTxt.setText(StringUtils.getString(R.string.dqgsrs) + (socketManager.getEnterBean().getRoomUsers().size() - 1));

        // Only the homeowner sees the permission button, and it starts selected when a grant is
        // already stored.
        if (socketManager.isHomeowner()) {
            binding.permissionControl.setVisibility(View.VISIBLE);
            binding.permissionControl.setSelected(socketManager.getPermissionBean() != null);
        }
        // The accept switch starts from the stored state of this user.
        binding.acceptControl.setSelected(socketManager.getMyselfStateBean().isAcceptControl());
        // A follower gets the hint naming the controller, and the control pad and seek bar are
        // hidden. The controller instead hides the accept switch.
        if (!socketManager.isRoomController()) {
            binding.followHintTxt.setText(StringUtils.getString(R.string.nzzgs) + socketManager.getRoomControllerNameStr());
            startFollowHintAnimator(binding.followHintTxt);
            binding.playView.setVisibility(View.INVISIBLE);
            binding.seekLayout.setVisibility(View.INVISIBLE);
        } else {
            binding.acceptControl.setVisibility(View.INVISIBLE);
        }
        binding.houseTxt.setText(socketManager.getRoomControllerNameStr());

        binding.acceptControl.setOnClickListener(v -> {
            // The toggled state is saved into this user's state bean, so it survives this popup.
            binding.acceptControl.setSelected(!binding.acceptControl.isSelected());
            socketManager.getMyselfStateBean().setAcceptControl(binding.acceptControl.isSelected());

            // Turning acceptance off posts the base BLE manager's stop-all send onto the main
            // looper 150 ms later.
            if (!binding.acceptControl.isSelected()) {
                new Handler(Looper.getMainLooper()).postDelayed(bleManager::sendStopAllBytes, 150);
            }

            // Posted after the state bean is updated, so handlers read the new value.
            LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Room_AcceptChange);
        });

        binding.multipleMoreImg.setOnClickListener(v -> new XPopup.Builder(getContext())
                .hasShadowBg(true)
                .isDestroyOnDismiss(false)
                .asCustom(new DialogMultipleRoomBottomInfo(getContext()))
                .show());

        FormBody requestBody = new FormBody.Builder().build();

        // The same room-details GET as the permission chooser. Here the member list only feeds the
        // avatar slots.
        NetworkManager.getInstance().requestNetwork(requestBody, "/client/api/v1/room/details/" + socketManager.getLongDistanceBean().getId(),
                NetworkTypeEnum.NetworkType_Get, new NetworkStateChangeListener() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        TipsHubManager.ShowTipsHub(getContext(), TipHubMode.Hub_Failure, StringUtils.getString(R.string.wlycqjcwl));
                    }

                    @Override
                    public void onSuccess(Call call, String responseStr) {
                        LongDistanceUserStateBean responeBean = GsonUtils.fromJson(responseStr, LongDistanceUserStateBean.class);
                        if (responeBean.getCode() == 200) {
                            initUserInfo(responeBean.getData());
                        } else {
                            TipsHubManager.ShowTipsHub(getContext(), TipHubMode.Hub_Failure, StringUtils.getString(R.string.cxcw) + ":" + responeBean.getMessage());
                        }
                    }
                });

    }

    /**
     * Fills the five fixed avatar slots in server order, and members past the fifth are not shown.
     * Slot 1 is never made visible here, while slots 2 to 5 are shown only when enough members
     * exist. For example, 3 members fill slots 1 to 3 and leave slots 4 and 5 as laid out.
     */
    private void initUserInfo(LongDistanceUserPeopleBean peopleBean) {
        if (!peopleBean.getPersions().isEmpty()) {
            LongDistanceUserInfoBean infoBean = peopleBean.getPersions().get(0);
            Glide.with(getContext()).load(infoBean.getAvatar()).placeholder(R.drawable.login_user_def).into(binding.userImage1);
            // The online state appears as the selected state of the slot's indicator view.
            binding.userState1.setSelected(infoBean.isOnline());
        }

        if (peopleBean.getPersions().size() >= 2) {
            LongDistanceUserInfoBean infoBean = peopleBean.getPersions().get(1);
            binding.userLayout2.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(infoBean.getAvatar()).placeholder(R.drawable.login_user_def).into(binding.userImage2);
            binding.userState2.setSelected(infoBean.isOnline());
        }

        if (peopleBean.getPersions().size() >= 3) {
            LongDistanceUserInfoBean infoBean = peopleBean.getPersions().get(2);
            binding.userLayout3.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(infoBean.getAvatar()).placeholder(R.drawable.login_user_def).into(binding.userImage3);
            binding.userState3.setSelected(infoBean.isOnline());
        }

        if (peopleBean.getPersions().size() >= 4) {
            LongDistanceUserInfoBean infoBean = peopleBean.getPersions().get(3);
            binding.userLayout4.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(infoBean.getAvatar()).placeholder(R.drawable.login_user_def).into(binding.userImage4);
            binding.userState4.setSelected(infoBean.isOnline());
        }

        if (peopleBean.getPersions().size() >= 5) {
            LongDistanceUserInfoBean infoBean = peopleBean.getPersions().get(4);
            binding.userLayout5.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(infoBean.getAvatar()).placeholder(R.drawable.login_user_def).into(binding.userImage5);
            binding.userState5.setSelected(infoBean.isOnline());
        }
    }

    /**
     * Delivered on the main thread, so the handler can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(LongDistanceEventBean busBean) {
        switch (busBean.getEvent()) {
            case LongDistance_Room_OpenPermission:
                // Any change of control clears the cached owner point and the scale value, so no
                // stale position carries over.
                binding.lineView.setCacheHouseOwnerPoint(0);
                binding.playView.setSendScaleValue(0);

                binding.houseTxt.setText(socketManager.getRoomControllerNameStr());

                if (socketManager.getPermissionBean() != null) {
                    // Compares the grantee id with this user's id: the grantee gets the control
                    // pad, while everyone else gets the follow hint naming the new controller.
                    if (socketManager.getPermissionBean().getToUser().contentEquals(socketManager.getMyselfUserId())) {
                        binding.playView.setVisibility(View.VISIBLE);
                        binding.seekLayout.setVisibility(View.VISIBLE);
                        stopFollowHintAnimator(binding.followHintTxt);
                    } else {
                        binding.playView.setVisibility(View.INVISIBLE);
                        binding.seekLayout.setVisibility(View.INVISIBLE);
                        binding.followHintTxt.setVisibility(View.VISIBLE);
                        binding.followHintTxt.setText(StringUtils.getString(R.string.nzzgs) + socketManager.getRoomControllerNameStr());
                        startFollowHintAnimator(binding.followHintTxt);
                    }

                    // On the homeowner's side the permission button shows as selected while a
                    // grant exists.
                    if (socketManager.isHomeowner()) {
                        binding.permissionControl.setSelected(true);
                    }
                }

                // The current controller always accepts control, so the switch is forced on, saved
                // and hidden. Others see it and can change it.
                if (socketManager.isRoomController()) {
                    binding.acceptControl.setSelected(true);
                    socketManager.getMyselfStateBean().setAcceptControl(true);
                    binding.acceptControl.setVisibility(View.INVISIBLE);
                } else {
                    binding.acceptControl.setVisibility(View.VISIBLE);
                }
                break;
            case LongDistance_Room_ClosePermission:
                binding.lineView.setCacheHouseOwnerPoint(0);
                binding.playView.setSendScaleValue(0);

                binding.houseTxt.setText(socketManager.getRoomControllerNameStr());
                // Closing a permission also hides the countdown text that TimeChange events show.
                binding.timeTxt.setVisibility(View.INVISIBLE);

                // Control reverts to the homeowner, whose pad returns and whose permission button
                // is cleared. Everyone else follows the controller name the manager now reports.
                if (socketManager.isHomeowner()) {
                    binding.playView.setVisibility(View.VISIBLE);
                    binding.seekLayout.setVisibility(View.VISIBLE);
                    stopFollowHintAnimator(binding.followHintTxt);
                    binding.permissionControl.setSelected(false);
                } else {
                    binding.playView.setVisibility(View.INVISIBLE);
                    binding.seekLayout.setVisibility(View.INVISIBLE);
                    binding.followHintTxt.setText(StringUtils.getString(R.string.nzzgs) + socketManager.getRoomControllerNameStr());
                    startFollowHintAnimator(binding.followHintTxt);
                }

                if (socketManager.isRoomController()) {
                    binding.acceptControl.setSelected(true);
                    socketManager.getMyselfStateBean().setAcceptControl(true);
                    binding.acceptControl.setVisibility(View.INVISIBLE);
                } else {
                    binding.acceptControl.setVisibility(View.VISIBLE);
                }

                break;
            case LongDistance_Room_Control:
                // Only a content of exactly "TOUCH_CLOSE" closes the panel; any other control
                // content is ignored here.
                if (busBean.getContent().contentEquals("TOUCH_CLOSE")) {
                    dismiss();
                }
                break;
            // Level and Join share one block that recomputes the follower count from the room's
            // user list.
            case LongDistance_Room_Level:
            case LongDistance_Room_Join: {
                binding.followNumTxt.setText(StringUtils.getString(R.string.dqgsrs) + (socketManager.getEnterBean().getRoomUsers().size() - 1));
            }
            break;
            case LongDistance_Permission_TimeChange:
                // Shows the remaining permission time formatted by TimeTools, but only while a
                // grant is stored.
                if (socketManager.getPermissionBean() != null) {
                    binding.timeTxt.setVisibility(View.VISIBLE);
                    binding.timeTxt.setText(TimeTools.getCountTimeByLong(socketManager.getPermissionTimer()));
                }
                break;
            // Losing the connection closes the panel.
            case LongDistance_Disconnect:
                dismiss();
                break;
            default:
                break;
        }
    }

}

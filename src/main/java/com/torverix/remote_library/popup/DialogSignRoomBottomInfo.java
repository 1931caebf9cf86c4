/*
 * A bottom popup that shows a room's house owner and visitor, each with a name, an avatar, an
 * online marker and a device name. onCreate fetches the room details by GET, using the id of the
 * socket manager's current room, and a code 200 reply is handed to initUserInfo, which fills the
 * owner row or the visitor row for each person. A person counts as online when their member id is
 * a key in the socket manager's room data map. If they are not in the map but are the logged-in
 * user, a connected BLE device marks them online instead. Between onShow and onDismiss the popup
 * is subscribed to EventBus, so room join, level and disconnect events update it live.
 */
package com.torverix.remote_library.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.BottomPopupView;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.login.bean.IUser;
import com.garnetec.base_library.login.network.NetworkManager;
import com.garnetec.base_library.login.network.NetworkStateChangeListener;
import com.garnetec.base_library.login.network.NetworkTypeEnum;
import com.garnetec.base_library.longdistance.event.LongDistanceEventBean;
import com.garnetec.base_library.longdistance.manager.LongDistanceSocketManager;
import com.garnetec.base_library.views.TipHubMode;
import com.garnetec.base_library.views.TipsHubManager;
import com.torverix.remote_library.R;
import com.torverix.remote_library.bean.LongDistanceUserStateBean;
import com.torverix.remote_library.databinding.DialogSignBottomRoomBinding;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 长距
 */
public class DialogSignRoomBottomInfo extends BottomPopupView {

    /**
     * Set in addInnerContent and read by every later handler, the event handler and the network
     * callback included.
     */
    private DialogSignBottomRoomBinding binding;
    /**
     * Assigned in onCreate; both busMessageEventBus and initUserInfo read isHomeowner and the room
     * data map through it.
     */
    private LongDistanceSocketManager socketManager;

    public DialogSignRoomBottomInfo(Context context) {
        super(context);
    }

    @Override
    protected void addInnerContent() {
        // attachToRoot is false so that the container's layout params apply, and the root is then
        // added explicitly on the next line.
        binding = DialogSignBottomRoomBinding.inflate(LayoutInflater.from(getContext()), bottomPopupContainer, false);
        bottomPopupContainer.addView(binding.getRoot());
    }

    @Override
    protected void onShow() {
        super.onShow();
        // EventBus throws when an already registered subscriber registers again, so the check
        // stops a repeated onShow from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Unregistering here means room events stop reaching the popup once it is dismissed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so the binding views can be changed directly;
     * event types other than the three cases are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(LongDistanceEventBean messageBean) {
        switch (messageBean.getEvent()) {
            case LongDistance_Room_Join:
                // The row that changes is the one opposite the local role. A local owner updates
                // the visitor row, and anyone else updates the owner row. The device text is
                // cleared on both join and level.
                if (socketManager.isHomeowner()) {
                    binding.onlineStateVisitors.setSelected(true);
                    binding.deviceNameTxtVisitors.setText("");
                } else {
                    binding.onlineState.setSelected(true);
                    binding.deviceNameTxt.setText("");
                }
                break;
            case LongDistance_Room_Level:
                if (socketManager.isHomeowner()) {
                    binding.onlineStateVisitors.setSelected(false);
                    binding.deviceNameTxtVisitors.setText("");
                } else {
                    binding.onlineState.setSelected(false);
                    binding.deviceNameTxt.setText("");
                }
                break;
            case LongDistance_Disconnect:
                // dismiss leads to onDismiss, which also unregisters this subscriber.
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Must be assigned before the request below, because the URL and initUserInfo both read
        // it.
        socketManager = LongDistanceSocketManager.getInstance();

        // The body is empty; the GET carries the room only in its path. For example, id 42 gives
        // "/client/api/v1/room/details/42".
        FormBody formBody = new FormBody.Builder().build();
        NetworkManager.getInstance().requestNetwork(formBody, "/client/api/v1/room/details/" + socketManager.getLongDistanceBean().getId(),
                NetworkTypeEnum.NetworkType_Get, new NetworkStateChangeListener() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // On failure only a tip with R.string.wlycqjcwl is shown, and both rows
                        // keep their layout state.
                        TipsHubManager.ShowTipsHub(getContext(), TipHubMode.Hub_Failure, StringUtils.getString(R.string.wlycqjcwl));
                    }

                    @Override
                    public void onSuccess(Call call, String string) {
                        LongDistanceUserStateBean longDistanceUserStateBean = GsonUtils.fromJson(string, LongDistanceUserStateBean.class);
                        // Only code 200 is success. Any other code shows R.string.cxcw and the
                        // server message joined by ":".
                        if (longDistanceUserStateBean.getCode() == 200) {
                            initUserInfo(longDistanceUserStateBean.getData());
                        } else {
                            TipsHubManager.ShowTipsHub(getContext(), TipHubMode.Hub_Failure, StringUtils.getString(R.string.cxcw) + ":" + longDistanceUserStateBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Each person goes to the owner row or the visitor row by isHouseOwner, and a row is made
     * visible only when a matching person appears. A null list leaves both rows untouched, and
     * when two people match the same role, the later one overwrites the earlier.
     */
    private void initUserInfo(LongDistanceUserStateBean.LongDistanceUserPeopleBean longDistanceUserPeopleBean) {
        if (longDistanceUserPeopleBean.getPersions() != null) {
            IUser iUser = IUser.getInstance();
            BleManager bleManager = BleManager.getInstance();
            for (LongDistanceUserStateBean.LongDistanceUserInfoBean persion : longDistanceUserPeopleBean.getPersions()) {
                if (persion.isHouseOwner()) {
                    //房主
                    binding.homeOwnerLayout.setVisibility(View.VISIBLE);
                    binding.userNameTxt.setText(persion.getName());
                    Glide.with(getContext()).load(persion.getAvatar())
                            .placeholder(R.drawable.login_user_def).into(binding.headerImage);
                    //在线
                    if (socketManager.getRoomDataMap().containsKey(persion.getMemberId())) {
                        binding.onlineState.setSelected(true);
                        //设备
                        if (socketManager.getRoomDataMap().containsKey(persion.getMemberId())) {
                            // requireNonNull throws if the map holds a null value for this key.
                            binding.deviceNameTxt.setText(Objects.requireNonNull(socketManager.getRoomDataMap().get(persion.getMemberId())).getDevice());
                        }
                    } else {
                        //自己
                        if (iUser.getUserInfo() != null && iUser.getUserInfo().getId().contentEquals(persion.getMemberId())) {
                            if (bleManager.isBleConnected()) {
                                binding.onlineState.setSelected(true);
                                binding.deviceNameTxt.setText(bleManager.currConnectBean.getDeviceName());
                            }
                        }
                    }
                } else {
                    // The visitor branch mirrors the owner branch, using the *Visitors views.
                    binding.visitorLayout.setVisibility(View.VISIBLE);
                    binding.userNameTxtVisitors.setText(persion.getName());
                    Glide.with(getContext()).load(persion.getAvatar())
                            .placeholder(R.drawable.login_user_def).into(binding.headerImageVisitors);
                    if (socketManager.getRoomDataMap().containsKey(persion.getMemberId())) {
                        binding.onlineStateVisitors.setSelected(true);
                        if (socketManager.getRoomDataMap().containsKey(persion.getMemberId())) {
                            binding.deviceNameTxtVisitors.setText(Objects.requireNonNull(socketManager.getRoomDataMap().get(persion.getMemberId())).getDevice());
                        }
                    } else {
                        // The same logged-in-user fallback as the owner branch, driven by BLE
                        // connection state.
                        if (iUser.getUserInfo() != null && iUser.getUserInfo().getId().contentEquals(persion.getMemberId())) {
                            if (bleManager.isBleConnected()) {
                                binding.onlineStateVisitors.setSelected(true);
                                binding.deviceNameTxtVisitors.setText(bleManager.currConnectBean.getDeviceName());
                            }
                        }
                    }
                }
            }
        }
    }
}

/*
 * Drives the multi-participant remote-control screen. On creation it sets up the shared tool bar
 * by the user's room role, announces the connected device's name and product-type ordinal to the
 * room, and adds mode views for that type. Afterwards it reacts to room events about control
 * permission. Role and permission state live in socketManager, and the permission handlers read
 * getPermissionBean() before changing it, so a null bean makes them skip their UI updates. Both
 * permission events also stop device output through bleManager.
 */
package com.torverix.remote_library;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.garnetec.base_library.auto.modes.view_tools.AutoV2ModeViewTools;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.bean.BeYourLoverProductType;
import com.garnetec.base_library.connect.bean.SVAKOMProductType;
import com.garnetec.base_library.kegel.tools.TimeTools;
import com.garnetec.base_library.longdistance.bean.LongDistanceSendBean;
import com.garnetec.base_library.longdistance.event.LongDistanceEventBean;
import com.garnetec.base_library.views.TipHubMode;
import com.garnetec.base_library.views.TipsHubManager;

import java.util.HashMap;

public class LongDistanceMultipleControlActivity extends BaseLongDistanceControlActivity {

    /**
     * The homeowner gets the permissions control. A guest without room control gets the
     * accept-control switch instead, and a guest who already holds control gets neither.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        binding.remoteToolsView.remoteToolsView.setShowVideo(false);
        if (socketManager.isHomeowner()) {
            binding.remoteToolsView.remoteToolsView.setShowPermissions(true);
        } else if (!socketManager.isRoomController()) {
            binding.remoteToolsView.remoteToolsView.setShowAcceptControl(true);
        }
        // A guest sees the follow hint only when the room bean has a creator string, yet the hint
        // text names the current room controller rather than the creator.
        if (!socketManager.isHomeowner()) {
            if (socketManager.getLongDistanceBean().getCreatorStr() != null) {
                //非房主显示跟随提示
                startFollowHintAnimator();
                binding.followHintTxt.setText(StringUtils.getString(R.string.nzzgs) + socketManager.getRoomControllerNameStr());
            }
        }
        binding.bottomLayout.setVisibility(View.GONE);
        binding.longDistanceTips.setVisibility(View.GONE);
        if (BaseApplication.isSvakomMode) {
            //SVAKOM 模式
            SVAKOMProductType svakomProductType = SVAKOMProductType.AUTO;
            // With no connected device the type stays AUTO, tool bar visibility is left as it was,
            // and the room message still carries AUTO's ordinal.
            if (bleManager.isBleConnected()) {
                svakomProductType = bleManager.currConnectBean.getSvakomProductType();
                // S70B, SUCK and ALEX_NEO drop vibration: the homeowner keeps the tool bar without
                // the vibrate control, while a guest loses the whole tool bar. Any other type just
                // shows the tool bar.
                switch (svakomProductType) {
                    case S70B:
                    case SUCK:
                    case ALEX_NEO:
                        //不显示震动
                        if (socketManager.isHomeowner()) {
                            binding.remoteToolsView.remoteToolsView.setVisibility(View.VISIBLE);
                            binding.remoteToolsView.remoteToolsView.setShowVibrate(false);
                        } else {
                            binding.remoteToolsView.remoteToolsView.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        binding.remoteToolsView.remoteToolsView.setVisibility(View.VISIBLE);
                        break;
                }
            }
            //发送房间信息
            HashMap<String, String> map = new HashMap<>();
            map.put("device", bleManager.currConnectBean.getDeviceName());
            // The index is the enum ordinal, which a receiver turns back into a type with
            // values()[index], as LongDistanceSimpleControlActivity does. Both sides therefore
            // need the same enum order, and reordering constants would load the wrong modes.
            map.put("index", svakomProductType.ordinal() + "");
            LongDistanceSendBean sendBean = LongDistanceSendBean.getInstance("ROOM_DATAS", GsonUtils.toJson(map), "PUSH");
            socketManager.sendStringDataToRoom(GsonUtils.toJson(sendBean));
            // Mode views follow the local product type, AUTO included when no device is connected.
            AutoV2ModeViewTools.addModeViewToRootLayout(this, svakomProductType, false, binding.modeLayout);
        } else if (BaseApplication.isBeYourLoverMode) {
            //BeYourLover 模式
            BeYourLoverProductType beYourLoverProductType = BeYourLoverProductType.AUTO;
            // Mirrors the isSvakomMode branch step for step with BeYourLoverProductType; when
            // neither mode flag is set, nothing is sent and no mode views are added.
            if (bleManager.isBleConnected()) {
                beYourLoverProductType = bleManager.currConnectBean.getBeYourLoverProductType();
                switch (beYourLoverProductType) {
                    case S70B:
                    case SUCK:
                    case ALEX_NEO:
                        //不显示震动
                        if (socketManager.isHomeowner()) {
                            binding.remoteToolsView.remoteToolsView.setVisibility(View.VISIBLE);
                            binding.remoteToolsView.remoteToolsView.setShowVibrate(false);
                        } else {
                            binding.remoteToolsView.remoteToolsView.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        binding.remoteToolsView.remoteToolsView.setVisibility(View.VISIBLE);
                        break;
                }
            }
            //发送房间信息
            HashMap<String, String> map = new HashMap<>();
            map.put("device", bleManager.currConnectBean.getDeviceName());
            map.put("index", beYourLoverProductType.ordinal() + "");
            LongDistanceSendBean sendBean = LongDistanceSendBean.getInstance("ROOM_DATAS", GsonUtils.toJson(map), "PUSH");
            socketManager.sendStringDataToRoom(GsonUtils.toJson(sendBean));
            AutoV2ModeViewTools.addModeViewToRootLayout(this, beYourLoverProductType, false, binding.modeLayout);
        }

    }

    @Override
    public void onReceiveLongDistanceEventBean(LongDistanceEventBean bean) {
        switch (bean.getEvent()) {
            case LongDistance_Room_OpenPermission -> {
                // Device output stops on every grant, before the null check, so it happens even
                // when no permission bean is stored.
                bleManager.sendStopAllBytes();
                if (socketManager.getPermissionBean() != null) {
                    // The grant is for this user when the bean's target id equals our own id.
                    // Otherwise the follow hint names the granted user, and only the homeowner
                    // redraws its permission button.
                    if (socketManager.getPermissionBean().getToUser().contentEquals(socketManager.getMyselfUserId())) {
                        TipsHubManager.ShowTipsHub(this, TipHubMode.Hub_Info, getString(R.string.nyyywjqx));
                        binding.remoteToolsView.remoteToolsView.refreshPermissionState();
                        stopFollowHintAnimator();
                    } else {
                        //其他人获得权限
                        if (socketManager.isHomeowner()) {
                            //房主只变换按钮显示
                            binding.remoteToolsView.remoteToolsView.refreshPermissionState();
                        }
                        startFollowHintAnimator();
                        binding.followHintTxt.setText(StringUtils.getString(R.string.nzzgs) + socketManager.getPermissionBean().getUserName());
                    }
                }
            }
            case LongDistance_Room_ClosePermission -> {
                // Unlike the grant case, the stop is delayed 1000 ms on the main looper, and it
                // runs whether or not a bean exists.
                new Handler(Looper.getMainLooper()).postDelayed(() -> bleManager.sendStopAllBytes(), 1000);
                // Control falls back to the owner: the homeowner becomes controller again and
                // every guest loses control.
                socketManager.setRoomController(socketManager.isHomeowner());
                if (socketManager.getPermissionBean() != null) {
                    binding.remoteToolsView.remoteToolsView.refreshPermissionState();
                    if (socketManager.isHomeowner()) {
                        stopFollowHintAnimator();
                    } else {
                        startFollowHintAnimator();
                        binding.followHintTxt.setText(StringUtils.getString(R.string.nzzgs) + socketManager.getLongDistanceBean().getCreatorStr());
                    }
                    // Only the user whose permission ended gets a tip, worded by whether it timed
                    // out. The bean is cleared only after this comparison, because the comparison
                    // reads its target id.
                    if (socketManager.getPermissionBean().getToUser().contentEquals(socketManager.getMyselfUserId())) {
                        if (bean.isTimeOut()) {
                            TipsHubManager.ShowTipsHub(this, TipHubMode.Hub_Info, getString(R.string.sqsjyd));
                        } else {
                            TipsHubManager.ShowTipsHub(this, TipHubMode.Hub_Info, getString(R.string.nysqwjqx));
                        }
                    }
                    socketManager.setPermissionBean(null);
                }
                // INVISIBLE keeps the timer's layout space, and it is hidden even when no bean was
                // present.
                binding.permissionTimer.setVisibility(View.INVISIBLE);
            }
            case LongDistance_Permission_TimeChange -> {
                // Ticks arriving after the close handler cleared the bean are dropped, so they
                // cannot reshow the timer it hid.
                if (socketManager.getPermissionBean() != null) {
                    binding.permissionTimer.setVisibility(View.VISIBLE);
                    binding.permissionTimer.setText(TimeTools.getCountTimeByLong(socketManager.getPermissionTimer()));
                }
            }
            case LongDistance_Room_AcceptChange -> {
                binding.remoteToolsView.remoteToolsView.refreshAcceptControlState();
            }
        }
    }
}

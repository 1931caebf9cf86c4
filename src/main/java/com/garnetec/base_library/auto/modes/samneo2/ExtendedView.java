/*
 * Shows one toggle button that switches an extended mode on and off, and keeps its selected state
 * in step with byte frames, remote-room JSON messages, EventBus events and room permission
 * changes. A user toggle queues an empty byte array on bleManager, posts a SamNeo2EventBus event
 * and, in remote mode, sends an openRelaxMode or closeRelaxMode JSON message to the room. Turning
 * off either sends the generic stop data or posts CloseExtendedEvent, depending on the stop
 * indexes of the two AutoV2ModeView instances, so both setters must be called first. In remote
 * mode each matching incoming frame is cached in cacheSendByte and replayed to the room 900 ms
 * after a new member joins. Room permission events enable or lock the button and show or hide an
 * overlay.
 */
package com.garnetec.base_library.auto.modes.samneo2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.GsonUtils;
import com.garnetec.base_library.auto.modes.base.BaseModeView;
import com.garnetec.base_library.auto.modes.samneo2.bean.SamNeo2EventBus;
import com.garnetec.base_library.auto.modes.views.gifview.AutoGifBean;
import com.garnetec.base_library.auto.v2.AutoV2ModeView;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.databinding.AutoModeExtendedBinding;
import com.garnetec.base_library.longdistance.event.LongDistanceEvent;
import com.garnetec.base_library.longdistance.event.LongDistanceEventBean;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.base_library.remote.manager.SocketEvent;
import com.garnetec.base_library.remote.manager.SocketEventBus;
import com.garnetec.base_library.tools.ByteToString;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtendedView extends BaseModeView {
    /**
     * Inflated in the constructor; its root is added as this view's only child there.
     */
    private final AutoModeExtendedBinding binding;

    /**
     * Sent as the "eventName" value of room JSON messages and compared against received ones in
     * the SocketEventBus subscriber.
     */
    public static final String EVENT_NAME_OPEN_RELAX_MODE = "openRelaxMode";
    public static final String EVENT_NAME_CLOSE_RELAX_MODE = "closeRelaxMode";
    /**
     * Both are read through getStopIndex in the switch-off branch of the click handler, so they
     * must be set before the button is first turned off.
     */
    private AutoV2ModeView samNeo2Suck;
    private AutoV2ModeView samNeo2Vibrate;
    /**
     * Null until a matching frame arrives in remote mode; then holds the latest on or off frame so
     * it can be replayed to members who join later.
     */
    private byte[] cacheSendByte;

    public ExtendedView(Context context) {
        super(context);
        binding = AutoModeExtendedBinding.inflate(LayoutInflater.from(context));
        // Width fills the parent and height wraps the content.
        binding.getRoot().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(binding.getRoot());
    }

    public void setSamNeo2Suck(AutoV2ModeView samNeo2Suck) {
        this.samNeo2Suck = samNeo2Suck;
    }

    public void setSamNeo2Vibrate(AutoV2ModeView samNeo2Vibrate) {
        this.samNeo2Vibrate = samNeo2Vibrate;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        // The selection is flipped first, so the branch below tests the new state: selected means
        // the user just switched the mode on.
        binding.extendedBtn.setOnClickListener(view -> {
            binding.extendedBtn.setSelected(!binding.extendedBtn.isSelected());

            if (binding.extendedBtn.isSelected()) {
                // An empty byte array is queued before any remote message is sent.
                bleManager.addSendDataArrayList(new byte[]{});
                //远程房间
                if (BaseApplication.isRemoteMode) {
                    // The open message goes out only when isRemoteMode is set, while the close
                    // path below also sends when isLoginRemoteMode is set.
                    Map<String, Object> map = new HashMap<>();
                    map.put("eventName", EVENT_NAME_OPEN_RELAX_MODE);
                    sendJsonDataToRoom(new JSONObject(map).toString());
                    AutoGifBean.sendAutoV2GifBean(AutoGifBean.GifModeType.GIF_MODE_ONLY_DATA);
                }
                // Posted whether or not a remote room is active.
                EventBus.getDefault().post(new SamNeo2EventBus(SamNeo2EventBus.SamNeo2Event.OpenExtendedEvent));
            } else {
                // Only when both stop indexes are 0 is the generic stop data sent; for example
                // suck 0 and vibrate 2 posts CloseExtendedEvent instead and leaves stopping to its
                // subscribers.
                if (samNeo2Suck.getStopIndex() == 0 && samNeo2Vibrate.getStopIndex() == 0) {
                    //除了这两个模式的停止，其它都是这个
                    bleManager.sendStopModeData();
                } else {
                    EventBus.getDefault().post(new SamNeo2EventBus(SamNeo2EventBus.SamNeo2Event.CloseExtendedEvent));
                }
                //远程房间
                if (BaseApplication.isRemoteMode || BaseApplication.isLoginRemoteMode) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("eventName", EVENT_NAME_CLOSE_RELAX_MODE);
                    sendJsonDataToRoom(new JSONObject(map).toString());
                    AutoGifBean.sendAutoV2GifBean(AutoGifBean.GifModeType.GIF_MODE_ONLY_DATA);
                }
            }
        });
    }

    @Override
    public void setRemoteData(byte[] value) {
        // Needs at least 4 bytes and, unlike the byte[] subscriber, does not check byte 0; byte 3
        // equal to 0 only deselects, while any other value selects and posts OpenExtendedEvent.
        if (((value[1] & 0xFF) == 0xFE && value[2] == 0x12)) {
            if (value[3] == 0x00) {
                binding.extendedBtn.setSelected(false);
            } else {
                binding.extendedBtn.setSelected(true);
                EventBus.getDefault().post(new SamNeo2EventBus(SamNeo2EventBus.SamNeo2Event.OpenExtendedEvent));
            }
        }
    }

    //订阅远程数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(byte[] value) {
        // Frames shorter than 6 bytes are ignored, although only bytes 0 to 3 are read.
        if (value.length >= 6) {
            if (((value[0] & 0xFF) == 0x55 && (value[1] & 0xFF) == 0xFE && value[2] == 0x12)) {
                if (value[3] == 0x00) {
                    binding.extendedBtn.setSelected(false);
                    //为了当后续其它人进入房间，我可以进行流程
                    if (BaseApplication.isRemoteMode) {
                        // Caching and echoing happen only in remote mode, and for both states, so
                        // a later join always replays the most recent state.
                        this.cacheSendByte = value;
                        //远程房间
                        Map<String, Object> map = new HashMap<>();
                        map.put("eventName", EVENT_NAME_CLOSE_RELAX_MODE);
                        sendJsonDataToRoom(new JSONObject(map).toString());
                        AutoGifBean.sendAutoV2GifBean(AutoGifBean.GifModeType.GIF_MODE_ONLY_DATA);
                    }
                } else {
                    binding.extendedBtn.setSelected(true);
                    // Posted even when not in a remote room, matching the local switch-on path.
                    EventBus.getDefault().post(new SamNeo2EventBus(SamNeo2EventBus.SamNeo2Event.OpenExtendedEvent));

                    //为了当后续其它人进入房间，我可以进行流程
                    if (BaseApplication.isRemoteMode) {
                        this.cacheSendByte = value;
                        //远程房间
                        Map<String, Object> map = new HashMap<>();
                        map.put("eventName", EVENT_NAME_OPEN_RELAX_MODE);
                        sendJsonDataToRoom(new JSONObject(map).toString());
                        AutoGifBean.sendAutoV2GifBean(AutoGifBean.GifModeType.GIF_MODE_ONLY_DATA);
                    }
                }
            }
        }
    }

    //远程逻辑
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(SocketEventBus socketEventBus) throws JSONException {
        if (socketEventBus.getEvent() == SocketEvent.SocketEvent_RoomNumJoin) {
            //远程房间 当新成员接入时，发送当前的状态
            if (BaseApplication.isRemoteMode && cacheSendByte != null) {
                // The cached frame is converted with ByteToString.getRemoteStr and sent 900 ms
                // later on the main looper; if several members join, each join schedules its own
                // send.
                new Handler(Looper.getMainLooper()).postDelayed(() -> RemoteManager.getInstance().sendDataToRoom(ByteToString.getRemoteStr(cacheSendByte), true), 900L);
            }
        } else if (socketEventBus.getEvent() == SocketEvent.SocketEvent_ReceiveJSONData) {
            // The "content" string is parsed with Gson into a Map to read eventName; any name
            // other than openRelaxMode, including closeRelaxMode, falls into the deselect branch.
            String eventName = (String) GsonUtils.fromJson(socketEventBus.getJsonObject().getString("content"), Map.class).get("eventName");
            if (eventName.contentEquals(EVENT_NAME_OPEN_RELAX_MODE)) {
                binding.extendedBtn.setSelected(true);
                // A remote open repeats the local switch-on steps but sends nothing back to the
                // room.
                bleManager.addSendDataArrayList(new byte[]{});
                EventBus.getDefault().post(new SamNeo2EventBus(SamNeo2EventBus.SamNeo2Event.OpenExtendedEvent));
            } else {
                // A remote close only clears the selection; no stop data is sent here.
                binding.extendedBtn.setSelected(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(SamNeo2EventBus samNeo2EventBus) {
        // Selecting another mode clears this button without sending any data or event.
        if (samNeo2EventBus.getEvent() == SamNeo2EventBus.SamNeo2Event.ModeSelectEvent) {
            if (binding.extendedBtn.isSelected())
                binding.extendedBtn.setSelected(false);
        }
    }

    //长途权限
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(LongDistanceEventBean longDistanceEventBean) {
        // After permission opens, the room controller gets an enabled button with the overlay
        // hidden; everyone else is locked with the overlay shown.
        if (longDistanceEventBean.getEvent() == LongDistanceEvent.LongDistance_Room_OpenPermission) {
            //说明开启了权限
            if (socketManager.isRoomController()) {
                binding.extendedBtn.setEnabled(true);
                binding.overlayView.setVisibility(GONE);
            } else {
                binding.extendedBtn.setEnabled(false);
                binding.overlayView.setVisibility(VISIBLE);
            }
        } else if (longDistanceEventBean.getEvent() == LongDistanceEvent.LongDistance_Room_ClosePermission) {
            //说明关闭了权限
            if (!socketManager.isRoomController()) {
                // On close, non-controllers are locked; a controller who is also homeowner is
                // unlocked; a controller who is not homeowner keeps its current state.
                binding.extendedBtn.setEnabled(false);
                binding.overlayView.setVisibility(VISIBLE);
            } else if (socketManager.isHomeowner()) {
                //我是房主
                binding.extendedBtn.setEnabled(true);
                binding.overlayView.setVisibility(GONE);
            }
        }
    }
}

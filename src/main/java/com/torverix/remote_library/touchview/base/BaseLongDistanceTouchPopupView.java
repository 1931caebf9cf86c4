/*
 * Base bottom popup for long-distance touch screens. It holds the socket and BLE manager
 * singletons, a static flag marking whether a touch popup is open, and looping alpha hints kept
 * per TextView. On show it registers with EventBus and sends TOUCH_OPEN to the room. On dismiss it
 * unregisters, schedules sendStopScaleData after 150 ms, and sends TOUCH_CLOSE. Both messages go
 * out when the room type is 1, or otherwise only when this side is the room controller.
 */
package com.torverix.remote_library.touchview.base;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.longdistance.bean.LongDistanceSendBean;
import com.garnetec.base_library.longdistance.manager.LongDistanceSocketManager;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class BaseLongDistanceTouchPopupView extends BottomPopupView {
    /**
     * Static, so it is shared by every instance. The latest onShow or onDismiss decides its value.
     */
    public static boolean isShowRemoteTouchDialog;
    protected final LongDistanceSocketManager socketManager = LongDistanceSocketManager.getInstance();
    protected final BleManager bleManager = BleManager.getInstance();
    /**
     * One animator per hint text, created on its first start and reused on later starts.
     */
    private final Map<TextView, ObjectAnimator> hintAnimators = new HashMap<>();

    public BaseLongDistanceTouchPopupView(Context context) {
        super(context);
    }


    /**
     * 开始跟随提示
     */
    protected void startFollowHintAnimator(TextView hintTxt) {
        hintTxt.setVisibility(VISIBLE);
        // Clears any view Animation on the text. The property animator is handled separately
        // through the map.
        hintTxt.clearAnimation();
        ObjectAnimator hintAnimator = hintAnimators.get(hintTxt);
        if (hintAnimator == null) {
            // Fades 1 to 0 to 1 over 2000 ms and repeats forever. The keyframes are symmetric, so
            // REVERSE gives the same fade in both directions.
            hintAnimator = ObjectAnimator.ofFloat(hintTxt, "alpha", 1, 0, 1);
            hintAnimator.setDuration(2000);
            hintAnimator.setInterpolator(new LinearInterpolator());
            hintAnimator.setRepeatCount(ValueAnimator.INFINITE);
            hintAnimator.setRepeatMode(ValueAnimator.REVERSE);
            hintAnimators.put(hintTxt, hintAnimator);
        }
        hintAnimator.start();
    }

    protected void stopFollowHintAnimator(TextView hintTxt) {
        // Hidden before ending, so any alpha that end sets is not seen. The animator stays in the
        // map for the next start.
        hintTxt.setVisibility(INVISIBLE);
        ObjectAnimator hintAnimator = hintAnimators.get(hintTxt);
        if (hintAnimator != null) {
            hintAnimator.end();
        }
    }


    @Override
    protected void onShow() {
        super.onShow();
        isShowRemoteTouchDialog = true;
        // The guard prevents a second registration, which EventBus rejects by throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Type 1 always announces. Other types announce only when isRoomController is true.
        if (socketManager.getLongDistanceBean().getType() == 1) {
            LongDistanceSendBean sendBean = LongDistanceSendBean.getInstance("CONTROL_DATA", "TOUCH_OPEN");
            socketManager.sendStringDataToRoom(GsonUtils.toJson(sendBean));
        } else if (socketManager.isRoomController()) {
            LongDistanceSendBean sendBean = LongDistanceSendBean.getInstance("CONTROL_DATA", "TOUCH_OPEN");
            socketManager.sendStringDataToRoom(GsonUtils.toJson(sendBean));
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        isShowRemoteTouchDialog = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Posted to the main looper, so stop scale data is sent 150 ms after dismiss.
        new Handler(Looper.getMainLooper()).postDelayed(bleManager::sendStopScaleData, 150);

        if (socketManager.getLongDistanceBean().getType() == 1) {
            LongDistanceSendBean sendBean = LongDistanceSendBean.getInstance("CONTROL_DATA", "TOUCH_CLOSE");
            socketManager.sendStringDataToRoom(GsonUtils.toJson(sendBean));
        } else if (socketManager.isRoomController()) {
            LongDistanceSendBean sendBean = LongDistanceSendBean.getInstance("CONTROL_DATA", "TOUCH_CLOSE");
            socketManager.sendStringDataToRoom(GsonUtils.toJson(sendBean));
        }
    }
}

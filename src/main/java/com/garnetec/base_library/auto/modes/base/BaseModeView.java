/*
 * Base vertical layout for the mode screens that links them to the event bus and to the remote
 * channel that is active. On attach it registers for events and takes the RemoteManager singleton
 * in remote mode, or otherwise the LongDistanceSocketManager in login-remote mode. It then calls
 * onInitViews, and on detach it unregisters. RemoteData events are handed to setRemoteData as raw
 * bytes, and the two send methods route outgoing data to whichever manager was chosen.
 */
package com.garnetec.base_library.auto.modes.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.longdistance.manager.LongDistanceSocketManager;
import com.garnetec.base_library.remote.RemoteData;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.base_library.tools.ByteToString;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseModeView extends LinearLayout {
    public LongDistanceSocketManager socketManager;
    public RemoteManager remoteManager;
    public BleManager bleManager = BleManager.getInstance();

    public BaseModeView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public BaseModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public BaseModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onAttachedToWindow() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Remote mode takes priority: socketManager stays null when both flags are set, and
        // neither manager is set before the first attach.
        if (BaseApplication.isRemoteMode) {
            remoteManager = RemoteManager.getInstance();
        }else if (BaseApplication.isLoginRemoteMode){
            socketManager = LongDistanceSocketManager.getInstance();
        }
        // Runs on every attach, before super, so a view that is detached and attached again
        // repeats its whole setup.
        onInitViews();
        super.onAttachedToWindow();
    }

    public void onInitViews() {

    }

    public void setRemoteData(byte[] remoteData) {

    }

    public void sendRemoteControlData(byte[] sendData) {
        // Remote mode sends the bytes as the string from ByteToString.getRemoteStr and returns; if
        // its manager is still null the login-remote path is tried, and with neither flag set
        // nothing is sent.
        if (BaseApplication.isRemoteMode) {
            if (remoteManager != null) {
                remoteManager.sendDataToRoom(ByteToString.getRemoteStr(sendData), true);
                return;
            }
        }
        if (BaseApplication.isLoginRemoteMode){
            if (socketManager != null) {
                socketManager.sendDataToRoom(sendData);
            }
        }
    }

    public void sendJsonDataToRoom(String sendJson) {
        // Routes JSON the same way as sendRemoteControlData, with remote mode first and the socket
        // manager as the fallback.
        if (BaseApplication.isRemoteMode) {
            if (remoteManager != null) {
                remoteManager.sendJsonDataToRoom(sendJson);
                return;
            }
        }
        if (BaseApplication.isLoginRemoteMode){
            if (socketManager != null) {
                socketManager.sendJsonDataToRoom(sendJson);
            }
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(RemoteData remoteData) {
        // Only the byte payload is passed on, and each subclass's setRemoteData decides how to
        // read the frame.
        setRemoteData(remoteData.getBytes());
    }
}

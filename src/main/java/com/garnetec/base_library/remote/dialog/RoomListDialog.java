/*
 * Lets the user create a room or join one by code. Both actions go through the RemoteManager
 * singleton, and the dialog waits for its socket results on EventBus. A join code has its spaces
 * removed and must then be exactly nine characters. Create uses the connected toy's name and
 * product ordinal, or the app name and -1 when no toy is connected. Create or join success closes
 * the dialog, and so does a socket drop. A join error clears the field and shows a toast. The
 * close button also ends the whole connection.
 */
package com.garnetec.base_library.remote.dialog;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.base_library.remote.manager.SocketEvent;
import com.garnetec.base_library.remote.manager.SocketEventBus;
import com.lxj.xpopup.core.CenterPopupView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//创建房间或按邀请码加入房间
public class RoomListDialog extends CenterPopupView {
    private EditText codeEdit;

    public RoomListDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.remote_dialog_room_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        codeEdit = findViewById(R.id.room_code_edit);
        findViewById(R.id.room_join_btn).setOnClickListener(v -> {
            // Spaces are removed before the length check, so "123 456 789" becomes "123456789" and
            // passes.
            String code = codeEdit.getText().toString().replace(" ", "");
            if (code.length() != 9) {
                Toast.makeText(getContext(), getContext().getString(R.string.room_code_wrong), Toast.LENGTH_SHORT).show();
                return;
            }
            RemoteManager.getInstance().joinRoom(code);
        });
        findViewById(R.id.room_create_btn).setOnClickListener(v -> {
            //房间使用本地玩具的产品序号
            BleManager bleManager = BleManager.getInstance();
            // -1 and the app name are sent when no toy is connected or no connection bean is set.
            int product = -1;
            String name = getContext().getString(R.string.app_name);
            if (bleManager.isBleConnected() && bleManager.currConnectBean != null) {
                name = bleManager.currConnectBean.getDeviceName();
                // Which product enum supplies the ordinal depends on the app-wide isSvakomMode
                // flag.
                if (BaseApplication.isSvakomMode) {
                    product = bleManager.currConnectBean.getSvakomProductType().ordinal();
                } else {
                    product = bleManager.currConnectBean.getBeYourLoverProductType().ordinal();
                }
            }
            RemoteManager.getInstance().createRoom(name, product);
        });
        findViewById(R.id.room_close_btn).setOnClickListener(v -> {
            // Closes the socket and resets all room state, not just this dialog.
            RemoteManager.getInstance().closeConnect();
            dismiss();
        });
        // Registered in onCreate and unregistered in onDismiss. The guard stops a double
        // registration, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(SocketEventBus eventBus) {
        // Success from either create or join closes the dialog. RemoteManager has already stored
        // the room details.
        if (eventBus.getEvent() == SocketEvent.SocketEvent_CreateSuccess || eventBus.getEvent() == SocketEvent.SocketEvent_JoinSuccess) {
            dismiss();
        } else if (eventBus.getEvent() == SocketEvent.SocketEvent_JoinError) {
            // Clears the typed code so the user can enter a new one.
            codeEdit.setText("");
            Toast.makeText(getContext(), getContext().getString(R.string.room_code_wrong), Toast.LENGTH_SHORT).show();
        } else if (eventBus.getEvent() == SocketEvent.YCMS_WebSocketException) {
            // A drop after connecting closes the dialog. A failure to connect at all produces
            // other events, which are not handled here.
            dismiss();
        }
    }
}

/*
 * Bubble popup listing the toy names of the room's members. On creation it draws what
 * RemoteManager already holds, registers on EventBus and asks RemoteManager for a fresh list. When
 * a SocketEvent_RoomNameList event arrives, it redraws from that list. It unregisters on dismiss,
 * so events stop reaching it once the popup is gone.
 */
package com.garnetec.base_library.remote.popview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garnetec.base_library.R;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.base_library.remote.manager.SocketEvent;
import com.garnetec.base_library.remote.manager.SocketEventBus;
import com.lxj.xpopup.core.BubbleAttachPopupView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//房间内成员的玩具名称
public class CustomBubbleAttachPopup extends BubbleAttachPopupView {
    private LinearLayout nameLayout;

    public CustomBubbleAttachPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void addInnerContent() {
        nameLayout = new LinearLayout(getContext());
        nameLayout.setOrientation(LinearLayout.VERTICAL);
        // Padding values are pixels, not dp.
        nameLayout.setPadding(30, 20, 30, 20);
        bubbleContainer.addView(nameLayout);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        setBubbleBgColor(0xFFFFFFFF);
        showNames();
        // The guard matters because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The answer arrives as a SocketEvent_RoomNameList event handled below; until then the
        // cached list stays on screen.
        RemoteManager.getInstance().queryRoomNameList();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        EventBus.getDefault().unregister(this);
    }

    private void showNames() {
        // Clearing first lets each refresh rebuild the whole list instead of appending to the old
        // one.
        nameLayout.removeAllViews();
        TextView title = new TextView(getContext());
        title.setText(R.string.room_members);
        nameLayout.addView(title);
        // An empty list gets a placeholder line, and the loop below then adds nothing.
        if (RemoteManager.getInstance().getRoomNameList().isEmpty()) {
            TextView textView = new TextView(getContext());
            textView.setText(R.string.room_no_toy);
            nameLayout.addView(textView);
        }
        for (String name : RemoteManager.getInstance().getRoomNameList()) {
            TextView textView = new TextView(getContext());
            textView.setText(name);
            nameLayout.addView(textView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(SocketEventBus eventBus) {
        // Other socket events reach this subscriber too and are ignored.
        if (eventBus.getEvent() == SocketEvent.SocketEvent_RoomNameList) {
            showNames();
        }
    }
}

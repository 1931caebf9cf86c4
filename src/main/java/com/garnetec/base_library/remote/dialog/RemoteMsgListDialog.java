/*
 * A chat sheet that renders a message list owned by the caller. The constructor keeps the caller's
 * ArrayList itself, and the adapter reads it live. Sending appends the local line to that list.
 * Received lines are expected to be added to the list before the MsgBean bus event arrives, and
 * the subscriber only refreshes the view. The dialog registers on the default EventBus when shown
 * and unregisters when dismissed, and a static flag tracks whether it is visible.
 */
package com.garnetec.base_library.remote.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garnetec.base_library.R;
import com.garnetec.base_library.remote.bean.MsgBean;
import com.garnetec.base_library.remote.manager.RoomSendTools;
import com.lxj.xpopup.core.BottomPopupView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

//聊天列表
public class RemoteMsgListDialog extends BottomPopupView {
    /**
     * Static and public, so outside code can see whether the chat is on screen. It is set in
     * onShow and cleared in onDismiss.
     */
    public static boolean RemoteMsgListDialiogIsShow = false;

    /**
     * Shared with the caller, so messages added while the dialog is closed appear when it is shown
     * again.
     */
    private final ArrayList<MsgBean> msgBeans;
    private final MsgAdapter adapter = new MsgAdapter();

    public RemoteMsgListDialog(@NonNull Context context, ArrayList<MsgBean> msgBeans) {
        super(context);
        this.msgBeans = msgBeans;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.remote_dialog_msg_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ListView listView = findViewById(R.id.msg_list);
        listView.setAdapter(adapter);
        EditText msgEdit = findViewById(R.id.msg_edit);
        findViewById(R.id.msg_send_btn).setOnClickListener(v -> {
            String text = msgEdit.getText().toString().trim();
            // Input that trims to empty is ignored, so blank or whitespace-only messages are never
            // sent.
            if (text.isEmpty()) return;
            RoomSendTools.sendChat(text);
            // The local copy is appended after sending and is shown as CHAT_SEND, right-aligned.
            msgBeans.add(new MsgBean(MsgBean.MsgType.CHAT_SEND, text));
            msgEdit.setText("");
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
        RemoteMsgListDialiogIsShow = true;
        // EventBus throws if the same subscriber is registered twice, and onShow can run more than
        // once for one dialog.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Picks up lines that were added to the shared list while the sheet was hidden.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        RemoteMsgListDialiogIsShow = false;
        EventBus.getDefault().unregister(this);
    }

    //收到的消息已加入列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(MsgBean msgBean) {
        adapter.notifyDataSetChanged();
    }

    private class MsgAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return msgBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return msgBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused only when it is a TextView. Otherwise a new one is built.
            TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            MsgBean bean = msgBeans.get(position);
            textView.setPadding(24, 12, 24, 12);
            textView.setText(bean.getContent());
            // Sent lines align to the end and received lines to the start, each with its own text
            // colour.
            textView.setGravity(bean.getMsgType() == MsgBean.MsgType.CHAT_SEND ? Gravity.END : Gravity.START);
            textView.setTextColor(bean.getMsgType() == MsgBean.MsgType.CHAT_SEND ? 0xFF4527A0 : 0xFF333333);
            return textView;
        }
    }
}

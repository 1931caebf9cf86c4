/*
 * Lists the saved creations from a greenDAO database and plays the tapped one as a repeating
 * sequence of control frames. A main-thread Runnable sends one step, then schedules itself after
 * the time gap to the next step, and goes back to the first step after a 200 ms pause. Tapping a
 * new creation cancels the running loop before it parses the new steps. Showing and dismissing set
 * a static flag and, outside receive mode, send CUSTOM_OPEN or CUSTOM_CLOSE to the room.
 * Dismissing also stops the loop.
 */
package com.garnetec.base_library.remote.dialog;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.garnetec.base_library.R;
import com.garnetec.base_library.custom.bean.CusModeBean;
import com.garnetec.base_library.custom.bean.CustomV2MyCreateBean;
import com.garnetec.base_library.dao.DaoMaster;
import com.garnetec.base_library.remote.manager.RoomSendTools;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's saved creations, played to the room step by step with their recorded timing.
 * In receive mode (the partner opened it) it only shows that a creation is playing.
 */
public class RemoteCustomDialog extends BottomPopupView {
    /**
     * Static, so other code can check it without a reference to the dialog. It is true from onShow
     * until onDismiss.
     */
    public static boolean isShowCustomDialog = false;

    /**
     * Set only by the constructor. When true, onCreate hides the list and nothing is played or
     * announced.
     */
    private final boolean isReceive;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<CusModeBean> steps;
    /**
     * Index of the next step to send. It is reset to 0 when a new creation starts and when the
     * sequence wraps.
     */
    private int sendIndex = 0;

    public RemoteCustomDialog(@NonNull Context context) {
        this(context, false);
    }

    public RemoteCustomDialog(@NonNull Context context, boolean isReceive) {
        super(context);
        this.isReceive = isReceive;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.remote_dialog_list;
    }

    /**
     * Posted on the main Looper, so steps and sendIndex are only touched on the UI thread.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Covers a creation whose content parsed to null or to no steps. Nothing is sent and
            // the loop ends.
            if (steps == null || steps.isEmpty()) return;
            CusModeBean bean = steps.get(sendIndex);
            RoomSendTools.sendControl(bean.getBytes());
            // Each step's time is read as milliseconds by postDelayed. For steps at 0, 500 and
            // 1200, the delays are 500 and then 700, then 200 ms before step 0 starts again.
            if (sendIndex + 1 < steps.size()) {
                sendIndex++;
                handler.postDelayed(this, steps.get(sendIndex).getTime() - bean.getTime());
            } else {
                sendIndex = 0;
                handler.postDelayed(this, 200);
            }
        }
    };

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.list_title_txt)).setText(R.string.room_custom);
        findViewById(R.id.list_close_btn).setOnClickListener(v -> dismiss());
        TextView playBtn = findViewById(R.id.list_play_btn);
        ListView listView = findViewById(R.id.list_view);
        // The play button is hidden in both modes, because playback starts from a list tap.
        playBtn.setVisibility(View.GONE);
        if (isReceive) {
            listView.setVisibility(View.GONE);
            return;
        }
        // Opens a greenDAO database by name. An empty table gives an empty list.
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(getContext(), "custom-v2-creation-db-2").getWritableDatabase();
        List<CustomV2MyCreateBean> creations = new DaoMaster(db).newSession().getCustomV2MyCreateBeanDao().loadAll();
        ArrayList<String> names = new ArrayList<>();
        for (CustomV2MyCreateBean bean : creations) {
            names.add(bean.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Cancels any loop that is still pending, so two creations never send at the same
            // time.
            handler.removeCallbacks(runnable);
            steps = GsonUtils.fromJson(creations.get(position).getContent(), GsonUtils.getListType(CusModeBean.class));
            sendIndex = 0;
            handler.post(runnable);
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
        isShowCustomDialog = true;
        // Only the side that opened the dialog announces it, so the receiving side does not echo
        // the state back.
        if (!isReceive) RoomSendTools.sendControlState("CUSTOM_OPEN");
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        isShowCustomDialog = false;
        // Without this, the Runnable would keep sending frames after the dialog is gone.
        handler.removeCallbacks(runnable);
        if (!isReceive) RoomSendTools.sendControlState("CUSTOM_CLOSE");
    }
}

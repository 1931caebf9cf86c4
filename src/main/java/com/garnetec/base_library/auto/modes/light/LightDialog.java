/*
 * Base popup for the light settings. addInnerContent builds a padded white vertical column with
 * the subclass's title, the subclass's choices and a no-popup checkbox saved under the subclass's
 * key. Subclass choices call sendLight. sendLight queues the frame for Bluetooth, forwards it when
 * a remote flag is set, marks the shared bean selected and posts that bean on EventBus.
 */
package com.garnetec.base_library.auto.modes.light;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.v2.bean.AutoV2ModeBean;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.longdistance.manager.LongDistanceSocketManager;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.base_library.tools.ByteToString;
import com.lxj.xpopup.core.CenterPopupView;

import org.greenrobot.eventbus.EventBus;

/**
 * Shared part of the light dialogs: title, the "don't open on tap" box (a preference of
 * color_setting) and sending a light frame to the toy and the room.
 */
abstract class LightDialog extends CenterPopupView {
    final SharedPreferences sp;
    final AutoV2ModeBean modeBean;
    /**
     * Stays null until addInnerContent runs. addChoices adds to it, so it must be created before
     * addChoices is called.
     */
    LinearLayout content;

    LightDialog(Context context, AutoV2ModeBean modeBean) {
        super(context);
        this.modeBean = modeBean;
        // Opened in the constructor, so sp is ready both for addChoices and for the checkbox
        // state.
        sp = context.getSharedPreferences("color_setting", Context.MODE_PRIVATE);
    }

    abstract int getTitleRes();

    abstract String getLongClickKey();

    abstract void addChoices();

    @Override
    protected void addInnerContent() {
        content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(getContext());
        title.setText(getTitleRes());
        content.addView(title);
        // Runs between the title and the checkbox, so the choices always sit in the middle of the
        // column.
        addChoices();
        CheckBox checkBox = new CheckBox(getContext());
        checkBox.setText(R.string.auto_no_popup);
        checkBox.setChecked(sp.getBoolean(getLongClickKey(), false));
        // Each toggle is written at once with apply and read back the next time a dialog of this
        // kind is built.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> sp.edit().putBoolean(getLongClickKey(), isChecked).apply());
        content.addView(checkBox);
        centerPopupContainer.addView(content);
    }

    /**
     * Any choice turns the light on; the grid redraws from the posted bean.
     */
    void sendLight(byte[] bytes) {
        // The frame goes to the Bluetooth send queue whatever the remote flags say.
        BleManager.getInstance().addSendDataArrayList(bytes);
        // isRemoteMode is tested first. If both flags are true, only the RemoteManager path gets
        // the frame.
        if (BaseApplication.isRemoteMode) {
            RemoteManager.getInstance().sendDataToRoom(ByteToString.getRemoteStr(bytes), true);
        } else if (BaseApplication.isLoginRemoteMode) {
            LongDistanceSocketManager.getInstance().sendDataToRoom(bytes);
        }
        // Marks the bean selected before posting, so receivers of the event see the light as on.
        modeBean.setSelectState(true);
        EventBus.getDefault().post(modeBean);
    }
}

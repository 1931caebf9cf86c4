/*
 * Shows a bubble popup where the user picks one of three levels and sets a checkbox flag, and
 * saves both in the "strong_setting" SharedPreferences. onCreate first restores the saved state
 * into the views and then adds the listeners. Picking a level queues a fixed seven-byte frame on
 * the BleManager and mirrors it to a room when a remote flag is set. It also posts a CustomV2Event
 * when the dialog was built in custom mode, and saves the level as 1, 2 or 3. onCreate depends on
 * addInnerContent having already created the binding.
 */
package com.garnetec.base_library.auto.modes.tx640a;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;

import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.custom.fragment.event.CustomV2Event;
import com.garnetec.base_library.databinding.AutoDialogTx640aStrongPickerBinding;
import com.garnetec.base_library.longdistance.manager.LongDistanceSocketManager;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.base_library.tools.ByteToString;

import org.greenrobot.eventbus.EventBus;

/**
 * TX640A 吸吮强度档位选择
 */
public class TX640AStrongDialog extends BubbleAttachPopupView {
  private final BleManager bleManager;
  /**
   * Assigned only in onCreate and then used by both listeners, so it is null until the popup has
   * been created.
   */
  private SharedPreferences sp;
  /**
   * Only decides whether a level change is also posted as a CustomV2Event.
   */
  private final boolean isCustomMode;

  public TX640AStrongDialog(Context context, boolean isCustomMode) {
    super(context);
    this.bleManager = BleManager.getInstance();
    this.isCustomMode = isCustomMode;
  }

  private AutoDialogTx640aStrongPickerBinding binding;

  @Override
  protected void addInnerContent() {
    // The layout is inflated without attaching and then added explicitly, because inflating it
    // attached and then calling addView would fail: the view would already have a parent.
    binding=AutoDialogTx640aStrongPickerBinding.inflate(LayoutInflater.from(getContext()),bubbleContainer,false);
    bubbleContainer.addView(binding.getRoot());
  }

  @Override
  protected void onCreate() {
    super.onCreate();
    bubbleContainer.setBubbleColor(Color.WHITE);
    sp = getContext().getSharedPreferences("strong_setting", Context.MODE_PRIVATE);
    // A missing key reads as false, so the box starts unchecked on first use.
    if (sp.getBoolean("isLongClickStrong", false)) {
      binding.checkBox.setChecked(true);
    }
    // A missing key reads as 1, so the low level is selected on first use; any stored value
    // outside 1–3 leaves no button checked.
    int strongValue = sp.getInt("Strong_Value", 1);
    if (strongValue == 1) {
      binding.strongRadioGroup.check(R.id.low);
    } else if (strongValue == 2) {
      binding.strongRadioGroup.check(R.id.medium);
    } else if (strongValue == 3) {
      binding.strongRadioGroup.check(R.id.gao);
    }

    // Both listeners are added only after the saved state has been restored, so the check() calls
    // above do not fire them and opening the popup resends nothing.
    binding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
      sp.edit().putBoolean("isLongClickStrong", isChecked).apply();
    });
    // Each branch does the same four steps for its level: queue the frame for Bluetooth, mirror it
    // remotely, notify in custom mode, then save the level. The same array is passed to all three.
    binding.strongRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
      if (checkedId == R.id.gao) {
        // The three frames differ only at index 5, which holds the same number that is saved for
        // that level: 3 here, 2 for medium, 1 for low.
        byte[] bytes = new byte[]{85, 9, 0, 0, 1, 3, 0};
        bleManager.addSendDataArrayList(bytes);
        sendRemoteControlData(bytes);
        if (isCustomMode) {
          CustomV2Event customV2Event = new CustomV2Event(CustomV2Event.CustomV2EventEnum.Refresh_Mode,
              CustomV2Event.CustomV2ModeEvent.SUCK_MODE, bytes);
          EventBus.getDefault().post(customV2Event);
        }
        sp.edit().putInt("Strong_Value", 3).apply();
      } else if (checkedId == R.id.medium) {
        byte[] bytes = new byte[]{85, 9, 0, 0, 1, 2, 0};
        bleManager.addSendDataArrayList(bytes);
        sendRemoteControlData(bytes);
        if (isCustomMode) {
          CustomV2Event customV2Event = new CustomV2Event(CustomV2Event.CustomV2EventEnum.Refresh_Mode,
              CustomV2Event.CustomV2ModeEvent.SUCK_MODE, bytes);
          EventBus.getDefault().post(customV2Event);
        }
        sp.edit().putInt("Strong_Value", 2).apply();
      } else if (checkedId == R.id.low) {
        byte[] bytes = new byte[]{85, 9, 0, 0, 1, 1, 0};
        bleManager.addSendDataArrayList(bytes);
        sendRemoteControlData(bytes);
        if (isCustomMode) {
          CustomV2Event customV2Event = new CustomV2Event(CustomV2Event.CustomV2EventEnum.Refresh_Mode,
              CustomV2Event.CustomV2ModeEvent.SUCK_MODE, bytes);
          EventBus.getDefault().post(customV2Event);
        }
        sp.edit().putInt("Strong_Value", 1).apply();
      }
    });
  }

  /**
   * 发送远程控制指令到房间
   */
  public void sendRemoteControlData(byte[] sendData) {
    // isRemoteMode is checked first, so if both flags are set only RemoteManager gets the data, as
    // a string built by ByteToString. The socket path gets the raw bytes, and with neither flag
    // set nothing is sent.
    if (BaseApplication.isRemoteMode) {
      RemoteManager.getInstance().sendDataToRoom(ByteToString.getRemoteStr(sendData), true);
    } else if (BaseApplication.isLoginRemoteMode) {
      LongDistanceSocketManager.getInstance().sendDataToRoom(sendData);
    }
  }
}

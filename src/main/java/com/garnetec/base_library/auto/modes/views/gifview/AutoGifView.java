/*
 * Shows an animated GIF from the app's assets, a device-name label and a remote hint, all driven
 * by EventBus events while the view is attached. It registers on attach and unregisters on detach,
 * so events posted while it is detached are lost; onAttachedToWindow therefore syncs the label
 * from BleManager's current connection state. BleStateEventBean events show or hide the label,
 * which is only touched in the two brand modes. AutoGifBean events load or clear the GIF and add
 * hint text in remote mode.
 */
package com.garnetec.base_library.auto.modes.views.gifview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.busmsg.BleStateEventBean;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.databinding.AutoGifV2ViewBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AutoGifView extends RelativeLayout {
  private final BleManager bleManager;
  private final AutoGifV2ViewBinding binding;

  public AutoGifView(Context context) {
    super(context);
    this.bleManager = BleManager.getInstance();
    // Inflating with no parent means the root's layout attributes from the XML are ignored and
    // addView's default layout parameters apply.
    binding=AutoGifV2ViewBinding.inflate(LayoutInflater.from(context));
    addView(binding.getRoot());
  }

  @Override
  protected void onAttachedToWindow() {
    EventBus eventBus = EventBus.getDefault();
    // Attaching can happen more than once, and EventBus throws if the same subscriber is
    // registered twice.
    if (!eventBus.isRegistered(this)) {
      eventBus.register(this);
    }
    // Connected and DisConnect events posted before attach are never received. Read the current
    // state here instead.
    if (bleManager.isBleConnected()) {
      if (BaseApplication.isBeYourLoverMode || BaseApplication.isSvakomMode) {
        binding.deviceName.setVisibility(VISIBLE);
        binding.deviceName.setText(bleManager.currConnectBean.getDeviceName());
      }
    } else if (BaseApplication.isBeYourLoverMode || BaseApplication.isSvakomMode) {
      // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift when the
      // connection changes.
      binding.deviceName.setVisibility(INVISIBLE);
    }
    super.onAttachedToWindow();
  }

  @Override
  protected void onDetachedFromWindow() {
    EventBus eventBus = EventBus.getDefault();
    if (eventBus.isRegistered(this)) {
      eventBus.unregister(this);
    }
    super.onDetachedFromWindow();
  }

  /**
   * MAIN delivery lets the handler update views directly; connection states other than these two
   * are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void busMessageEventBus(BleStateEventBean eventBean) {
    switch (eventBean.getMsgBus()) {
      case BleEvent_Connected:
        if (BaseApplication.isBeYourLoverMode || BaseApplication.isSvakomMode) {
          binding.deviceName.setVisibility(VISIBLE);
          binding.deviceName.setText(bleManager.currConnectBean.getDeviceName());
        }
        break;
      case BleEvent_DisConnect:
        if (BaseApplication.isBeYourLoverMode || BaseApplication.isSvakomMode) {
          binding.deviceName.setVisibility(INVISIBLE);
        }
        break;
      default:
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void busMessageEventBus(AutoGifBean gifBean) {
    switch (gifBean.getGifModeType()) {
      case GIF_MODE_SHOW:
        Glide.with(this)
            .asGif()
            .load("file:///android_asset/gif/" + gifBean.getGifName())
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(binding.modeGif);
        // For show and hide, the hint is added only when the event also sent data; the two
        // data-only cases below ignore isSendData.
        if (BaseApplication.isRemoteMode && gifBean.isSendData()) {
          binding.remoteHint.addHintTextStr(StringUtils.getString(R.string.wfslygdz));
        }
        break;
      case GIF_MODE_HIDDEN:
        binding.modeGif.setImageDrawable(null);
        if (BaseApplication.isRemoteMode && gifBean.isSendData()) {
          binding.remoteHint.addHintTextStr(StringUtils.getString(R.string.wfslygdz));
        }
        break;
      case GIF_MODE_ONLY_DATA:
        if (BaseApplication.isRemoteMode) {
          binding.remoteHint.addHintTextStr(StringUtils.getString(R.string.wfslygdz));
        }
        break;
      case GIF_RECEIVE_ONLY_DATA:
        if (BaseApplication.isRemoteMode) {
          // A received event adds a different string from the sent cases.
          binding.remoteHint.addHintTextStr(StringUtils.getString(R.string.dfflygdz));
        }
        break;
      default:
        break;
    }
  }
}

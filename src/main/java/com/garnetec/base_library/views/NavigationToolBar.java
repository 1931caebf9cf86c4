/*
 * Toolbar that shows the Bluetooth link status and device battery next to a title. onFinishInflate
 * looks up the child views and sets their first state from BleManager. While attached to a window,
 * the toolbar is registered on the default EventBus, and busMessageEventBus updates the same views
 * for connect, disconnect, battery-change and battery-loading messages. isShowBattery gates the
 * connected and battery display, and setShowBattery(false) hides it at once. The percentage text
 * is shown only when BaseApplication.isSvakomMode is set; otherwise it stays GONE.
 */
package com.garnetec.base_library.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.busmsg.BleStateEventBean;
import com.garnetec.base_library.connect.manager.BleManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NavigationToolBar extends Toolbar {

    private ImageView batteryImg;
    private TextView batteryTxt;
    /**
     * Both status images are shown or hidden together, and only stateWaiImg spins.
     */
    private ImageView stateNeiImg;
    private ImageView stateWaiImg;
    private TextView batteryLoaderTxt;
    public TextView titleTxt;
    /**
     * Connect, battery-change and loading events check this flag, but a disconnect hides the views
     * whatever its value.
     */
    private boolean isShowBattery = true;
    private final BleManager bleManager = BleManager.getInstance();

    public NavigationToolBar(Context context) {
        super(context);
    }

    public NavigationToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are null when the layout lacks an id, hence the checks in this method.
        // busMessageEventBus and setShowBattery use the views unchecked, so they assume all six
        // ids are present. stateNeiImg is only reached through the stateWaiImg check.
        batteryImg = findViewById(R.id.battery_img);
        batteryTxt = findViewById(R.id.battery_txt);
        stateNeiImg = findViewById(R.id.state_nei);
        stateWaiImg = findViewById(R.id.state_wai);
        titleTxt = findViewById(R.id.navi_title_txt);
        batteryLoaderTxt = findViewById(R.id.loading_battery);
        // The first state follows the live connection, because events sent before inflation were
        // never received by this view.
        if (bleManager.isBleConnected()) {
            if (isShowBattery) {
                if (null != stateWaiImg) {
                    stateWaiImg.setVisibility(VISIBLE);
                    stateNeiImg.setVisibility(VISIBLE);
                    // rotate_anim runs with a linear interpolator so the spin keeps a constant
                    // speed.
                    Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
                    operatingAnim.setInterpolator(new LinearInterpolator());
                    stateWaiImg.startAnimation(operatingAnim);
                }
                if (null != batteryLoaderTxt) {
                    batteryLoaderTxt.setVisibility(INVISIBLE);
                }
                if (null != batteryTxt) {
                    if (BaseApplication.isSvakomMode) {
                        batteryTxt.setVisibility(VISIBLE);
                        // The battery value is shown with a percent sign; a reading of 75 displays
                        // "75%".
                        batteryTxt.setText(bleManager.getBattery()+"%");
                    } else {
                        batteryTxt.setVisibility(GONE);
                    }
                }
                if (null != batteryImg) {
                    batteryImg.setVisibility(VISIBLE);
                    // The raw battery value becomes the drawable level, so the icon shown depends
                    // on how the drawable maps levels. Unlike the connect event, this path does
                    // not treat a reading of 0 as still loading.
                    batteryImg.setImageLevel(bleManager.getBattery());
                }
            }
        } else {
            if (null != stateWaiImg) {
                stateWaiImg.clearAnimation();
                stateWaiImg.setVisibility(INVISIBLE);
                stateNeiImg.setVisibility(INVISIBLE);
            }
            if (null != batteryLoaderTxt) {
                batteryLoaderTxt.setVisibility(INVISIBLE);
            }
            if (null != batteryImg) {
                batteryImg.setVisibility(INVISIBLE);
            }
            if (null != batteryTxt) {
                if (BaseApplication.isSvakomMode) {
                    batteryTxt.setVisibility(INVISIBLE);
                } else {
                    batteryTxt.setVisibility(GONE);
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check keeps a re-attached view from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops the bus from holding a reference to, and updating, a
        // detached toolbar.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * This works only after onFinishInflate has found navi_title_txt.
     */
    public void setTitleStr(String titleStr) {
        titleTxt.setText(titleStr);
    }

    /**
     * MAIN delivery runs the handler on the UI thread whichever thread posted the event, so the
     * view changes below are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BleStateEventBean eventBean) {
        switch (eventBean.getMsgBus()) {
            case BleEvent_Connected:
                if (isShowBattery) {
                    stateWaiImg.setVisibility(VISIBLE);
                    stateNeiImg.setVisibility(VISIBLE);
                    Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
                    operatingAnim.setInterpolator(new LinearInterpolator());
                    stateWaiImg.startAnimation(operatingAnim);
                    // A battery of 0 on the current connection is taken as not yet read. The
                    // loader text replaces the icon and percentage until a battery-change event
                    // arrives. Any other value, for example 40, shows the icon at level 40 at
                    // once.
                    if (bleManager.isBleConnected() && bleManager.currConnectBean.getBattery() == 0) {
                        batteryImg.setVisibility(INVISIBLE);
                        if (BaseApplication.isSvakomMode) {
                            batteryTxt.setVisibility(INVISIBLE);
                        } else {
                            batteryTxt.setVisibility(GONE);
                        }
                        batteryLoaderTxt.setVisibility(VISIBLE);
                    } else {
                        batteryImg.setVisibility(VISIBLE);
                        batteryImg.setImageLevel(bleManager.getBattery());
                        if (BaseApplication.isSvakomMode) {
                            batteryTxt.setVisibility(VISIBLE);
                        } else {
                            batteryTxt.setVisibility(GONE);
                        }
                        batteryLoaderTxt.setVisibility(INVISIBLE);
                    }
                }
                break;
            // Disconnect resets every status view to hidden. The rotation is cleared before hiding
            // so the animation stops.
            case BleEvent_DisConnect:
                stateWaiImg.clearAnimation();
                stateWaiImg.setVisibility(INVISIBLE);
                stateNeiImg.setVisibility(INVISIBLE);
                batteryLoaderTxt.setVisibility(INVISIBLE);
                batteryImg.setVisibility(INVISIBLE);
                if (BaseApplication.isSvakomMode) {
                    batteryTxt.setVisibility(INVISIBLE);
                } else {
                    batteryTxt.setVisibility(GONE);
                }
                break;
            case BleEvent_BatteryChange:
                // An update is applied only while battery display is on and the link is still up.
                // It also hides the loader text left from a connect with a battery of 0.
                if (isShowBattery && bleManager.isBleConnected()) {
                    batteryImg.setVisibility(VISIBLE);
                    batteryImg.setImageLevel(bleManager.getBattery());
                    batteryLoaderTxt.setVisibility(INVISIBLE);
                    if (BaseApplication.isSvakomMode) {
                        batteryTxt.setVisibility(VISIBLE);
                        batteryTxt.setText(bleManager.getBattery()+"%");
                    } else {
                        batteryTxt.setVisibility(GONE);
                    }
                }
                break;
            case BleEvent_BatteryLoading:
                // When battery display is off, nothing is changed, so hidden views stay hidden.
                if (!isShowBattery) break;
                batteryLoaderTxt.setVisibility(VISIBLE);
                batteryImg.setVisibility(INVISIBLE);
                if (BaseApplication.isSvakomMode) {
                    batteryTxt.setVisibility(INVISIBLE);
                } else {
                    batteryTxt.setVisibility(GONE);
                }
                break;
        }
    }

    /**
     * Turning the flag back on does not show anything by itself. The views reappear on the next
     * connect or battery-change event.
     */
    public void setShowBattery(boolean showBattery) {
        isShowBattery = showBattery;
        if (!isShowBattery) {
            stateWaiImg.clearAnimation();
            stateWaiImg.setVisibility(INVISIBLE);
            stateNeiImg.setVisibility(INVISIBLE);
            batteryLoaderTxt.setVisibility(INVISIBLE);
            batteryImg.setVisibility(INVISIBLE);
            if (BaseApplication.isSvakomMode) {
                batteryTxt.setVisibility(INVISIBLE);
            } else {
                batteryTxt.setVisibility(GONE);
            }
        }
    }
}

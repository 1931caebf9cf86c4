// Stand-in for the XPopup library (com.lxj:xpopup, not on Maven Central).
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * A popup shown as a full-window overlay added on top of the activity's decor view: a dimmed
 * background (unless hasShadowBg(false)) holding the content container of the subclass.
 * Back and a touch outside the content dismiss it when the options allow.
 */
public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private boolean created;
    /** 0 dismissed, 1 showing (shown or on its way), 2 dismissing. */
    private int status;
    private Activity activity;
    private final LifecycleEventObserver destroyObserver = (owner, event) -> {
        if (event == Lifecycle.Event.ON_DESTROY) {
            owner.getLifecycle().removeObserver(this.destroyObserver);
            detach();
            status = 0;
        }
    };

    public BasePopupView(@NonNull Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /** The container view that holds the popup content; touches outside it count as outside. */
    protected abstract View getPopupContentView();

    /** Builds the container and puts the content in it; called once before onCreate. */
    protected abstract void initPopupContent();

    protected int getImplLayoutId() {
        return 0;
    }

    protected void addInnerContent() {
    }

    protected void onCreate() {
    }

    protected void beforeShow() {
    }

    protected void onShow() {
    }

    protected void beforeDismiss() {
    }

    protected void onDismiss() {
    }

    protected int getMaxWidth() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    protected int getPopupWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    public BasePopupView show() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(this::show);
            return this;
        }
        if (status != 0) return this;
        if (activity == null) activity = findActivity(getContext());
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return this;
        if (!created) {
            created = true;
            initPopupContent();
            onCreate();
            if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onCreated(this);
        }
        status = 1;
        setBackgroundColor(popupInfo.hasShadowBg ? 0x7F000000 : 0);
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (activity instanceof LifecycleOwner) ((LifecycleOwner) activity).getLifecycle().addObserver(destroyObserver);
        beforeShow();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.beforeShow(this);
        requestFocus();
        // No animation runs in this stub: onShow and the callback's onShow come on the next posted
        // frame, while XPopup calls them only after its show animation ends.
        post(() -> {
            if (status != 1) return;
            onShow();
            if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onShow(this);
        });
        return this;
    }

    public void dismiss() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(this::dismiss);
            return;
        }
        if (status != 1) return;
        status = 2;
        beforeDismiss();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.beforeDismiss(this);
        // The stub removes the view and calls onDismiss at once, while XPopup first plays its
        // dismiss animation and calls onDismiss after it ends.
        detach();
        status = 0;
        if (activity instanceof LifecycleOwner) ((LifecycleOwner) activity).getLifecycle().removeObserver(destroyObserver);
        onDismiss();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss(this);
        if (popupInfo.isDestroyOnDismiss) destroy();
    }

    public void delayDismiss(long delay) {
        MAIN.postDelayed(this::dismiss, delay);
    }

    public boolean isShow() {
        return status != 0;
    }

    /** Detaches the popup and drops its options; a destroyed popup can still be shown again. */
    public void destroy() {
        detach();
        popupInfo.xPopupCallback = null;
        popupInfo.atView = null;
    }

    private void detach() {
        clearFocus();
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) return;
        parent.removeView(this);
        // A popup still open below takes the Back key again.
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            if (parent.getChildAt(i) instanceof BasePopupView) {
                parent.getChildAt(i).requestFocus();
                break;
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && status == 1) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (popupInfo.xPopupCallback != null && popupInfo.xPopupCallback.onBackPressed(this)) return true;
                if (popupInfo.dismissOnBackPressed) dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = getPopupContentView();
        Rect rect = new Rect();
        if (content != null) content.getHitRect(rect);
        boolean outside = !rect.contains((int) event.getX(), (int) event.getY());
        if (popupInfo.isTouchThrough && outside) return false;
        if (outside && event.getAction() == MotionEvent.ACTION_UP && status == 1) {
            if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onClickOutside(this);
            if (popupInfo.dismissOnTouchOutside) dismiss();
        }
        return true;
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

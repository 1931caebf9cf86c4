/*
 * Shows a draggable floating window over other apps that controls local music playback, built once
 * by a lazily created singleton and attached to the system WindowManager. openBackgroundView adds
 * the view and starts listening for app status changes and MusicEventBus events;
 * closeBackgroundView removes it and stops both. While listening, going to the background removes
 * the window, and coming back to the foreground adds it again if music plays and overlay
 * permission still holds. Tapping the center image fans four buttons out in a circle or pulls them
 * back. registerPermissionCallBack must run before openPermissionActivity, which sends the user to
 * the overlay settings screen.
 */
package com.torverix.local_music.music.manager;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.net.Uri;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.Utils;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.music.manager.MusicEventBus;
import com.garnetec.base_library.music.manager.MusicManager;
import com.garnetec.base_library.music.manager.MusicPlayTypeManager;
import com.torverix.local_music.R;
import com.torverix.local_music.databinding.MusicBackgroundViewBinding;
import com.torverix.local_music.music.MusicActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicBackgroundManager {

    /**
     * The inflated overlay view, its WindowManager and its layout params are created once in init
     * and reused for every add and remove.
     */
    private MusicBackgroundViewBinding binding;
    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private MusicPlayTypeManager typeManager;

    /**
     * Tracks whether the binding's root is currently attached to the WindowManager; every addView
     * and removeView here is guarded by it and flips it, because adding an attached view or
     * removing a detached one throws.
     */
    private boolean isShowingBackgroundView;

    public boolean isShowingBackgroundView() {
        return isShowingBackgroundView;
    }

    private static MusicBackgroundManager instance;

    /**
     * The first call creates the instance and runs init, so the view, params and click listeners
     * exist before open or close is called.
     */
    public static MusicBackgroundManager getInstance() {
        if (instance == null) {
            instance = new MusicBackgroundManager();
            instance.init();
        }
        return instance;
    }

    private MusicBackgroundManager() {
    }

    private Animation operatingAnim; //旋转动画
    private ActivityResultLauncher<Intent> overlayPermissionLauncher;

    /**
     * Distance in pixels from the center image to each menu button, and the window's starting
     * offset; init replaces the default with 60dp converted for the display, e.g. 180 px at
     * density 3.
     */
    private int radius = 180;

    public void init() {
        radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                BaseApplication.getInstance().getResources().getDisplayMetrics());
        windowManager = (WindowManager) BaseApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        // An application overlay window that wraps its content and never takes focus, so key input
        // still goes to the app below it; the translucent format lets the round menu show through.
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                // 设置PixelFormat
                PixelFormat.TRANSLUCENT
        );
        // With start-top gravity, x and y are offsets from the top-left corner, starting one
        // radius in from it.
        params.gravity = Gravity.START | Gravity.TOP;
        params.x = radius;
        params.y = radius;

        typeManager = MusicPlayTypeManager.getInstance();

        binding = MusicBackgroundViewBinding.inflate(LayoutInflater.from(BaseApplication.getInstance()));

        // The view's tag holds the menu state; a missing tag counts as closed, so the first tap
        // opens the menu.
        binding.centerImg.setOnClickListener(view -> {
            Boolean isMenuOpen = (Boolean) view.getTag();
            if (isMenuOpen != null && isMenuOpen) {
                view.setTag(false);
                closeCircleMenu();
            } else {
                view.setTag(true);
                showCircleMenu();
            }
        });

        // Dragging centers the window under the finger: raw screen coordinates minus half the
        // overlay's size, with the status bar height also taken off y.
        binding.centerImg.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                // 计算移动后的位置
                params.x = (int) (motionEvent.getRawX() - binding.getRoot().getWidth() / 2f);
                params.y = (int) (motionEvent.getRawY() - binding.getRoot().getHeight() / 2f - BarUtils.getStatusBarHeight());
                // 更新悬浮窗位置
                windowManager.updateViewLayout(binding.getRoot(), params);
            }
            // Returning false leaves the event to the view's own handling, which is what still
            // delivers taps to the click listener above.
            return false;
        });

        // Closes the overlay, which also drops both listeners, before opening MusicActivity from
        // the current top activity.
        binding.musicBack.setOnClickListener(view -> {
            closeBackgroundView();
            AppCompatActivity topActivity = (AppCompatActivity) ActivityUtils.getTopActivity();
            topActivity.startActivity(new Intent(topActivity, MusicActivity.class));
        });

        binding.musicPre.setOnClickListener(view -> {
            MusicManager.getInstance().setPlayPre();
        });

        binding.musicNext.setOnClickListener(view -> {
            MusicManager.getInstance().setPlayNext();
        });

        binding.musicPlay.setOnClickListener(view -> {
            MusicManager.getInstance().setPlayToggle();
        });
    }

    /**
     * Receives events only while registered, between openBackgroundView and closeBackgroundView. A
     * state change spins the center image and selects the play button while playing, or stops the
     * spin and deselects it; it is ignored unless the play type is local, which MusicListPopupView
     * sets when a row is tapped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(MusicEventBus musicEventBus) {
        if (musicEventBus.getMusicEvent() == MusicEventBus.MusicEvent.MusicStateChange) {
            // 只处理本地音乐
            if (typeManager.getMusicPlayType() == MusicPlayTypeManager.MusicPlayType.MUSIC_PLAY_TYPE_LOCAL) {
                if (musicEventBus.isPlay()) {
                    startRotateAnimation();
                    binding.musicPlay.setSelected(true);
                } else {
                    binding.centerImg.clearAnimation();
                    binding.musicPlay.setSelected(false);
                }
            }
        } else if (musicEventBus.getMusicEvent() == MusicEventBus.MusicEvent.MusicCloseBackPlay) {
            // Removes the overlay, also when the background has already hidden it, and pauses;
            // pausing is skipped when nothing is playing.
            closeBackgroundView();
            // 暂停播放
            if (MusicManager.getInstance().isPlaying()) {
                MusicManager.getInstance().setPlayPause();
            }
        }
    }

    /**
     * 开启悬浮窗
     */
    public void openBackgroundView() {
        // The flag check keeps a second call from adding the same view twice; the play button and
        // spin are then synced to the current playing state, since events sent while closed were
        // missed.
        if (!isShowingBackgroundView()) {
            isShowingBackgroundView = true;
            windowManager.addView(binding.getRoot(), params);

            if (MusicManager.getInstance().isPlaying()) {
                binding.musicPlay.setSelected(true);
                startRotateAnimation();
            } else {
                binding.musicPlay.setSelected(false);
                binding.centerImg.clearAnimation();
            }
            // The status listener and the bus subscription are registered only here, so they last
            // as long as an explicit open; the isRegistered check avoids EventBus's error on
            // registering the same subscriber twice.
            AppUtils.registerAppStatusChangedListener(statusChangedListener);

            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    /**
     * Loads the rotation from R.anim.tips once with a linear interpolator for an even spin, then
     * reuses it; clearing first makes each call restart the spin from the beginning.
     */
    private void startRotateAnimation() {
        if (operatingAnim == null) {
            operatingAnim = AnimationUtils.loadAnimation(BaseApplication.getInstance(), R.anim.tips);
            operatingAnim.setInterpolator(new LinearInterpolator());
            operatingAnim.setFillAfter(true);
        }
        binding.centerImg.clearAnimation();
        binding.centerImg.startAnimation(operatingAnim);
    }

    /**
     * 关闭悬浮窗
     */
    public void closeBackgroundView() {
        // Returns early when no view exists. Closing also unregisters the status listener, even
        // when the background has already removed the window, so after an explicit close the
        // overlay does not come back on foreground.
        if (binding == null) {
            return;
        }
        if (isShowingBackgroundView()) {
            isShowingBackgroundView = false;
            windowManager.removeView(binding.getRoot());
        }
        AppUtils.unregisterAppStatusChangedListener(statusChangedListener);

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * On foreground the window is added again only when the top activity is not MusicActivity,
     * music plays, the window is not already shown and overlay permission is still granted; the
     * play button and spin are then synced.
     */
    private final Utils.OnAppStatusChangedListener statusChangedListener = new Utils.OnAppStatusChangedListener() {
        @Override
        public void onForeground(Activity activity) {
            // 显示
            if (!(ActivityUtils.getTopActivity() instanceof MusicActivity)) {
                if (MusicManager.getInstance().isPlaying()) {
                    if (!isShowingBackgroundView()) {
                        if (checkBackgroundPermission()) {
                            isShowingBackgroundView = true;
                            windowManager.addView(binding.getRoot(), params);

                            if (MusicManager.getInstance().isPlaying()) {
                                binding.musicPlay.setSelected(true);
                                startRotateAnimation();
                            } else {
                                binding.musicPlay.setSelected(false);
                                binding.centerImg.clearAnimation();
                            }
                        }
                    }
                }
            }
        }

        // Background only detaches the window and keeps both listeners, which is what lets
        // onForeground bring it back.
        @Override
        public void onBackground(Activity activity) {
            // 关闭
            if (isShowingBackgroundView() && binding != null) {
                isShowingBackgroundView = false;
                windowManager.removeView(binding.getRoot());
            }
        }
    };

    /**
     * True when the app may draw over other apps; when false, openPermissionActivity can send the
     * user to grant it.
     */
    public boolean checkBackgroundPermission() {
        if (Settings.canDrawOverlays(BaseApplication.getInstance())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Must be called by an activity before openPermissionActivity, and early in its lifecycle as
     * registerForActivityResult requires. On return from settings the permission is checked again,
     * and the overlay opens only if it is granted and music is playing. Nothing happens when no
     * listener was given.
     */
    public void registerPermissionCallBack(AppCompatActivity appCompatActivity) {
        overlayPermissionLauncher = appCompatActivity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (callBackListener != null) {
                        if (checkBackgroundPermission()) {
                            callBackListener.onOk();
                            if (MusicManager.getInstance().isPlaying()) {
                                openBackgroundView();
                            }
                        } else {
                            callBackListener.onFail();
                        }
                    }
                }
        );
    }

    public interface PermissionActivityCallBackListener {
        void onOk();

        void onFail();
    }

    private PermissionActivityCallBackListener callBackListener;

    /**
     * Stores the listener for the result callback and opens the overlay settings page for this
     * package; requires registerPermissionCallBack to have run, since the launcher it sets is used
     * here.
     */
    public void openPermissionActivity(Context context, PermissionActivityCallBackListener listener) {
        callBackListener = listener;
        Intent overlaySetting = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        overlaySetting.setData(Uri.parse("package:" + context.getPackageName()));
        overlayPermissionLauncher.launch(overlaySetting);
    }

    /**
     * Spreads the four buttons evenly around the center with a step of 360 / 4 = 90 degrees: play
     * goes to (radius, 0) on the right, next to (0, radius) below since screen y grows down, back
     * to the left and previous above. Each button moves out from its resting place with a 500 ms
     * spring.
     */
    private void showCircleMenu() {
        final List<View> viewlist = new ArrayList<>();
        viewlist.add(binding.musicPlay);
        viewlist.add(binding.musicNext);
        viewlist.add(binding.musicBack);
        viewlist.add(binding.musicPre);
        for (int i = 0; i < viewlist.size(); i++) {
            PointF pointF = new PointF();
            double degree = 360 / viewlist.size() * i * (Math.PI / 180);
            pointF.x = (float) Math.cos(degree) * radius;
            pointF.y = (float) Math.sin(degree) * radius;
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(viewlist.get(i), "translationX", 0, pointF.x);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(viewlist.get(i), "translationY", 0, pointF.y);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(new SpringInterpolator(0.5f));
            animatorSet.setDuration(500);
            animatorSet.play(animator1).with(animator2);
            animatorSet.start();
        }
    }

    /**
     * Reverses showCircleMenu, animating each button from the same circle point back to
     * translation 0 over 500 ms.
     */
    private void closeCircleMenu() {
        final List<View> viewlist = new ArrayList<>();
        viewlist.add(binding.musicPlay);
        viewlist.add(binding.musicNext);
        viewlist.add(binding.musicBack);
        viewlist.add(binding.musicPre);
        for (int i = 0; i < viewlist.size(); i++) {
            PointF pointF = new PointF();
            double degree = 360 / viewlist.size() * i * (Math.PI / 180);
            pointF.x = (float) Math.cos(degree) * radius;
            pointF.y = (float) Math.sin(degree) * radius;
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(viewlist.get(i), "translationX", pointF.x, 0);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(viewlist.get(i), "translationY", pointF.y, 0);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(500);
            animatorSet.setInterpolator(new SpringInterpolator(0.5f));
            animatorSet.play(animator1).with(animator2);
            animatorSet.start();
        }
    }

    /**
     * A damped sine: the 2^(-10t) factor shrinks the swing as time runs. With tension 0.5, t = 0
     * gives sin(-pi/2) + 1 = 0, t = 0.25 gives about 1.18, and t = 1 gives 1 + 2^-10 * sin(3.5
     * pi), about 0.999, so the move starts at rest, overshoots the target and settles on it.
     */
    public static class SpringInterpolator implements Interpolator {
        private static final float PI = 3.1415927f;
        private final float tension;

        public SpringInterpolator(float tension) {
            this.tension = tension;
        }

        @Override
        public float getInterpolation(float input) {
            return (float) (Math.pow(2, -10 * input) *
                    Math.sin((input - tension / 4) * (2 * PI) / tension) + 1);
        }
    }
}

/*
 * Shows short text hints that rise from the bottom center of the layout and fade out. Each add
 * call creates a TextView, appends it both as a child and to the textViews list, and starts a
 * one-second animation whose listener is this layout. When any hint's animation ends, a removal of
 * the list's first entry is posted to the handler. Every hint uses the same 1000 ms animation and
 * they start in call order, so the hint whose animation ends is normally the oldest one at index
 * 0.
 */
package com.garnetec.base_library.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnetec.base_library.base.BaseApplication;

import java.util.ArrayList;

public class HintRelativeLayout extends RelativeLayout implements Animation.AnimationListener {

    /**
     * Hints are kept in insertion order, with index 0 the oldest still on screen. Each entry is
     * also a child of this layout and leaves both at once.
     */
    private final ArrayList<TextView> textViews = new ArrayList<>();
    private final Handler handler = new Handler();
    /**
     * Removal works by position, not by which animation ended, so it relies on hints finishing in
     * the order they were added. The empty check makes a removal posted when no hints remain do
     * nothing.
     */
    private final Runnable removeOldestHint = () -> {
        if (!textViews.isEmpty()) {
            removeView(textViews.get(0));
            textViews.remove(0);
        }
    };

    public HintRelativeLayout(Context context) {
        super(context);
    }

    public HintRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HintRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The size of 16 is in scaled pixels, the default unit for setTextSize(float).
     */
    public void addHintTextStr(String str, int textColor) {
        TextView hintTxt = new TextView(getContext());
        hintTxt.setText(str);
        hintTxt.setTextColor(textColor);
        hintTxt.setTextSize(16);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_HORIZONTAL);
        params.addRule(ALIGN_PARENT_BOTTOM);
        hintTxt.setLayoutParams(params);
        // Index -1 appends the hint as the last child, so a newer hint draws over older ones
        // stacked at the same bottom-center spot.
        addView(hintTxt, -1);
        textViews.add(hintTxt);
        hintTxt.startAnimation(getSetAnimationSet());
    }

    /**
     * Same as the two-argument form, except that the color depends on
     * BaseApplication.isLiWuMaoMode: a fixed color when it is set, white otherwise.
     */
    public void addHintTextStr(String str) {
        TextView hintTxt = new TextView(getContext());
        hintTxt.setText(str);
        if (BaseApplication.isLiWuMaoMode) {
            hintTxt.setTextColor(Color.parseColor("#9b3749"));
        } else {
            hintTxt.setTextColor(Color.WHITE);
        }
        hintTxt.setTextSize(16);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_HORIZONTAL);
        params.addRule(ALIGN_PARENT_BOTTOM);
        hintTxt.setLayoutParams(params);
        addView(hintTxt, -1);
        textViews.add(hintTxt);
        hintTxt.startAnimation(getSetAnimationSet());
    }

    /**
     * A new set is built for each hint because each animation runs on its own view. Alpha goes
     * from 1 to 0 while the Y offset moves to -0.8 of the parent's height; in an 800 px tall
     * layout a hint rises 640 px. With shareInterpolator true, both parts use the
     * accelerate-decelerate curve.
     */
    private AnimationSet getSetAnimationSet() {
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.ABSOLUTE, 0,
                Animation.RELATIVE_TO_PARENT, -0.8f);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(1000);
        animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // Fill-after holds the faded, raised end state until the view is removed, so the hint does
        // not flash back at the bottom in the meantime.
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(this);
        return animationSet;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Removal is posted rather than run here, so the view is taken out after this animation
        // callback returns instead of during it.
        handler.post(removeOldestHint);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}

/*
 * Keeps up to 60 strength values, each 0 to 100, and draws them as connected segments anchored to
 * the right edge, so a new point shifts the track left. Points come from addPoint or
 * setCacheHouseOwnerPoint, and the colour setters switch the paint used by the next draw.
 */
package com.torverix.remote_library.touchview.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * Track of the touch strength (newest point on the right). The colour tells whose track it is:
 * own play, own follow, or the partner following.
 */
public class LongDistanceLineView extends View {
    /**
     * Also sets the horizontal step: the view width is divided into MAX_POINTS - 1 gaps.
     */
    private static final int MAX_POINTS = 60;
    private final ArrayList<Integer> points = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LongDistanceLineView(Context context) {
        this(context, null);
    }

    public LongDistanceLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(6);
        paint.setColor(Color.parseColor("#7E57C2"));
    }

    public void addPoint(int value) {
        points.add(value);
        // Drops the oldest point once the 61st arrives, so the list never exceeds MAX_POINTS.
        if (points.size() > MAX_POINTS) points.remove(0);
        invalidate();
    }

    //缓存的房主（控制者）位置，换控制者时清零
    public void setCacheHouseOwnerPoint(int value) {
        // Replaces the whole track with one point, and onDraw needs two to draw anything, so the
        // view stays empty until the next addPoint.
        points.clear();
        points.add(value);
        invalidate();
    }

    public void setFollowState() {
        // Nothing in this class restores the initial colour once one of these setters has run.
        paint.setColor(Color.parseColor("#43A047"));
        invalidate();
    }

    public void setSheFollowState() {
        paint.setColor(Color.parseColor("#F06292"));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (points.size() < 2) return;
        // Example: width 590 gives step 590 / 59 = 10; with 3 points x starts at 590 - 20 = 570
        // and segments run 570 to 580 and 580 to 590.
        float step = getWidth() / (float) (MAX_POINTS - 1);
        float x = getWidth() - step * (points.size() - 1);
        for (int i = 1; i < points.size(); i++) {
            canvas.drawLine(x, y(points.get(i - 1)), x + step, y(points.get(i)), paint);
            x += step;
        }
    }

    private float y(int value) {
        // Maps 100 to the top and 0 to the bottom; with height 200, a value of 25 gives 200 * 0.75
        // = 150.
        return getHeight() * (1 - value / 100f);
    }
}

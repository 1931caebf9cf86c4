/*
 * Draws a bottom-anchored filled rectangle whose height follows a clamped progress value, with one
 * line of text over it. Each setter stores its value and calls invalidate, so onDraw repaints from
 * the stored progress, title and paint colours. The fill colour is fixed in the constructor.
 */
package com.garnetec.base_library.custom.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Recording progress: fills from the bottom up to the progress value (0-100) and shows a title in
 * the centre.
 */
public class WaveLoadingView extends View {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progressValue;
    private String centerTitle = "";

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(Color.rgb(0xE0, 0x40, 0x80));
        titlePaint.setColor(Color.BLACK);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        // Fourteen scaled pixels, so the title follows the user's font size setting.
        titlePaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public int getProgressValue() {
        return progressValue;
    }

    public void setProgressValue(int progressValue) {
        // Clamps out-of-range input, so 150 becomes 100 and -5 becomes 0.
        this.progressValue = Math.max(0, Math.min(100, progressValue));
        invalidate();
    }

    public void setCenterTitle(String centerTitle) {
        this.centerTitle = centerTitle;
        invalidate();
    }

    public void setCenterTitleColor(int color) {
        titlePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Height left unfilled at the top. With height 200 and progress 25 this is 200*75/100 =
        // 150, so the fill covers the bottom 50 pixels.
        float top = getHeight() * (100 - progressValue) / 100f;
        canvas.drawRect(0, top, getWidth(), getHeight(), fillPaint);
        // Ascent is negative, so this baseline centres the glyphs vertically. For example, height
        // 100, ascent -13 and descent 3 give (100+13-3)/2 = 55.
        canvas.drawText(centerTitle, getWidth() / 2f, (getHeight() - titlePaint.ascent() - titlePaint.descent()) / 2f, titlePaint);
    }
}

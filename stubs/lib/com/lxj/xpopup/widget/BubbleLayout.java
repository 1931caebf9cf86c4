// Stand-in for the XPopup library (com.lxj:xpopup, not on Maven Central).
package com.lxj.xpopup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

/** A rounded bubble with an arrow on its top or bottom edge, pointing at arrowX. */
public class BubbleLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int arrowWidth, arrowHeight, shadowSize, radius;
    private boolean arrowOnTop;
    private float arrowX = -1;

    public BubbleLayout(Context context) {
        super(context);
        setWillNotDraw(false);
        float d = context.getResources().getDisplayMetrics().density;
        arrowWidth = (int) (10 * d);
        arrowHeight = (int) (9 * d);
        radius = (int) (8 * d);
        paint.setColor(Color.WHITE);
        applyPadding();
    }

    public void setBubbleColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setShadowColor(int color) {
        paint.setShadowLayer(shadowSize, 0, 0, color);
        invalidate();
    }

    public void setShadowRadius(int size) {
        shadowSize = size;
        applyPadding();
    }

    public void setArrowWidth(int width) {
        arrowWidth = width;
        invalidate();
    }

    public void setArrowHeight(int height) {
        arrowHeight = height;
        applyPadding();
    }

    public void setArrowRadius(int r) {
        paint.setPathEffect(r > 0 ? new CornerPathEffect(r) : null);
        invalidate();
    }

    /** Puts the arrow on the top edge (bubble below its anchor) or the bottom edge, at x. */
    public void setArrow(boolean onTop, float x) {
        arrowOnTop = onTop;
        arrowX = x;
        applyPadding();
    }

    private void applyPadding() {
        setPadding(shadowSize, shadowSize + (arrowOnTop ? arrowHeight : 0), shadowSize, shadowSize + (arrowOnTop ? 0 : arrowHeight));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        float top = shadowSize + (arrowOnTop ? arrowHeight : 0);
        float bottom = h - shadowSize - (arrowOnTop ? 0 : arrowHeight);
        path.reset();
        path.addRoundRect(new RectF(shadowSize, top, w - shadowSize, bottom), radius, radius, Path.Direction.CW);
        float x = arrowX < 0 ? w / 2 : Math.max(radius + arrowWidth / 2f, Math.min(w - radius - arrowWidth / 2f, arrowX));
        if (arrowOnTop) {
            path.moveTo(x - arrowWidth / 2f, top);
            path.lineTo(x, top - arrowHeight);
            path.lineTo(x + arrowWidth / 2f, top);
        } else {
            path.moveTo(x - arrowWidth / 2f, bottom);
            path.lineTo(x, bottom + arrowHeight);
            path.lineTo(x + arrowWidth / 2f, bottom);
        }
        path.close();
        canvas.drawPath(path, paint);
    }
}

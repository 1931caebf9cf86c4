// Stand-in for the XPopup library (com.lxj:xpopup, not on Maven Central).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.widget.BubbleLayout;

/**
 * A bubble attached to popupInfo.atView: below it, or above it when PopupPosition.Top is asked or
 * there is no room below; centred on it or (isCenterHorizontal false) aligned to its left edge.
 */
public class BubbleAttachPopupView extends BasePopupView {
    protected BubbleLayout bubbleContainer;
    private final int[] at = new int[2], self = new int[2];

    public BubbleAttachPopupView(@NonNull Context context) {
        super(context);
        bubbleContainer = new BubbleLayout(context);
    }

    @Override
    protected View getPopupContentView() {
        return bubbleContainer;
    }

    @Override
    protected void initPopupContent() {
        addView(bubbleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addInnerContent();
    }

    @Override
    protected void addInnerContent() {
        if (getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), bubbleContainer, true);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View anchor = popupInfo.atView;
        if (anchor == null) return;
        anchor.getLocationInWindow(at);
        getLocationInWindow(self);
        int ax = at[0] - self[0], ay = at[1] - self[1];
        int w = bubbleContainer.getMeasuredWidth(), h = bubbleContainer.getMeasuredHeight();
        boolean above = popupInfo.popupPosition == PopupPosition.Top
                || (popupInfo.popupPosition == null && ay + anchor.getHeight() + h > getHeight() && ay - h >= 0);
        int x = popupInfo.isCenterHorizontal || popupInfo.popupPosition != null ? ax + (anchor.getWidth() - w) / 2 : ax;
        x = Math.max(0, Math.min(getWidth() - w, x));
        int y = above ? ay - h : ay + anchor.getHeight();
        bubbleContainer.setArrow(!above, ax + anchor.getWidth() / 2f - x);
        bubbleContainer.layout(x, y, x + w, y + h);
    }

    public BubbleAttachPopupView setBubbleBgColor(int color) {
        bubbleContainer.setBubbleColor(color);
        return this;
    }

    public BubbleAttachPopupView setBubbleShadowSize(int size) {
        bubbleContainer.setShadowRadius(size);
        return this;
    }

    public BubbleAttachPopupView setBubbleShadowColor(int color) {
        bubbleContainer.setShadowColor(color);
        return this;
    }

    public BubbleAttachPopupView setArrowWidth(int width) {
        bubbleContainer.setArrowWidth(width);
        return this;
    }

    public BubbleAttachPopupView setArrowHeight(int height) {
        bubbleContainer.setArrowHeight(height);
        return this;
    }

    public BubbleAttachPopupView setArrowRadius(int radius) {
        bubbleContainer.setArrowRadius(radius);
        return this;
    }
}

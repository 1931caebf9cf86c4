// Stand-in for the XPopup library (com.lxj:xpopup, not on Maven Central).
package com.lxj.xpopup.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** The content container: sized by the popup's getPopupWidth/Height and getMaxWidth/Height. */
class PopupContainer extends FrameLayout {
    private final BasePopupView popup;

    PopupContainer(BasePopupView popup) {
        super(popup.getContext());
        this.popup = popup;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        boolean fillW = child != null && child.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT;
        boolean fillH = child != null && child.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT;
        super.onMeasure(spec(widthMeasureSpec, popup.getPopupWidth(), popup.getMaxWidth(), fillW),
                spec(heightMeasureSpec, popup.getPopupHeight(), popup.getMaxHeight(), fillH));
    }

    private static int spec(int spec, int exact, int max, boolean fill) {
        int size = MeasureSpec.getSize(spec);
        if (exact > 0) return MeasureSpec.makeMeasureSpec(exact, MeasureSpec.EXACTLY);
        if (max > 0 && max < size) return MeasureSpec.makeMeasureSpec(max, fill ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        if (fill || MeasureSpec.getMode(spec) == MeasureSpec.EXACTLY) return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
    }
}

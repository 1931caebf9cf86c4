// Stand-in for the XPopup library (com.lxj:xpopup, not on Maven Central).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garnetec.beyourlover.R;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/** A titled list; tapping an item hands its position and text to the listener and dismisses. */
public class CenterListPopupView extends CenterPopupView {
    private final CharSequence title;
    private final String[] data;
    private final int checkedPosition;
    private final OnSelectListener selectListener;

    public CenterListPopupView(@NonNull Context context, CharSequence title, String[] data, int checkedPosition, OnSelectListener selectListener) {
        super(context);
        this.title = title;
        this.data = data;
        this.checkedPosition = checkedPosition;
        this.selectListener = selectListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        fill(this, title, data, checkedPosition, selectListener);
    }

    static void fill(BasePopupView popup, CharSequence title, String[] data, int checkedPosition, OnSelectListener selectListener) {
        TextView titleView = popup.findViewById(R.id.xpopup_title);
        if (TextUtils.isEmpty(title)) titleView.setVisibility(View.GONE);
        else titleView.setText(title);
        ViewGroup items = popup.findViewById(R.id.xpopup_items);
        for (int i = 0; i < data.length; i++) {
            TextView item = (TextView) LayoutInflater.from(popup.getContext()).inflate(R.layout.xpopup_list_item, items, false);
            item.setText(data[i]);
            item.setSelected(i == checkedPosition);
            int position = i;
            item.setOnClickListener(v -> {
                if (selectListener != null) selectListener.onSelect(position, data[position]);
                popup.dismiss();
            });
            items.addView(item);
        }
    }
}

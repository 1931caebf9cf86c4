/*
 * Adapts a list of PlayBean to tiles, each a single TextView with its drawable on top. One
 * position can be marked as selected through setSelectIndex.
 */
package com.garnetec.base_library.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnetec.base_library.R;
import com.garnetec.base_library.home.PlayBean;

import java.util.ArrayList;

/**
 * Tiles of the play hub: icon over name, the tapped tile highlighted.
 */
public class PlayListAdapter extends BaseAdapter {
    private final ArrayList<PlayBean> playBeans;
    /**
     * -1 matches no position, so no tile is highlighted until one is chosen.
     */
    private int selectIndex = -1;

    public PlayListAdapter(ArrayList<PlayBean> playBeans) {
        this.playBeans = playBeans;
    }

    /**
     * Only stores the index. The caller has to refresh the list, for example with
     * notifyDataSetChanged, before getView redraws the highlight.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    @Override
    public int getCount() {
        return playBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return playBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused as they are, which relies on home_item_play having a TextView
        // root. Text, drawable and activated state are all reset, so no stale tile state remains.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_play, parent, false);
        }
        PlayBean playBean = playBeans.get(position);
        view.setText(playBean.getNameStr());
        view.setCompoundDrawablesWithIntrinsicBounds(null, playBean.getTopDrawable(), null, null);
        view.setActivated(position == selectIndex);
        return view;
    }
}

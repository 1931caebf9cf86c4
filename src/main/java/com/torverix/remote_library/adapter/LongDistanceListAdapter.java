/*
 * Turns a list of room beans into list rows, one row per bean, for either the created or the
 * joined list as chosen by the type given at construction. Each row shows the room's name, its
 * creation value and a people count. Its more icon opens a popup anchored at that icon, whose kind
 * depends on the list type.
 */
package com.torverix.remote_library.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lxj.xpopup.XPopup;
import com.garnetec.base_library.longdistance.bean.LongDistanceBean;
import com.torverix.remote_library.bean.LongDistanceListTypeEnum;
import com.torverix.remote_library.databinding.ItemListLongDistanceBinding;
import com.torverix.remote_library.popup.PopupViewLongDistanceCreateMore;
import com.torverix.remote_library.popup.PopupViewLongDistanceJoinMore;

import java.util.ArrayList;

public class LongDistanceListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final LongDistanceListTypeEnum roomListType;
    /**
     * Held by reference as passed in, not copied, so changes the caller makes to this list show up
     * once the adapter is refreshed.
     */
    private final ArrayList<LongDistanceBean> longDistanceBeans;

    public LongDistanceListAdapter(LayoutInflater inflater, LongDistanceListTypeEnum roomListType, ArrayList<LongDistanceBean> longDistanceBeans) {
        this.inflater = inflater;
        this.roomListType = roomListType;
        this.longDistanceBeans = longDistanceBeans;
    }

    @Override
    public int getCount() {
        return longDistanceBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return longDistanceBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemListLongDistanceBinding binding;
        // A new row stores its binding as the view tag, so a recycled row fetches it back instead
        // of looking its views up again.
        if (convertView == null) {
            binding = ItemListLongDistanceBinding.inflate(inflater);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ItemListLongDistanceBinding) convertView.getTag();
        }
        // The listener is replaced on every bind, since a recycled row would otherwise keep the
        // previous row's position; the bean is read from the list at click time.
        binding.itemMoreImg.setOnClickListener(v -> {
            LongDistanceBean longDistanceBean = longDistanceBeans.get(position);
            if (roomListType == LongDistanceListTypeEnum.Event_LongDistance_Create) {
                new XPopup.Builder(parent.getContext()).isDestroyOnDismiss(true).atView(binding.itemMoreImg).hasShadowBg(false).asCustom(new PopupViewLongDistanceCreateMore(parent.getContext(), longDistanceBean)).show();
            } else {
                new XPopup.Builder(parent.getContext()).isDestroyOnDismiss(true).atView(binding.itemMoreImg).hasShadowBg(false).asCustom(new PopupViewLongDistanceJoinMore(parent.getContext(), longDistanceBean)).show();
            }
        });
        LongDistanceBean longDistanceBean = longDistanceBeans.get(position);
        binding.itemRoomName.setText(longDistanceBean.getName());
        binding.itemRoomData.setText(longDistanceBean.getCreated());
        // Shows current over maximum people, e.g. 3 and 8 give "3/8".
        binding.itemRoomNum.setText(longDistanceBean.getNumberPeople() + "/" + longDistanceBean.getCeilingOfPersonnel());
        return convertView;
    }
}

/*
 * Supplies the cells of a grid of ModeBean items, using one of three cell layouts fixed at
 * construction: custom cells win over single cells, and single cells win over the regular auto
 * cells. Each layout reuses recycled views through the binding stored in the view's tag. The
 * highlight comes from a 1-based index passed to notifyDataSetChanged(int): position p is
 * highlighted when p + 1 equals selectIndex, so the initial 0 highlights nothing. Hot and light
 * cells in the regular layout ignore that index and show their own on/off flags instead.
 */
package com.garnetec.base_library.auto.modes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.databinding.AutoItemGridBinding;
import com.garnetec.base_library.databinding.AutoItemGridSingleBinding;
import com.garnetec.base_library.databinding.CustomV2ItemGridBinding;

import java.util.ArrayList;

public class GridViewAdapter extends BaseAdapter {

    /**
     * Kept by reference, so changes the caller makes to the list appear after the next
     * notifyDataSetChanged.
     */
    private final ArrayList<ModeBean> modeBeans;
    /**
     * Both layout flags are final, so every cell of one adapter uses the same binding type, which
     * the tag casts in getView depend on.
     */
    private final boolean isSingleMode;
    private final Context context;
    private final boolean isCustomMode;
    /**
     * 1-based: a value of 3 highlights position 2, and 0 highlights no cell because position + 1
     * is never below 1.
     */
    private int selectIndex;

    public GridViewAdapter(Context context, ArrayList<ModeBean> modeBeans, boolean isSingle, boolean isCustom) {
        this.modeBeans = modeBeans;
        this.isSingleMode = isSingle;
        this.context = context;
        this.isCustomMode = isCustom;
    }


    /**
     * Stores the new selection before the redraw starts, so getView compares against the new
     * value.
     */
    public void notifyDataSetChanged(int selectIndex) {
        this.selectIndex = selectIndex;
        super.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return modeBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return modeBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids follow list order and are not stable across
        // reordering.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View view;
        ModeBean modeBean = modeBeans.get(position);
        if (isCustomMode) {
            CustomV2ItemGridBinding binding;
            // A null convertView means a new cell: the binding is inflated and saved as the tag; a
            // recycled view returns its binding from the tag instead of being inflated again.
            if (convertView == null) {
                binding = CustomV2ItemGridBinding.inflate(LayoutInflater.from(context));
                view = binding.getRoot();
                view.setTag(binding);
            } else {
                binding = (CustomV2ItemGridBinding) convertView.getTag();
                view = convertView;
            }
            // A recycled cell may come from a normal cell, whose background was hidden.
            binding.modeBg.setVisibility(View.VISIBLE);
            // Cancel cells show the bean's name and icon but are not compared with selectIndex.
            if (modeBean.isCancelMode()) {
                binding.modeTxt.setText(modeBean.getModeName());
                binding.modeImg.setImageResource(modeBean.getModeSrc());
            } else if (modeBean.isNormalMode()) {
                // INVISIBLE hides the background while keeping its space, so a normal cell still
                // takes up its slot in the grid.
                binding.modeBg.setVisibility(View.INVISIBLE);
            } else {
                binding.modeTxt.setText(modeBean.getModeName());
                binding.modeImg.setImageResource(modeBean.getModeSrc());
                // In SVAKOM mode the image state is inverted: with selectIndex 2, position 1 has
                // background and text selected but the image unselected, and every other cell has
                // only its image selected.
                if (BaseApplication.isSvakomMode) {
                    if ((position + 1) == selectIndex) {
                        binding.modeBg.setSelected(true);
                        binding.modeTxt.setSelected(true);
                        binding.modeImg.setSelected(false);
                    } else {
                        binding.modeBg.setSelected(false);
                        binding.modeTxt.setSelected(false);
                        binding.modeImg.setSelected(true);
                    }
                } else {
                    if ((position + 1) == selectIndex) {
                        binding.modeBg.setSelected(true);
                        binding.modeTxt.setSelected(true);
                        binding.modeImg.setSelected(true);
                    } else {
                        binding.modeBg.setSelected(false);
                        binding.modeTxt.setSelected(false);
                        binding.modeImg.setSelected(false);
                    }
                }
            }
        } else if (isSingleMode) {
            AutoItemGridSingleBinding binding;
            if (convertView == null) {
                binding = AutoItemGridSingleBinding.inflate(LayoutInflater.from(context));
                view = binding.getRoot();
                view.setTag(binding);
            } else {
                binding = (AutoItemGridSingleBinding) convertView.getTag();
                view = convertView;
            }
            binding.modeTxt.setText(modeBean.getModeName());
            // Single cells show text only; the text and background highlight together when
            // position + 1 equals selectIndex.
            if ((position + 1) == selectIndex) {
                binding.modeTxt.setSelected(true);
                binding.modeBg.setSelected(true);
            } else {
                binding.modeTxt.setSelected(false);
                binding.modeBg.setSelected(false);
            }
        } else {
            AutoItemGridBinding binding;
            if (convertView == null) {
                binding = AutoItemGridBinding.inflate(LayoutInflater.from(context));
                view = binding.getRoot();
                view.setTag(binding);
            } else {
                binding = (AutoItemGridBinding) convertView.getTag();
                view = convertView;
            }
            // Reset first because a recycled view may have been a normal cell whose background was
            // hidden.
            binding.modeBg.setVisibility(View.VISIBLE);
            if (modeBean.isNormalMode()) {
                binding.modeBg.setVisibility(View.INVISIBLE);

            } else if (modeBean.isHotMode()) {
                // Hot cells use a fixed string and drawable instead of the bean's name and icon,
                // and their highlight follows isOpenHot, not selectIndex.
                binding.modeTxt.setText(viewGroup.getContext().getString(R.string.jrms));
                binding.modeImg.setImageResource(R.drawable.auto_mode_hot);
                if (modeBean.isOpenHot()) {
                    binding.modeTxt.setSelected(true);
                    binding.modeImg.setSelected(true);
                    binding.modeBg.setSelected(true);
                } else {
                    binding.modeTxt.setSelected(false);
                    binding.modeImg.setSelected(false);
                    binding.modeBg.setSelected(false);
                }

            } else if (modeBean.isLightMode()) {
                binding.modeTxt.setText(viewGroup.getContext().getString(R.string.dgkg));
                // The color-light icon is used when either the color or the brightness flag is
                // set; otherwise the plain light icon is used.
                if (modeBean.isColorLight() || modeBean.isBrightnessLight()) {
                    binding.modeImg.setImageResource(R.drawable.light_color_btn);
                } else binding.modeImg.setImageResource(R.drawable.light_btn);
                // Like hot cells, the highlight follows isOpenLight, so several cells can appear
                // selected at the same time.
                if (modeBean.isOpenLight()) {
                    binding.modeTxt.setSelected(true);
                    binding.modeImg.setSelected(true);
                    binding.modeBg.setSelected(true);
                } else {
                    binding.modeTxt.setSelected(false);
                    binding.modeImg.setSelected(false);
                    binding.modeBg.setSelected(false);
                }
            } else {
                binding.modeTxt.setText(modeBean.getModeName());
                binding.modeImg.setImageResource(modeBean.getModeSrc());
                // Other cells follow the 1-based index, with all three parts selected or cleared
                // together.
                if ((position + 1) == selectIndex) {
                    binding.modeTxt.setSelected(true);
                    binding.modeImg.setSelected(true);
                    binding.modeBg.setSelected(true);
                } else {
                    binding.modeTxt.setSelected(false);
                    binding.modeImg.setSelected(false);
                    binding.modeBg.setSelected(false);
                }
            }
        }

        return view;
    }

}

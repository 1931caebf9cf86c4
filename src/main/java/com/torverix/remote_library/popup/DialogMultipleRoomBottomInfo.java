/*
 * Bottom sheet that lists the members of the current remote room and lets the homeowner remove
 * some of them. On creation it GETs the room details for the socket manager's room id, then fills
 * a title and a grid adapter from the response. For the homeowner the grid shows one extra cell
 * after the members. Tapping it turns on a selection mode and slides open a button bar, and in
 * that mode tapping a non-owner member toggles that member's id in kickOutArrayList. Cancel clears
 * the selection and closes the bar. OK sends the selected ids in a DELETE request, and on code 200
 * it removes those members from the grid, leaves the mode and closes the bar. The adapter reads
 * isCustomMode and kickOutArrayList each time it draws a cell, so every change to them is followed
 * by notifyDataSetChanged.
 */
package com.torverix.remote_library.popup;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.BottomPopupView;
import com.garnetec.base_library.login.network.NetworkManager;
import com.garnetec.base_library.login.network.NetworkStateBean;
import com.garnetec.base_library.login.network.NetworkStateChangeListener;
import com.garnetec.base_library.login.network.NetworkTypeEnum;
import com.garnetec.base_library.longdistance.manager.LongDistanceSocketManager;
import com.garnetec.base_library.views.LoadingHubManager;
import com.garnetec.base_library.views.TipHubMode;
import com.garnetec.base_library.views.TipsHubManager;
import com.torverix.remote_library.R;
import com.torverix.remote_library.bean.LongDistanceUserStateBean;
import com.torverix.remote_library.databinding.DialogMultipleBottomRoomBinding;
import com.torverix.remote_library.databinding.ItemGridMultipleRoomInfoBinding;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.FormBody;

public class DialogMultipleRoomBottomInfo extends BottomPopupView {
    private DialogMultipleBottomRoomBinding binding;
    /**
     * True while members can be selected for removal; it controls the check marks drawn by the
     * adapter and whether member taps toggle a selection.
     */
    private boolean isCustomMode;
    /**
     * Null until the room-details request succeeds, because it is built only inside that callback.
     */
    private GridViewAdapter adapter;
    /**
     * Ids picked for removal; taps toggle an id in or out, so it never holds the same id twice.
     */
    private final ArrayList<String> kickOutArrayList = new ArrayList<>();
    /**
     * Supplies the current room's id for the details request and the homeowner flag that adds the
     * extra grid cell.
     */
    private final LongDistanceSocketManager socketManager = LongDistanceSocketManager.getInstance();

    public DialogMultipleRoomBottomInfo(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void addInnerContent() {
        binding = DialogMultipleBottomRoomBinding.inflate(LayoutInflater.from(getContext()), bottomPopupContainer, false);
        // Added without explicit params, so the root keeps the layout params the inflater built
        // for the container.
        bottomPopupContainer.addView(binding.getRoot());
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        binding.popupDownImg.setOnClickListener(view -> {
            dismiss();
        });

        // The GET carries an empty form body; the room id travels in the path instead.
        FormBody requestBody = new FormBody.Builder().build();
        NetworkManager.getInstance().requestNetwork(requestBody
                , "/client/api/v1/room/details/" + socketManager.getLongDistanceBean().getId(),
                NetworkTypeEnum.NetworkType_Get, new NetworkStateChangeListener() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        TipsHubManager.ShowTipsHub(getContext(), TipHubMode.Hub_Failure, StringUtils.getString(R.string.wlycqjcwl));
                    }

                    @Override
                    public void onSuccess(Call call, String str) {
                        LongDistanceUserStateBean roomState = GsonUtils.fromJson(str, LongDistanceUserStateBean.class);
                        if (roomState.getCode() == 200) {
                            // The title joins the name, head count and limit, e.g. name Lounge, 3
                            // people, ceiling 8 gives Lounge(3/8).
                            binding.roomNameTxt.setText(roomState.getData().getName() + "(" + roomState.getData().getNumberPeople() + "/" + roomState.getData().getCeilingOfPersonnel() + ")");
                            // The adapter wraps the response's list directly, and later removals
                            // edit that same list.
                            adapter = new GridViewAdapter(roomState.getData().getPersions());
                            binding.gridView.setAdapter(adapter);
                        } else {
                            TipsHubManager.ShowTipsHub(getContext(), TipHubMode.Hub_Failure, StringUtils.getString(R.string.cxcw) + ":" + roomState.getMessage());
                        }
                    }
                });

        binding.gridView.setOnItemClickListener((adapterView, view, i, l) -> {
            // the extra cell after the members switches into kick-out selection mode
            if (i == adapter.persions.size()) {
                // Tapping the extra cell again while in selection mode does nothing, so the bar is
                // not opened twice.
                if (!isCustomMode) {
                    isCustomMode = true;
                    adapter.notifyDataSetChanged();
                    // Grows the button bar's height from 0 to the dp_70 dimension over 300 ms by
                    // rewriting its layout params on each frame.
                    ValueAnimator animator = ValueAnimator.ofInt(0, (int) getResources().getDimension(R.dimen.dp_70));
                    animator.setDuration(300);
                    animator.addUpdateListener(animation -> {
                        ViewGroup.LayoutParams layoutParams = binding.buttonLayout.getLayoutParams();
                        layoutParams.height = (int) animation.getAnimatedValue();
                        binding.buttonLayout.setLayoutParams(layoutParams);
                    });
                    animator.start();
                }
            } else {
                LongDistanceUserStateBean.LongDistanceUserInfoBean persionBean = adapter.persions.get(i);
                // The owner can never be selected, and member taps outside selection mode are
                // ignored.
                if (!persionBean.isHouseOwner() && isCustomMode) {
                    // Ids are Strings, so remove resolves to remove(Object) and drops the matching
                    // id rather than an entry by index.
                    if (kickOutArrayList.contains(persionBean.getId())) {
                        kickOutArrayList.remove(persionBean.getId());
                    } else {
                        kickOutArrayList.add(persionBean.getId());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });


        binding.cancelBtn.setOnClickListener(view -> {
            // Cancel clears the selection as well as leaving the mode, so reopening the mode
            // starts with nothing checked.
            kickOutArrayList.clear();
            isCustomMode = false;
            adapter.notifyDataSetChanged();

            // Reverses the opening animation, shrinking the bar from dp_70 back to 0 over 300 ms.
            ValueAnimator animator = ValueAnimator.ofInt((int) getResources().getDimension(R.dimen.dp_70), 0);
            animator.setDuration(300);
            animator.addUpdateListener(animation -> {
                ViewGroup.LayoutParams layoutParams = binding.buttonLayout.getLayoutParams();
                layoutParams.height = (int) animation.getAnimatedValue();
                binding.buttonLayout.setLayoutParams(layoutParams);
            });
            animator.start();
        });

        binding.okButton.setOnClickListener(view -> {
            // Nothing is sent while no member is selected; only an info tip is shown.
            if (kickOutArrayList.isEmpty()) {
                TipsHubManager.ShowTipsHub(getContext(), TipHubMode.Hub_Info, StringUtils.getString(R.string.qxzytcdyh));
                return;
            }

            // comma-separated list of the selected user ids
            StringBuilder stringBuilder = new StringBuilder();
            // The ids are joined in selection order with commas, e.g. [12, 7, 31] gives 12,7,31.
            stringBuilder.append(kickOutArrayList.get(0));
            if (kickOutArrayList.size() >= 2) {
                for (int index = 1; index < kickOutArrayList.size(); index++) {
                    stringBuilder.append(",");
                    stringBuilder.append(kickOutArrayList.get(index));
                }
            }

            // The DELETE carries an empty body; the selected ids travel in the path.
            FormBody kickBody = new FormBody.Builder().build();

            LoadingHubManager.ShowLoadingHub(getContext());

            NetworkManager.getInstance().requestNetwork(kickBody
                    , "/client/api/v1/room/kick/" + stringBuilder,
                    NetworkTypeEnum.NetworkType_Delete, new NetworkStateChangeListener() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            LoadingHubManager.HiddenLoadingHub();
                            TipsHubManager.ShowTipsHub(getContext(), TipHubMode.Hub_Failure, StringUtils.getString(R.string.wlycqjcwl));
                        }

                        @Override
                        public void onSuccess(Call call, String str) {
                            LoadingHubManager.HiddenLoadingHub();
                            NetworkStateBean roomState = GsonUtils.fromJson(str, NetworkStateBean.class);
                            if (roomState.getCode() == 200) {
                                TipsHubManager.ShowTipsHub(getContext(), TipHubMode.Hub_Success, StringUtils.getString(R.string.czcg));

                                // The grid is pruned before the selection is cleared, because the
                                // removal filter reads kickOutArrayList.
                                adapter.persions.removeIf(longDistanceUserInfoBean -> kickOutArrayList.contains(longDistanceUserInfoBean.getId()));
                                kickOutArrayList.clear();
                                isCustomMode = false;
                                adapter.notifyDataSetChanged();

                                // Closes the bar the same way Cancel does once the removal has
                                // succeeded.
                                ValueAnimator animator = ValueAnimator.ofInt((int) getResources().getDimension(R.dimen.dp_70), 0);
                                animator.setDuration(300);
                                animator.addUpdateListener(animation -> {
                                    ViewGroup.LayoutParams layoutParams = binding.buttonLayout.getLayoutParams();
                                    layoutParams.height = (int) animation.getAnimatedValue();
                                    binding.buttonLayout.setLayoutParams(layoutParams);
                                });
                                animator.start();
                            } else {
                                // On failure the selection and the mode are kept, so the user can
                                // retry OK without selecting again.
                                TipsHubManager.ShowTipsHub(getContext(), TipHubMode.Hub_Failure, StringUtils.getString(R.string.cxcw) + ":" + roomState.getMessage());
                            }
                        }
                    });
        });
    }

    /**
     * Grid adapter over the member list that adds one trailing manage cell when the current user
     * is the homeowner.
     */
    private class GridViewAdapter extends BaseAdapter {
        private final ArrayList<LongDistanceUserStateBean.LongDistanceUserInfoBean> persions;

        private GridViewAdapter(ArrayList<LongDistanceUserStateBean.LongDistanceUserInfoBean> persions) {
            this.persions = persions;
        }

        @Override
        public int getCount() {
            // the homeowner gets an extra cell for managing members
            if (socketManager.isHomeowner()) {
                return persions.size() + 1;
            } else {
                return persions.size();
            }
        }

        @Override
        public Object getItem(int i) {
            // The extra cell has no backing member, so getItem returns null for it.
            if (i < persions.size()) {
                return persions.get(i);
            }
            return null;
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so ids shift when members are removed.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ItemGridMultipleRoomInfoBinding gridBinding;
            // A recycled cell reuses the binding stored in its tag, which avoids inflating and
            // looking up its views again.
            if (view == null) {
                gridBinding = ItemGridMultipleRoomInfoBinding.inflate(LayoutInflater.from(getContext()));
                view = gridBinding.getRoot();
                view.setTag(gridBinding);
            } else {
                gridBinding = (ItemGridMultipleRoomInfoBinding) view.getTag();
            }
            if (i < persions.size()) {
                LongDistanceUserStateBean.LongDistanceUserInfoBean infoBean = persions.get(i);
                // The owner cell shows the owner badge and the #f7b6cc border; other members get
                // the #dbdbdb border and, in selection mode, a check mark selected when their id
                // is in kickOutArrayList.
                if (infoBean.isHouseOwner()) {
                    gridBinding.houseOwner.setVisibility(View.VISIBLE);
                    gridBinding.headerImage.setBorderColor(Color.parseColor("#f7b6cc"));
                } else {
                    gridBinding.houseOwner.setVisibility(View.INVISIBLE);
                    gridBinding.headerImage.setBorderColor(Color.parseColor("#dbdbdb"));
                    if (isCustomMode) {
                        gridBinding.multipleItemCheck.setVisibility(View.VISIBLE);
                        gridBinding.multipleItemCheck.setSelected(kickOutArrayList.contains(infoBean.getId()));
                    } else {
                        gridBinding.multipleItemCheck.setVisibility(View.INVISIBLE);
                    }
                }
                gridBinding.onlineState.setVisibility(View.VISIBLE);
                // The online indicator's selected state follows the member's online flag.
                gridBinding.onlineState.setSelected(infoBean.isOnline());
                // The placeholder is shown until Glide has loaded the avatar into the recycled
                // header view.
                Glide.with(getContext()).load(infoBean.getAvatar())
                        .placeholder(R.drawable.login_user_def)
                        .into(gridBinding.headerImage);
                gridBinding.userNameTxt.setText(infoBean.getName());
            } else if (i == persions.size()) {
                // Every member indicator is hidden and the name cleared here because a recycled
                // member cell may still show them.
                gridBinding.multipleItemCheck.setVisibility(View.INVISIBLE);
                gridBinding.houseOwner.setVisibility(View.INVISIBLE);
                gridBinding.onlineState.setVisibility(View.INVISIBLE);
                gridBinding.userNameTxt.setText("");
                gridBinding.headerImage.setImageResource(R.drawable.multiple_custom);
                gridBinding.headerImage.setBorderColor(Color.parseColor("#dbdbdb"));
            }

            return view;
        }
    }
}

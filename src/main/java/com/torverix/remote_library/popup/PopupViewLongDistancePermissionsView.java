/*
 * Shows a bottom popup where the user picks an online room member who is not the house owner and
 * sets a time in minutes, then hands that member control of the room. On create it fetches the
 * room details and keeps only the qualifying members in `persions`, which backs the list adapter.
 * A row tap records the choice in `selectIndex`. The OK button checks the minutes text and turns
 * it into a permission bean in seconds. It then stores that bean on the shared
 * `LongDistanceSocketManager`, posts an open-permission event and sends a `PERMISSIONS_DATA`
 * message to the room before dismissing.
 */
package com.torverix.remote_library.popup;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.BottomPopupView;
import com.garnetec.base_library.login.network.NetworkManager;
import com.garnetec.base_library.login.network.NetworkStateChangeListener;
import com.garnetec.base_library.login.network.NetworkTypeEnum;
import com.garnetec.base_library.longdistance.bean.LongDistancePermissionBean;
import com.garnetec.base_library.longdistance.bean.LongDistanceSendBean;
import com.garnetec.base_library.longdistance.event.LongDistanceEvent;
import com.garnetec.base_library.longdistance.event.LongDistanceEventBean;
import com.garnetec.base_library.longdistance.manager.LongDistanceSocketManager;
import com.garnetec.base_library.views.TipHubMode;
import com.garnetec.base_library.views.TipsHubManager;
import com.torverix.remote_library.R;
import com.torverix.remote_library.bean.LongDistanceUserStateBean;
import com.torverix.remote_library.bean.LongDistanceUserStateBean.LongDistanceUserInfoBean;
import com.torverix.remote_library.databinding.ItemListPermissionsLongDistanceBinding;
import com.torverix.remote_library.databinding.PopupPermissionLongDistanceBinding;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.FormBody;

public class PopupViewLongDistancePermissionsView extends BottomPopupView {

    private PopupPermissionLongDistanceBinding binding;

    /**
     * One-based index of the chosen row, so 0 (the int default) means nothing is chosen yet. For
     * example, tapping the third row stores 3, and OK then reads persions.get(2).
     */
    private int selectIndex;

    /**
     * Filled only in the success callback of the room-details request, so its indices match the
     * list rows one for one.
     */
    private final ArrayList<LongDistanceUserInfoBean> persions = new ArrayList<>();

    /**
     * Created only after a successful response, so it stays null until the list has rows to tap.
     */
    private ListAdapter listAdapter;

    public PopupViewLongDistancePermissionsView(Context context) {
        super(context);
    }

    @Override
    protected void addInnerContent() {
        // Inflated with attachToRoot false, so the next line must add the root to the container
        // itself.
        binding = PopupPermissionLongDistanceBinding.inflate(LayoutInflater.from(getContext()), bottomPopupContainer, false);
        bottomPopupContainer.addView(binding.getRoot());
    }

    /**
     * matches() must consume the whole string, so "-5", "1.5" and "" all fail; only unsigned digit
     * runs of up to 7 digits pass, so the minutes times 60 still fit an int.
     */
    private boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("\\d{1,7}");
        return str.matches(pattern.pattern());
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        binding.closeBtn.setOnClickListener(v -> dismiss());
        binding.okButton.setOnClickListener(v -> {
            // Trimmed so that spaces around a valid number do not fail the digit check.
            String time = binding.timeEdit.getText().toString().trim();
            // On bad input the field shakes between -15 and 15 px: 100 ms per pass, repeated 5
            // more times and reversing each time. The text is then reset to 1 and nothing is sent.
            if (time.isEmpty() || !isNumeric(time)) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(binding.timeEdit, "translationX", -15f, 15f);
                animator.setDuration(100);
                animator.setRepeatCount(5);
                animator.setRepeatMode(ValueAnimator.REVERSE);
                animator.start();
                binding.timeEdit.setText("1");
                return;
            }
            // A selectIndex of 0 means no member was tapped, so the else branch only shows a
            // prompt.
            if (selectIndex != 0) {
                LongDistanceUserInfoBean infoBean = persions.get(selectIndex - 1);
                LongDistancePermissionBean permissionBean = new LongDistancePermissionBean();
                permissionBean.setToUser(infoBean.getMemberId());
                // Minutes become seconds, for example "30" gives 1800.
                permissionBean.setTime(Integer.parseInt(time) * 60);
                permissionBean.setUserName(infoBean.getName());

                LongDistanceSendBean sendBean = LongDistanceSendBean.getInstance("PERMISSIONS_DATA", GsonUtils.toJson(permissionBean));
                LongDistanceSocketManager socketManager = LongDistanceSocketManager.getInstance();
                // The manager's permission bean, controller flag and house-permission timer are
                // set before the event is posted. The MultipleTouch popup's handler reads this
                // state when the event arrives.
                socketManager.setPermissionBean(permissionBean);
                socketManager.setRoomController(false);
                socketManager.startHousePermission(false, permissionBean.getTime());
                LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Room_OpenPermission);
                // The room message carries the same bean as JSON, wrapped under the
                // `PERMISSIONS_DATA` type.
                socketManager.sendStringDataToRoom(GsonUtils.toJson(sendBean));
                dismiss();
            } else {
                Toast.makeText(getContext(), StringUtils.getString(R.string.qxzbsqz), Toast.LENGTH_SHORT).show();
            }
        });

        // Preset buttons only fill the field; the value is still checked when OK is pressed.
        findViewById(R.id.min_btn).setOnClickListener(v -> binding.timeEdit.setText("1"));
        findViewById(R.id.max_btn).setOnClickListener(v -> binding.timeEdit.setText("30"));

        LongDistanceSocketManager socketManager = LongDistanceSocketManager.getInstance();
        FormBody requestBody = new FormBody.Builder().build();
        // A GET for the current room's details, keyed by the id of the manager's long-distance
        // bean; the form body is empty.
        NetworkManager.getInstance().requestNetwork(requestBody, "/client/api/v1/room/details/" + socketManager.getLongDistanceBean().getId(),
                NetworkTypeEnum.NetworkType_Get, new NetworkStateChangeListener() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        TipsHubManager.ShowTipsHub(getContext(), TipHubMode.Hub_Failure, StringUtils.getString(R.string.wlycqjcwl));
                    }

                    @Override
                    public void onSuccess(Call call, String responseStr) {
                        LongDistanceUserStateBean responeBean = GsonUtils.fromJson(responseStr, LongDistanceUserStateBean.class);
                        // A code of 200 marks success; any other code shows the server message
                        // after the error text.
                        if (responeBean.getCode() == 200) {
                            List<LongDistanceUserInfoBean> infoBeans = responeBean.getData().getPersions();
                            // Keeps only members who are online and not the house owner, in server
                            // order.
                            for (LongDistanceUserInfoBean infoBean : infoBeans) {
                                if (infoBean.isOnline()) {
                                    if (!infoBean.isHouseOwner()) {
                                        persions.add(infoBean);
                                    }
                                }
                            }
                            // The adapter is attached only now, so the list is empty until the
                            // request succeeds.
                            listAdapter = new ListAdapter();
                            binding.listView.setAdapter(listAdapter);
                        } else {
                            TipsHubManager.ShowTipsHub(getContext(), TipHubMode.Hub_Failure, StringUtils.getString(R.string.cxcw) + ":" + responeBean.getMessage());
                        }
                    }
                });

        // Stores position + 1 so that 0 can keep meaning "none". notifyDataSetChanged rebinds the
        // rows so only the new row shows as selected.
        binding.listView.setOnItemClickListener((parent, view, position, id) -> {
            selectIndex = position + 1;
            listAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Reads straight from persions, so rows follow the filtered member order.
     */
    private class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return persions.size();
        }

        @Override
        public Object getItem(int position) {
            return persions.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemListPermissionsLongDistanceBinding itemBinding;
            // Reuses recycled rows by keeping their binding in the view tag, so a row is inflated
            // only once.
            if (convertView == null) {
                itemBinding = ItemListPermissionsLongDistanceBinding.inflate(LayoutInflater.from(getContext()));
                convertView = itemBinding.getRoot();
                convertView.setTag(itemBinding);
            } else {
                itemBinding = (ItemListPermissionsLongDistanceBinding) convertView.getTag();
            }
            // Marks a row selected when its one-based position equals selectIndex.
            itemBinding.longDistanceCheck.setSelected(selectIndex == position + 1);
            LongDistanceUserInfoBean infoBean = persions.get(position);
            // Loads the avatar with Glide and shows the default user image until it arrives.
            Glide.with(getContext()).load(infoBean.getAvatar()).placeholder(R.drawable.login_user_def).into(itemBinding.headerImage);
            itemBinding.userNameTxt.setText(infoBean.getName());
            return convertView;
        }
    }

}

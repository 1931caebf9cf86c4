/*
 * Popup for creating a two-person room: it checks that BLE is connected and that a name was
 * entered, then posts a type "1" room with maxPeople fixed at "2". A reply with code 200 is
 * broadcast as LongDistance_Create_Success, which LongDistanceCreateListFragment handles by adding
 * the room and showing the result popup, and then this popup closes. Other replies and network
 * failures show a tip and leave the popup open for another try.
 */
package com.torverix.remote_library.popup;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.util.XPopupUtils;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.login.network.NetworkManager;
import com.garnetec.base_library.login.network.NetworkStateChangeListener;
import com.garnetec.base_library.login.network.NetworkTypeEnum;
import com.garnetec.base_library.longdistance.event.LongDistanceEvent;
import com.garnetec.base_library.longdistance.event.LongDistanceEventBean;
import com.garnetec.base_library.views.LoadingHubManager;
import com.garnetec.base_library.views.TipHubMode;
import com.garnetec.base_library.views.TipsHubManager;
import com.torverix.remote_library.R;
import com.torverix.remote_library.bean.LongDistanceRoomStateBean;
import com.torverix.remote_library.databinding.DialogCreateSingleRoomBinding;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DialogCreateSingleLongDistance extends com.lxj.xpopup.core.CenterPopupView {
    private DialogCreateSingleRoomBinding binding;

    public DialogCreateSingleLongDistance(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void addInnerContent() {
        // Inflated with the container as parent but not attached, which gives the root FrameLayout
        // params for the cast; it is then re-added centered.
        binding = DialogCreateSingleRoomBinding.inflate(LayoutInflater.from(getContext()), centerPopupContainer, false);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.getRoot().getLayoutParams();
        params.gravity = Gravity.CENTER;
        centerPopupContainer.addView(binding.getRoot(), params);
    }

    @Override
    protected int getMaxWidth() {
        // The width is limited to 90% of the screen width, truncated to an int.
        return (int) (XPopupUtils.getScreenWidth(getContext()) * 0.9f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        binding.closeBtn.setOnClickListener(view -> dismiss());
        binding.cancelButton.setOnClickListener(view -> dismiss());
        binding.okButton.setOnClickListener(view -> {
            BleManager manager = BleManager.getInstance();
            // The address of the connected device goes into the request, so creating a room is
            // refused with a toast while BLE is down.
            if (manager.isBleConnected()) {
                String name = binding.nameEdit.getText().toString().trim();
                // Only the trimmed name is validated; a name of spaces alone trims to empty and is
                // rejected.
                if (name.isEmpty()) {
                    // Shakes the name field for six 100 ms sweeps between -15 and 15 px, then
                    // returns without sending.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(binding.nameEdit, "translationX", -15, 15);
                    animator.setDuration(100);
                    animator.setRepeatCount(5);
                    animator.setRepeatMode(ValueAnimator.REVERSE);
                    animator.start();
                    return;
                }

                HashMap<String, Object> map = new HashMap<>();
                map.put("name", name);
                // Type is sent as the string "1", and maxPeople as "2" below, both as text rather
                // than numbers; the multi-person popup sends "2" and a typed count.
                map.put("type", "1");
                // The connected device's address without its colons, for example
                // "AA:BB:CC:DD:EE:FF" sent as "AABBCCDDEEFF".
                map.put("toys", manager.currConnectBean.getDevice().getAddress().replaceAll(":", ""));
                map.put("maxPeople", "2");
                // Both callbacks hide this hub, so it stays until the request finishes or fails.
                LoadingHubManager.ShowLoadingHub(getContext());
                MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                RequestBody body = RequestBody.create(GsonUtils.toJson(map), mediaType);
                NetworkManager.getInstance().requestNetwork(body, "/client/api/v1/room/create", NetworkTypeEnum.NetworkType_Post, new NetworkStateChangeListener() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LoadingHubManager.HiddenLoadingHub();
                        TipsHubManager.ShowTipsHub(getContext(), TipHubMode.Hub_Failure, StringUtils.getString(R.string.wlycqjcwl));
                    }

                    @Override
                    public void onSuccess(Call call, String result) {
                        LoadingHubManager.HiddenLoadingHub();
                        LongDistanceRoomStateBean roomStateBean = GsonUtils.fromJson(result, LongDistanceRoomStateBean.class);
                        // Only code 200 broadcasts the created room and closes the popup; any
                        // other code shows the server message after a fixed prefix.
                        if (roomStateBean.getCode() == 200) {
                            LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Create_Success, roomStateBean.getData());
                            dismiss();
                        } else {
                            TipsHubManager.ShowTipsHub(getContext(), TipHubMode.Hub_Failure, StringUtils.getString(R.string.cxcw) + ":" + roomStateBean.getMessage());
                        }
                    }
                });
            } else {
                Toast.makeText(getContext(), StringUtils.getString(R.string.qxljwj), Toast.LENGTH_SHORT).show();
            }
        });
    }
}

/*
 * Popup that collects a room name and a capacity, validates them, and posts a type "2" room to the
 * create endpoint. Every input error shakes the offending field and returns without a request. A
 * response with code 200 is broadcast as LongDistance_Create_Success, which
 * LongDistanceCreateListFragment handles by adding the room and showing
 * DialogCreateResultLongDistance; the popup then closes. Nothing is sent unless BLE is connected,
 * because the request carries the connected device's address.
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
import com.torverix.remote_library.databinding.DialogCreateMultipleRoomBinding;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DialogCreateMultipleLongDistance extends com.lxj.xpopup.core.CenterPopupView {
    private DialogCreateMultipleRoomBinding binding;

    public DialogCreateMultipleLongDistance(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void addInnerContent() {
        // Inflating with the container as parent but not attaching gives the root FrameLayout
        // params, which the cast below relies on before the root is re-added with center gravity.
        binding = DialogCreateMultipleRoomBinding.inflate(LayoutInflater.from(getContext()), centerPopupContainer, false);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.getRoot().getLayoutParams();
        params.gravity = Gravity.CENTER;
        centerPopupContainer.addView(binding.getRoot(), params);
    }

    @Override
    protected int getMaxWidth() {
        // Caps the width at 90% of the screen; for example, a 1080 px wide screen gives 972.
        return (int) (XPopupUtils.getScreenWidth(getContext()) * 0.9f);
    }

    /**
     * matches needs the whole string to be digits, so "12" passes while "1 2", "-3", "+3" and ""
     * fail. Java's \d covers only 0-9 by default, so after this check parseInt can fail only
     * through overflow.
     */
    private boolean isNumeric(String str) {
        String regex = "\\d+"; // 正则表达式用于匹配一个或多个数字字符
        return str.matches(regex);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        binding.closeBtn.setOnClickListener(view -> dismiss());
        binding.cancelButton.setOnClickListener(view -> dismiss());
        binding.okButton.setOnClickListener(view -> {
            BleManager manager = BleManager.getInstance();
            if (manager.isBleConnected()) {
                String name = binding.nameEdit.getText().toString().trim();
                String num = binding.numEdit.getText().toString().trim();
                if (name.isEmpty()) {
                    // A shake: the field slides between -15 and 15 px in six 100 ms sweeps (one
                    // run plus five reversed repeats), about 600 ms in all.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(binding.nameEdit, "translationX", -15, 15);
                    animator.setDuration(100);
                    animator.setRepeatCount(5);
                    animator.setRepeatMode(ValueAnimator.REVERSE);
                    animator.start();
                    return;
                }
                // Checked before isNumeric so an empty field shakes without reaching the regex.
                if (num.isEmpty()) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(binding.numEdit, "translationX", -15, 15);
                    animator.setDuration(100);
                    animator.setRepeatCount(5);
                    animator.setRepeatMode(ValueAnimator.REVERSE);
                    animator.start();
                    return;
                }
                if (!isNumeric(num)) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(binding.numEdit, "translationX", -15, 15);
                    animator.setDuration(100);
                    animator.setRepeatCount(5);
                    animator.setRepeatMode(ValueAnimator.REVERSE);
                    animator.start();
                    return;
                }
                int capacity;
                try {
                    capacity = Integer.parseInt(num);
                } catch (NumberFormatException e) {
                    // too many digits for an int: treat as out of range
                    capacity = -1;
                }
                // The allowed range is 3 to 50 inclusive: "2" and "51" fail, "50" passes, and an
                // overflowing "99999999999" becomes -1 and fails. The field is cleared so the user
                // retypes the value.
                if (capacity < 3 || capacity > 50) {
                    binding.numEdit.setText("");

                    ObjectAnimator animator = ObjectAnimator.ofFloat(binding.numEdit, "translationX", -15, 15);
                    animator.setDuration(100);
                    animator.setRepeatCount(5);
                    animator.setRepeatMode(ValueAnimator.REVERSE);
                    animator.start();
                    return;
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("name", name);
                map.put("type", "2");
                // The device address with its colons removed; for example, "AA:BB:CC:DD:EE:FF"
                // becomes "AABBCCDDEEFF".
                map.put("toys", manager.currConnectBean.getDevice().getAddress().replaceAll(":", ""));
                // The trimmed text is sent, not capacity. For example, "010" passes as 10 but is sent
                // as "010".
                map.put("maxPeople", num);
                // The loading hub shown here is hidden in both callbacks, so it stays up until the
                // request either fails or returns.
                LoadingHubManager.ShowLoadingHub(getContext());
                MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                RequestBody body = RequestBody.create(GsonUtils.toJson(map), mediaType);
                NetworkManager.getInstance().requestNetwork(body, "/client/api/v1/room/create", NetworkTypeEnum.NetworkType_Post, new NetworkStateChangeListener() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LoadingHubManager.HiddenLoadingHub();
                        // A network failure keeps the popup open, so the user can press OK again.
                        TipsHubManager.ShowTipsHub(getContext(), TipHubMode.Hub_Failure, StringUtils.getString(R.string.wlycqjcwl));
                    }

                    @Override
                    public void onSuccess(Call call, String result) {
                        LoadingHubManager.HiddenLoadingHub();
                        LongDistanceRoomStateBean roomStateBean = GsonUtils.fromJson(result, LongDistanceRoomStateBean.class);
                        // Any code other than 200 shows the server's message after a fixed prefix
                        // and leaves the popup open; only success dismisses it.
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

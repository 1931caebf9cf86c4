/*
 * Centered popup that lets the user join a remote room by typing its number. Clicking OK first
 * requires BleManager to report a connection and then a non-empty number. It then posts the number
 * and the connected device's address as JSON to the room-enter endpoint while a loading hub is
 * shown. The response code decides the outcome: 200 broadcasts a join-success event with the room
 * data and closes the popup, 500 shows the server message and clears the field, and any other code
 * shows a generic failure tip. The binding is created in addInnerContent and used in onCreate, so
 * that call order is required.
 */
package com.torverix.remote_library.popup;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.core.CenterPopupView;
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
import com.torverix.remote_library.databinding.DialogJoinRoomBinding;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DialogJoinLongDistance extends CenterPopupView {
    /**
     * Assigned in addInnerContent and read by onCreate and its OK listener, so it is null until
     * the content has been inflated.
     */
    private DialogJoinRoomBinding binding;

    public DialogJoinLongDistance(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void addInnerContent() {
        // Passing the container with attachToParent false lets the inflater build layout params
        // for that parent from the root's XML attributes; the cast below assumes they are
        // FrameLayout params.
        binding = DialogJoinRoomBinding.inflate(LayoutInflater.from(getContext()), centerPopupContainer, false);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.getRoot().getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        centerPopupContainer.addView(binding.getRoot(), layoutParams);
    }

    @Override
    protected int getMaxWidth() {
        // Caps the popup at 90% of the screen width, e.g. a 1080 px screen gives (int) 972.0 = 972
        // px.
        return (int) (XPopupUtils.getScreenWidth(getContext()) * 0.90f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        binding.closeBtn.setOnClickListener(view ->
                dismiss()
        );

        binding.cancelButton.setOnClickListener(view ->
                dismiss()
        );

        binding.okButton.setOnClickListener(view -> {
            BleManager manager = BleManager.getInstance();
            // The connection is checked before the input, so a missing connection is reported even
            // when the field is also empty.
            if (!manager.isBleConnected()){
                Toast.makeText(getContext(), StringUtils.getString(com.torverix.remote_library.R.string.qxljwj), Toast.LENGTH_SHORT).show();
                return;
            }
            // Trimming makes an input of only spaces count as empty.
            String numbering = binding.nameEdit.getText().toString().trim();
            if (numbering.isEmpty()){
                // shake the input field to signal it is empty
                ObjectAnimator animator = ObjectAnimator.ofFloat(binding.nameEdit, "translationX", -15, 15);
                // One run plus 5 reversed repeats gives six 100 ms passes between -15 and +15 px,
                // about 600 ms in all.
                animator.setDuration(100);
                animator.setRepeatCount(5);
                animator.setRepeatMode(ObjectAnimator.REVERSE);
                animator.start();
                return;
            }
            HashMap<String,String> requestBody = new HashMap<>();
            requestBody.put("numbering", numbering);
            if (manager.isBleConnected()) {
                // The address is sent with its colons stripped, e.g. AA:BB:CC:11:22:33 becomes
                // AABBCC112233.
                requestBody.put("toys", manager.currConnectBean.getDevice().getAddress().replaceAll(":", ""));
            }

            // Every callback path below hides this hub first, so any new exit path must hide it
            // too.
            LoadingHubManager.ShowLoadingHub(getContext());

            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            // The map is serialized as a flat JSON object with the keys numbering and, when
            // connected, toys.
            RequestBody body = RequestBody.create(GsonUtils.toJson(requestBody), mediaType);
            NetworkManager.getInstance().requestNetwork(body,
                    "/client/api/v1//room/enter",
                    NetworkTypeEnum.NetworkType_Post, new NetworkStateChangeListener() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            LoadingHubManager.HiddenLoadingHub();
                            TipsHubManager.ShowTipsHub(getContext(), TipHubMode.Hub_Failure, getContext().getString(com.garnetec.base_library.R.string.wlycqjcwl));
                        }

                        @Override
                        public void onSuccess(Call call, String str) {
                            LoadingHubManager.HiddenLoadingHub();

                            LongDistanceRoomStateBean roomState = GsonUtils.fromJson(str, LongDistanceRoomStateBean.class);
                            // Only codes 200 and 500 get special handling; any other code falls to
                            // the generic tip.
                            if (roomState.getCode() == 200){
                                // Listeners receive the parsed room data with the event, and the
                                // popup closes only on this path.
                                LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Join_Success, roomState.getData());
                                dismiss();
                            }else if (roomState.getCode() == 500){
                                TipsHubManager.ShowTipsHub(getContext(), TipHubMode.Hub_Failure, StringUtils.getString(R.string.cxcw)+":"+roomState.getMessage());
                                // Only a 500 response clears the field so the user can retype;
                                // network failures and other codes keep the text.
                                binding.nameEdit.setText("");
                            }else{
                                TipsHubManager.ShowTipsHub(getContext(), TipHubMode.Hub_Failure, getContext().getString(R.string.wlycqjcwl));
                            }
                        }
                    });
        });
    }
}

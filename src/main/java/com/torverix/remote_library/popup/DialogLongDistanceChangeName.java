/*
 * Centered popup that renames the room or group held in the LongDistanceBean passed to it. The
 * bean's type picks the title and hint wording. On OK, a non-empty trimmed name is sent with the
 * bean's id and enterOrNot as a JSON PUT to the room-info endpoint while a loading hub is shown.
 * On code 200 the same bean object is given the new name, a rename event is sent, a success tip
 * appears and the popup closes. Any other code shows the server message and leaves the popup open.
 * The binding is created in addInnerContent before onCreate uses it.
 */
package com.torverix.remote_library.popup;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.garnetec.base_library.login.network.NetworkManager;
import com.garnetec.base_library.login.network.NetworkStateBean;
import com.garnetec.base_library.login.network.NetworkStateChangeListener;
import com.garnetec.base_library.login.network.NetworkTypeEnum;
import com.garnetec.base_library.longdistance.bean.LongDistanceBean;
import com.garnetec.base_library.longdistance.event.LongDistanceEvent;
import com.garnetec.base_library.longdistance.event.LongDistanceEventBean;
import com.garnetec.base_library.views.LoadingHubManager;
import com.garnetec.base_library.views.TipHubMode;
import com.garnetec.base_library.views.TipsHubManager;
import com.torverix.remote_library.R;
import com.torverix.remote_library.bean.LongDistanceChangeNameBean;
import com.torverix.remote_library.databinding.DialogEditNameRoomBinding;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DialogLongDistanceChangeName extends CenterPopupView {
    /**
     * Shared with the caller by reference: its type picks the wording, its id and enterOrNot go
     * into the request, and its name is overwritten after a successful rename.
     */
    private final LongDistanceBean longDistanceBean;
    private DialogEditNameRoomBinding binding;

    public DialogLongDistanceChangeName(@NonNull Context context, LongDistanceBean longDistanceBean) {
        super(context);

        this.longDistanceBean = longDistanceBean;
    }

    @Override
    protected void addInnerContent() {
        // Inflated against the container without attaching, so the root gets FrameLayout params
        // that can be re-centred before it is added.
        binding = DialogEditNameRoomBinding.inflate(LayoutInflater.from(getContext()), centerPopupContainer, false);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.getRoot().getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        centerPopupContainer.addView(binding.getRoot(), layoutParams);
    }

    @Override
    protected int getMaxWidth() {
        // 90% of the screen width, e.g. 720 px wide gives 648 px.
        return (int) (XPopupUtils.getScreenWidth(getContext()) * 0.90f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        binding.closeBtn.setOnClickListener(view ->
                dismiss()
        );

        // Only type 1 uses the first title and hint pair; any other value, including 0 or a
        // negative number, gets the second pair.
        if (longDistanceBean.getType() == 1){
            binding.titleTxt.setText(StringUtils.getString(R.string.ggzmc));
            binding.nameEdit.setHint(StringUtils.getString(R.string.srndzmc));
        }else{
            binding.titleTxt.setText(StringUtils.getString(R.string.ggfjmc));
            binding.nameEdit.setHint(StringUtils.getString(R.string.srndfjmc));
        }

        binding.cancelButton.setOnClickListener(view ->
                dismiss()
        );

        binding.okButton.setOnClickListener(view -> {
            // Trimmed so that a name of only spaces is rejected by the shake below.
            String nameStr = binding.nameEdit.getText().toString().trim();
            if (nameStr.isEmpty()){
                // shake the input field to signal it is empty
                ObjectAnimator animator = ObjectAnimator.ofFloat(binding.nameEdit, "translationX", -15, 15);
                animator.setDuration(100);
                animator.setRepeatCount(5);
                animator.setRepeatMode(ObjectAnimator.REVERSE);
                animator.start();
                return;
            }
            LongDistanceChangeNameBean changeNameBean = new LongDistanceChangeNameBean();
            // nameStr is captured by the response callback, so the name stored on success is
            // exactly the one that was sent.
            changeNameBean.setName(nameStr);
            changeNameBean.setId(longDistanceBean.getId());
            // enterOrNot is copied unchanged from the bean, so the PUT carries its current value
            // alongside the new name.
            changeNameBean.setEnterOrNot(longDistanceBean.getEnterOrNot());

            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(GsonUtils.toJson(changeNameBean), mediaType);

            // Shown after the body is built; both callbacks hide it before doing anything else.
            LoadingHubManager.ShowLoadingHub(getContext());

            NetworkManager.getInstance().requestNetwork(body,
                    "/client/api/v1/room/info",
                    NetworkTypeEnum.NetworkType_Put, new NetworkStateChangeListener() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LoadingHubManager.HiddenLoadingHub();
                    TipsHubManager.ShowTipsHub(getContext(), TipHubMode.Hub_Failure, StringUtils.getString(R.string.wlycqjcwl));
                }

                @Override
                public void onSuccess(Call call, String str) {
                    LoadingHubManager.HiddenLoadingHub();

                    NetworkStateBean roomState = GsonUtils.fromJson(str, NetworkStateBean.class);
                    if (roomState.getCode() == 200){
                        // The bean is updated before the event is sent, so a handler that reads
                        // this same object when the event arrives sees the new name.
                        longDistanceBean.setName(nameStr);
                        LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Room_RenameSuccess);
                        TipsHubManager.ShowTipsHub(getContext(), TipHubMode.Hub_Success, StringUtils.getString(R.string.czcg));
                        dismiss();
                    }else{
                        // On failure the popup stays open with the typed name, so the user can
                        // edit it and retry.
                        TipsHubManager.ShowTipsHub(getContext(), TipHubMode.Hub_Failure, StringUtils.getString(R.string.cxcw)+":"+roomState.getMessage());
                    }
                }
            });
        });
    }
}

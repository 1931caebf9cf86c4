/*
 * A bubble menu attached to a room the user joined, offering a single action that leaves the room
 * after confirmation. It uses the same white bubble, shadow and arrow styling as the creator's
 * menu. Confirming sends a DELETE to room/exit/{id}, and once the success tip is dismissed it
 * broadcasts LongDistance_Room_ExitSuccess with the bean so other screens can react.
 */
package com.torverix.remote_library.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BubbleAttachPopupView;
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
import com.torverix.remote_library.databinding.PopupJoinMoreViewBinding;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;

public class PopupViewLongDistanceJoinMore extends BubbleAttachPopupView {

    /**
     * Supplies the id for the exit request and the type used to choose the label texts, and it is
     * the payload of the exit event.
     */
    private final LongDistanceBean longDistanceBean;
    private PopupJoinMoreViewBinding binding;

    public PopupViewLongDistanceJoinMore(Context context, LongDistanceBean longDistanceBean) {
        super(context);
        this.longDistanceBean = longDistanceBean;
    }

    @Override
    protected void addInnerContent() {
        binding = PopupJoinMoreViewBinding.inflate(LayoutInflater.from(getContext()), bubbleContainer, false);
        bubbleContainer.addView(binding.getRoot());
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        //背景色
        setBubbleBgColor(Color.WHITE);
        //阴影
        setBubbleShadowSize(XPopupUtils.dp2px(getContext(), 6));
        // The shadow is 6dp, and the arrow is 8dp wide, 9dp high and has a 2dp corner radius, all
        // converted to pixels for the current screen.
        setBubbleShadowColor(Color.parseColor("#d2d2d2"));
        //箭头样式和圆角
        setArrowWidth(XPopupUtils.dp2px(getContext(), 8));
        setArrowHeight(XPopupUtils.dp2px(getContext(), 9));
        setArrowRadius(XPopupUtils.dp2px(getContext(), 2));

        // Although the view is named popupDelete, its click leads to the room/exit endpoint. A
        // type of 1 selects scfj and sfysccfj, and any other type selects scqun and sfysccfj_2.
        if (longDistanceBean.getType() == 1) {
            binding.popupDelete.setText(StringUtils.getString(R.string.scfj));
        } else {
            binding.popupDelete.setText(StringUtils.getString(R.string.scqun));
        }
        binding.popupDelete.setOnClickListener(v -> {
            // The bubble closes first; the confirm dialog keeps its cancel button and is destroyed
            // when it closes.
            dismiss();
            new XPopup.Builder(getContext())
                    .isDestroyOnDismiss(true)
                    .asConfirm("", StringUtils.getString(longDistanceBean.getType() == 1 ? R.string.sfysccfj : R.string.sfysccfj_2),
                            StringUtils.getString(R.string.qx),
                            StringUtils.getString(R.string.qr), () -> {
                        // The loading hub is shown before the request, and each callback hides it
                        // before showing any tip.
                        LoadingHubManager.ShowLoadingHub(getContext());
                        FormBody formBody = new FormBody.Builder().build();
                        // For example, id 42 gives "/client/api/v1/room/exit/42"; the empty form
                        // body adds nothing.
                        NetworkManager.getInstance().requestNetwork(formBody, "/client/api/v1/room/exit/" + longDistanceBean.getId(), NetworkTypeEnum.NetworkType_Delete, new NetworkStateChangeListener() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LoadingHubManager.HiddenLoadingHub();
                                // R here is remote_library's, so this failure string is taken from
                                // base_library by its full name.
                                TipsHubManager.ShowTipsHub(getContext(), TipHubMode.Hub_Failure, StringUtils.getString(com.garnetec.base_library.R.string.wlycqjcwl));
                            }

                            @Override
                            public void onSuccess(Call call, String string) {
                                LoadingHubManager.HiddenLoadingHub();
                                NetworkStateBean networkStateBean = GsonUtils.fromJson(string, NetworkStateBean.class);
                                // Only code 200 counts as success. Other codes show cxcw plus the
                                // server message, and no event is sent.
                                if (networkStateBean.getCode() == 200) {
                                    Dialog dialog = TipsHubManager.ShowTipsHub(getContext(), TipHubMode.Hub_Success, StringUtils.getString(R.string.czcg));
                                    if (dialog != null) {
                                        // The exit event goes out only when the success tip is
                                        // dismissed; a null tip dialog means no event is sent.
                                        dialog.setOnDismissListener(dialog1 -> {
                                            LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Room_ExitSuccess, longDistanceBean);
                                        });
                                    }
                                } else {
                                    TipsHubManager.ShowTipsHub(getContext(), TipHubMode.Hub_Failure, StringUtils.getString(R.string.cxcw) + ":" + networkStateBean.getMessage());
                                }
                            }
                        });
                    }, null, false).show();
        });
    }
}

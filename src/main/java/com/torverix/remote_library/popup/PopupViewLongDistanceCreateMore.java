/*
 * A bubble menu attached to a room the user created, offering four actions: copy the room number,
 * toggle whether others may enter, rename and delete. The toggle changes the shared
 * LongDistanceBean first and then sends its name, id and enterOrNot flag by PUT to room/info.
 * Rename closes the bubble and opens DialogLongDistanceChangeName with the same bean. Delete asks
 * for confirmation, then sends a DELETE to room/remove/{id}, and after the success tip is
 * dismissed it broadcasts LongDistance_Room_DeleteSuccess with the bean. A getType() of 1 selects
 * one set of label strings, and any other type selects the "_2" or scqun variants.
 */
package com.torverix.remote_library.popup;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.garnetec.base_library.R;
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
import com.torverix.remote_library.bean.LongDistanceChangeNameBean;
import com.torverix.remote_library.databinding.PopupCreateMoreViewBinding;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PopupViewLongDistanceCreateMore extends BubbleAttachPopupView {

    /**
     * The same instance the caller passed in. The toggle changes its enterOrNot flag, and the
     * rename dialog receives it too.
     */
    private final LongDistanceBean longDistanceBean;
    private PopupCreateMoreViewBinding binding;

    public PopupViewLongDistanceCreateMore(Context context, LongDistanceBean longDistanceBean) {
        super(context);
        this.longDistanceBean = longDistanceBean;
    }

    @Override
    protected void addInnerContent() {
        binding = PopupCreateMoreViewBinding.inflate(LayoutInflater.from(getContext()), bubbleContainer, false);
        bubbleContainer.addView(binding.getRoot());
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        //背景色
        setBubbleBgColor(Color.WHITE);
        //阴影
        setBubbleShadowSize(XPopupUtils.dp2px(getContext(), 6));
        setBubbleShadowColor(Color.parseColor("#d2d2d2"));
        //箭头样式和圆角
        setArrowWidth(XPopupUtils.dp2px(getContext(), 8));
        setArrowHeight(XPopupUtils.dp2px(getContext(), 9));
        setArrowRadius(XPopupUtils.dp2px(getContext(), 2));

        //-----事件
        binding.popupInvitation.setOnClickListener(v -> {
            //复制
            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies getNumbering() to the clipboard as plain text labelled "Label". R here is
            // base_library's, which is why remote_library strings are fully qualified throughout
            // this class.
            clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", longDistanceBean.getNumbering()));
            Toast.makeText(getContext(), StringUtils.getString(R.string.yfzdjqb), Toast.LENGTH_SHORT).show();
        });
        //开启关闭
        binding.popupOpenJoin.setOnClickListener(v -> {
            // The flip happens first and the bean is then set from the new state, so the PUT sends
            // the toggled value. For example, selected true becomes false, enterOrNot becomes
            // false and the text switches to ycjjjr.
            binding.popupOpenJoin.setSelected(!binding.popupOpenJoin.isSelected());
            longDistanceBean.setEnterOrNot(binding.popupOpenJoin.isSelected());
            if (binding.popupOpenJoin.isSelected()) {
                binding.popupOpenJoin.setText(StringUtils.getString(com.torverix.remote_library.R.string.yxjr));
            } else {
                binding.popupOpenJoin.setText(StringUtils.getString(com.torverix.remote_library.R.string.ycjjjr));
            }

            // The PUT body carries the current name and id alongside the new flag.
            LongDistanceChangeNameBean longDistanceChangeNameBean = new LongDistanceChangeNameBean();
            longDistanceChangeNameBean.setName(longDistanceBean.getName());
            longDistanceChangeNameBean.setId(longDistanceBean.getId());
            longDistanceChangeNameBean.setEnterOrNot(longDistanceBean.getEnterOrNot());
            MediaType json = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(GsonUtils.toJson(longDistanceChangeNameBean), json);
            // The loading hub is shown before the request, and each callback hides it before
            // showing a tip.
            LoadingHubManager.ShowLoadingHub(getContext());
            NetworkManager.getInstance().requestNetwork(body, "/client/api/v1/room/info", NetworkTypeEnum.NetworkType_Put, new NetworkStateChangeListener() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LoadingHubManager.HiddenLoadingHub();
                    TipsHubManager.ShowTipsHub(getContext(), TipHubMode.Hub_Failure, StringUtils.getString(com.torverix.remote_library.R.string.wlycqjcwl));
                }

                @Override
                public void onSuccess(Call call, String string) {
                    LoadingHubManager.HiddenLoadingHub();
                    NetworkStateBean networkStateBean = GsonUtils.fromJson(string, NetworkStateBean.class);
                    // On code 200 the popup shows a success tip and dismisses; otherwise it shows
                    // cxcw plus the server message and stays open.
                    if (networkStateBean.getCode() == 200) {
                        TipsHubManager.ShowTipsHub(getContext(), TipHubMode.Hub_Success, StringUtils.getString(com.torverix.remote_library.R.string.czcg));
                        dismiss();
                    } else {
                        TipsHubManager.ShowTipsHub(getContext(), TipHubMode.Hub_Failure, StringUtils.getString(com.torverix.remote_library.R.string.cxcw) + ":" + networkStateBean.getMessage());
                    }
                }
            });
        });

        // The initial button state comes from the bean. The false branch only sets the text and
        // leaves the selection at its default.
        if (longDistanceBean.getEnterOrNot()) {
            binding.popupOpenJoin.setSelected(true);
            binding.popupOpenJoin.setText(StringUtils.getString(com.torverix.remote_library.R.string.yxjr));
        } else {
            binding.popupOpenJoin.setText(StringUtils.getString(com.torverix.remote_library.R.string.ycjjjr));
        }

        //更名
        if (longDistanceBean.getType() == 1) {
            // A type of 1 uses long_zmc; every other type uses long_zmc_2.
            binding.popupName.setText(StringUtils.getString(com.torverix.remote_library.R.string.long_zmc));
        } else {
            binding.popupName.setText(StringUtils.getString(com.torverix.remote_library.R.string.long_zmc_2));
        }
        binding.popupName.setOnClickListener(v -> {
            // The bubble closes before the rename dialog opens. Because of
            // isDestroyOnDismiss(true), each click builds a fresh dialog that is destroyed when it
            // closes.
            dismiss();
            new XPopup.Builder(getContext())
                    .hasShadowBg(true)
                    .isDestroyOnDismiss(true)
                    .asCustom(new DialogLongDistanceChangeName(getContext(), longDistanceBean))
                    .show();
        });

        //删除
        if (longDistanceBean.getType() == 1) {
            // The delete label follows the same type rule as the rename label: scfj for type 1,
            // scqun otherwise.
            binding.popupDelete.setText(StringUtils.getString(com.torverix.remote_library.R.string.scfj));
        } else {
            binding.popupDelete.setText(StringUtils.getString(com.torverix.remote_library.R.string.scqun));
        }
        binding.popupDelete.setOnClickListener(v -> {
            dismiss();
            // XPopup's asConfirm arguments are an empty title, a type-dependent message, the qx
            // cancel text, the qr confirm text, the confirm action, no cancel listener, and false
            // so the cancel button stays visible.
            new XPopup.Builder(getContext())
                    .isDestroyOnDismiss(true)
                    .asConfirm("", StringUtils.getString(longDistanceBean.getType() == 1 ? com.torverix.remote_library.R.string.sfysccfj : com.torverix.remote_library.R.string.sfysccfj_2),
                            StringUtils.getString(com.torverix.remote_library.R.string.qx),
                            StringUtils.getString(com.torverix.remote_library.R.string.qr), () -> {
                        // The DELETE carries no form fields; the room id travels only in the path,
                        // for example "/client/api/v1/room/remove/42".
                        FormBody formBody = new FormBody.Builder().build();
                        LoadingHubManager.ShowLoadingHub(getContext());
                        NetworkManager.getInstance().requestNetwork(formBody, "/client/api/v1/room/remove/" + longDistanceBean.getId(), NetworkTypeEnum.NetworkType_Delete, new NetworkStateChangeListener() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LoadingHubManager.HiddenLoadingHub();
                                TipsHubManager.ShowTipsHub(getContext(), TipHubMode.Hub_Failure, StringUtils.getString(R.string.wlycqjcwl));
                            }

                            @Override
                            public void onSuccess(Call call, String string) {
                                LoadingHubManager.HiddenLoadingHub();
                                NetworkStateBean networkStateBean = GsonUtils.fromJson(string, NetworkStateBean.class);
                                if (networkStateBean.getCode() == 200) {
                                    // The delete event is sent from the tip's dismiss listener, so
                                    // listeners react only after the success tip closes. If
                                    // ShowTipsHub returns null, no event is sent.
                                    Dialog dialog = TipsHubManager.ShowTipsHub(getContext(), TipHubMode.Hub_Success, StringUtils.getString(com.torverix.remote_library.R.string.czcg));
                                    if (dialog != null) {
                                        dialog.setOnDismissListener(dialog1 -> {
                                            LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Room_DeleteSuccess, longDistanceBean);
                                        });
                                    }
                                } else {
                                    TipsHubManager.ShowTipsHub(getContext(), TipHubMode.Hub_Failure, StringUtils.getString(com.torverix.remote_library.R.string.cxcw) + ":" + networkStateBean.getMessage());
                                }
                            }
                        });
                    }, null, false).show();
        });
    }
}

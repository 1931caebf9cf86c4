/*
 * Shows a centred confirmation popup for one CustomV2MyCreateBean and, on confirm, passes that
 * same bean back through OnDeleteListener. addInnerContent inflates the layout and keeps its root
 * view. onCreate reads that root to wire the cancel and confirm buttons, so it relies on
 * addInnerContent having run first.
 */
package com.garnetec.base_library.custom.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.garnetec.base_library.R;
import com.garnetec.base_library.custom.bean.CustomV2MyCreateBean;

/**
 * Asks before a creation is deleted; the listener gets the creation on confirm.
 */
public class CustomV2DeleteDialog extends CenterPopupView {
    private final CustomV2MyCreateBean bean;
    private final OnDeleteListener listener;
    private View root;

    public CustomV2DeleteDialog(@NonNull Context context, CustomV2MyCreateBean bean, OnDeleteListener listener) {
        super(context);
        this.bean = bean;
        this.listener = listener;
    }

    @Override
    protected void addInnerContent() {
        // Passing the container as parent without attaching it makes the inflater build layout
        // params of the container's type. The FrameLayout cast on the next line depends on this.
        root = LayoutInflater.from(getContext()).inflate(R.layout.custom_v2_delete_dialog, centerPopupContainer, false);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) root.getLayoutParams();
        params.gravity = Gravity.CENTER;
        centerPopupContainer.addView(root, params);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        root.findViewById(R.id.cancel_btn).setOnClickListener(v -> dismiss());
        // The popup is dismissed before the listener runs. The listener must be non-null, or the
        // confirm tap throws after the popup has closed.
        root.findViewById(R.id.sure_btn).setOnClickListener(v -> {
            dismiss();
            listener.onDelete(bean);
        });
    }

    public interface OnDeleteListener {
        void onDelete(CustomV2MyCreateBean bean);
    }
}

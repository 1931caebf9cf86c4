/*
 * Popup shown after a room is created. It displays the room's name and number and offers to join
 * the room or to copy its number to the clipboard. Texts depend on the room type: type 1 gets one
 * pair of labels and every other type gets the second. Joining requires BLE, opens the room socket
 * with true and closes the popup; copying also closes it.
 */
package com.torverix.remote_library.popup;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.longdistance.bean.LongDistanceBean;
import com.garnetec.base_library.longdistance.manager.LongDistanceSocketManager;
import com.garnetec.base_library.views.LoadingHubManager;
import com.torverix.remote_library.R;
import com.torverix.remote_library.databinding.DialogResultCreateRoomBinding;

public class DialogCreateResultLongDistance extends com.lxj.xpopup.core.CenterPopupView {
    private DialogResultCreateRoomBinding binding;

    /**
     * Supplied by the creator, here the created room from the create event; it is read in onCreate
     * and in the button handlers.
     */
    private final LongDistanceBean longDistanceBean;

    public DialogCreateResultLongDistance(@NonNull Context context, LongDistanceBean longDistanceBean) {
        super(context);
        this.longDistanceBean = longDistanceBean;
    }

    @Override
    protected void addInnerContent() {
        // Inflated against the container without attaching, so the root receives FrameLayout
        // params for the cast, then added with center gravity.
        binding = DialogResultCreateRoomBinding.inflate(LayoutInflater.from(getContext()), centerPopupContainer, false);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.getRoot().getLayoutParams();
        params.gravity = Gravity.CENTER;
        centerPopupContainer.addView(binding.getRoot(), params);
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        binding.nameTxt.setText(longDistanceBean.getName());
        binding.roomId.setText(longDistanceBean.getNumbering());
        // The type selects both the join button label and the title, so the two always match.
        if (longDistanceBean.getType() == 1) {
            binding.okButton.setText(StringUtils.getString(R.string.long_jrfj));
            binding.titleTxt.setText(StringUtils.getString(R.string.long_erz));
        } else {
            binding.okButton.setText(StringUtils.getString(R.string.long_jrq));
            binding.titleTxt.setText(StringUtils.getString(R.string.long_drq));
        }
        binding.okButton.setOnClickListener(view -> {
            BleManager manager = BleManager.getInstance();
            // Without BLE only a toast appears and the popup stays open.
            if (!manager.isBleConnected()) {
                Toast.makeText(getContext(), StringUtils.getString(R.string.qxljwj), Toast.LENGTH_SHORT).show();
                return;
            }
            if (longDistanceBean.getType() == 1) {
                LoadingHubManager.ShowLoadingHub(getContext(), StringUtils.getString(R.string.jrfjz));
            } else {
                LoadingHubManager.ShowLoadingHub(getContext(), StringUtils.getString(R.string.jrqjz));
            }
            // true matches the flag used when a row in the created-rooms list is tapped. The popup
            // closes right away, while the loading hub stays up.
            LongDistanceSocketManager.getInstance().openConnectSocket(longDistanceBean, true);
            dismiss();
        });
        // Copies the room number as plain text, confirms with a toast and closes the popup.
        binding.cancelButton.setOnClickListener(view -> {
            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);

            ClipData clipData = ClipData.newPlainText("Label", longDistanceBean.getNumbering());
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(getContext(), StringUtils.getString(R.string.yfzdjqb), Toast.LENGTH_SHORT).show();
            dismiss();
        });
        binding.closeBtn.setOnClickListener(view -> {
            dismiss();
        });
    }
}

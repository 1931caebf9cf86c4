/*
 * A centered card that shows an invite code. Its copy and share buttons work with the room id, a
 * separate value from the code that is displayed. Copy puts the room id on the clipboard and shows
 * a toast. Share opens a system chooser with a text message ending in the room id, then dismisses
 * the card.
 */
package com.garnetec.base_library.remote.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.garnetec.base_library.R;
import com.lxj.xpopup.core.CenterPopupView;

//分享邀请码
public class RemoteSharpDialog extends CenterPopupView {
    /**
     * Used only for display. Copy and share use roomId instead.
     */
    private final String showCode;
    private final String roomId;

    public RemoteSharpDialog(@NonNull Context context, String showCode, String roomId) {
        super(context);
        this.showCode = showCode;
        this.roomId = roomId;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.remote_dialog_sharp;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.sharp_code_txt)).setText(showCode);
        findViewById(R.id.sharp_copy_btn).setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The clipboard gets roomId, not the showCode that is on screen.
            clipboard.setPrimaryClip(ClipData.newPlainText("Label", roomId));
            Toast.makeText(getContext(), getContext().getString(R.string.yfzdjqb), Toast.LENGTH_SHORT).show();
        });
        findViewById(R.id.sharp_share_btn).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // Builds text such as "<share text>: <roomId>" from the string resource and the room
            // id.
            intent.putExtra(Intent.EXTRA_TEXT, getContext().getString(R.string.room_share_text) + ": " + roomId);
            getContext().startActivity(Intent.createChooser(intent, getContext().getString(R.string.room_share)));
            // Dismissed after the chooser is launched. The copy button leaves the card open.
            dismiss();
        });
        findViewById(R.id.sharp_close_btn).setOnClickListener(v -> dismiss());
    }
}

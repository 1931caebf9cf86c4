/*
 * Lets the user pick and play songs whose output MusicManager sends to the room. Outside receive
 * mode, onCreate releases the MusicManager singleton and fetches a fresh one, loads the song list
 * and lists the names. A row tap plays that index, and the button toggles play and pause. Showing
 * and dismissing set a static flag and, outside receive mode, send MUSIC_OPEN or MUSIC_CLOSE.
 * Dismissing also pauses playback. In receive mode the list and the button are hidden and no
 * manager is created.
 */
package com.garnetec.base_library.remote.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garnetec.base_library.R;
import com.garnetec.base_library.music.manager.MusicData;
import com.garnetec.base_library.music.manager.MusicManager;
import com.garnetec.base_library.remote.manager.RoomSendTools;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;

/**
 * Music to the room: MusicManager turns the playing song into frames and sends them to the room.
 * In receive mode (the partner opened music) it only shows that music is playing.
 */
public class RemoteMusicDialog extends BottomPopupView {
    /**
     * True from onShow until onDismiss, and readable without a reference to the dialog.
     */
    public static boolean isShowMusicDialog = false;

    private final boolean isReceive;
    /**
     * Assigned only outside receive mode. That is why every later use sits behind a !isReceive
     * check.
     */
    private MusicManager musicManager;

    public RemoteMusicDialog(@NonNull Context context) {
        this(context, false);
    }

    public RemoteMusicDialog(@NonNull Context context, boolean isReceive) {
        super(context);
        this.isReceive = isReceive;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.remote_dialog_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.list_title_txt)).setText(R.string.room_music);
        findViewById(R.id.list_close_btn).setOnClickListener(v -> dismiss());
        TextView playBtn = findViewById(R.id.list_play_btn);
        ListView listView = findViewById(R.id.list_view);
        if (isReceive) {
            playBtn.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            return;
        }
        //MusicManager picks the room manager when it is built, so build it anew inside the room
        MusicManager.getInstance().release();
        // Read after release so the dialog holds the rebuilt instance, not the released one.
        musicManager = MusicManager.getInstance();
        musicManager.initMusicList(getContext());
        ArrayList<String> names = new ArrayList<>();
        // The list position matches the index in getPlayMusicList, and setPlayIndex relies on that
        // when a row is tapped.
        for (MusicData data : musicManager.getPlayMusicList()) {
            names.add(data.getMusicName());
        }
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Both playback paths call setOpenMusicData(true) before they change what is playing.
            musicManager.setOpenMusicData(true);
            musicManager.setPlayIndex(position);
            playBtn.setText(R.string.room_stop);
        });
        playBtn.setOnClickListener(v -> {
            musicManager.setOpenMusicData(true);
            musicManager.setPlayToggle();
            // The label is read back from isPlaying after the toggle, so it follows the real state
            // rather than assuming the toggle worked.
            playBtn.setText(musicManager.isPlaying() ? R.string.room_stop : R.string.room_play);
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
        isShowMusicDialog = true;
        if (!isReceive) RoomSendTools.sendControlState("MUSIC_OPEN");
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        isShowMusicDialog = false;
        if (!isReceive) {
            // Pauses only if playing, so dismissing an idle dialog does not call setPlayPause.
            if (musicManager.isPlaying()) musicManager.setPlayPause();
            RoomSendTools.sendControlState("MUSIC_CLOSE");
        }
    }
}

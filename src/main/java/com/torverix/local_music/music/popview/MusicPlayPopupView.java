/*
 * A bottom music-player popup that shows the current track's name, author and rounded album art,
 * with play/pause, previous/next, loop-mode and seek controls that call into MusicManager. One
 * popup is kept in a static field: showPlayStatePopup builds it once and later re-shows it,
 * dismissPlayStatePopup only hides it, and destroyView tears it down. While visible, it registers
 * on the default EventBus and receives MusicEventBus updates on the main thread. Because it
 * unregisters on dismiss, onShow reads the player state again to catch up on anything missed while
 * hidden. Playback position crosses the seek bar as a 0–100 percentage.
 */
package com.torverix.local_music.music.popview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.garnetec.base_library.music.manager.MusicData;
import com.garnetec.base_library.music.manager.MusicEventBus;
import com.garnetec.base_library.music.manager.MusicManager;
import com.garnetec.base_library.music.manager.MusicPlayTypeManager;
import com.garnetec.base_library.music.manager.bean.MusicLoopMode;
import com.torverix.local_music.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicPlayPopupView extends BottomPopupView {
    /**
     * The one shared popup, whatever Context later callers pass. It is null until the first show
     * and again after destroyView.
     */
    private static BasePopupView musicPlayStatePopup;
    private ImageView musicAlbum, musicIcon, playBtn, loverBtn, musicPlayMode;
    private TextView musicAuthor, musicName;
    /**
     * Built while the view is being constructed, so it can read the view's resources. Both
     * album-art paths use it, so the default cover gets the same rounded corners.
     */
    private final RequestOptions options = new RequestOptions().transform(new RoundedCorners((int) getResources().getDimension(R.dimen.rounded_corners)));
    private final MusicManager musicManager = MusicManager.getInstance();
    private SeekBar playSeek;

    public static void dismissPlayStatePopup(){//隐藏音乐播放状态弹框
        if(musicPlayStatePopup != null && musicPlayStatePopup.isShow()){
            musicPlayStatePopup.dismiss();
        }
    }

    public static void destroyView(){
        // A hidden popup is destroyed too; dismiss does nothing for it.
        if(musicPlayStatePopup != null){
            musicPlayStatePopup.dismiss();
            musicPlayStatePopup.destroy();
        }
        musicPlayStatePopup = null;
    }

    public static void showPlayStatePopup(Context context){
        if(musicPlayStatePopup == null){
            // isDestroyOnDismiss(false) keeps the view alive so later calls can re-show it. With
            // no shadow, touch-through and no outside-touch dismissal, the screen behind stays
            // usable and only the down button or the static helpers close the popup.
            musicPlayStatePopup = new XPopup.Builder(context)
                    .hasShadowBg(false)
                    .isDestroyOnDismiss(false)
                    .isViewMode(true)
                    .isTouchThrough(true)
                    .dismissOnTouchOutside(false)
                    .asCustom(new MusicPlayPopupView(context)).show();
        }else{
            // Calling show on a popup that is already showing is skipped.
            if(!musicPlayStatePopup.isShow()){
                musicPlayStatePopup.show();
            }
        }
    }

    public MusicPlayPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.music_play_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        playSeek = findViewById(R.id.play_seek);
        musicName = findViewById(R.id.music_name);
        musicAlbum = findViewById(R.id.default_album_cover);
        musicAuthor = findViewById(R.id.music_author);
        musicIcon = findViewById(R.id.music_icon);
        loverBtn = findViewById(R.id.spotify_lover_btn);
        musicPlayMode = findViewById(R.id.music_play_all);

        // Each click moves the mode one step in the cycle ALL → SINGLE → SUFF → ALL and sets the
        // icon for the new mode. The icon mapping must match the one applied at creation below.
        musicPlayMode.setOnClickListener(view -> {
            MusicPlayTypeManager musicPlayTypeManager = MusicPlayTypeManager.getInstance();
            MusicLoopMode mode = musicPlayTypeManager.getMusicLoopMode();
            switch (mode){
                case MusicLoop_ALL:
                    musicPlayTypeManager.setMusicLoopMode(MusicLoopMode.MusicLoop_SINGLE);
                    musicPlayMode.setImageResource(R.drawable.music_play_loop);
                    break;
                case MusicLoop_SINGLE:
                    musicPlayTypeManager.setMusicLoopMode(MusicLoopMode.MusicLoop_SUFF);
                    musicPlayMode.setImageResource(R.drawable.music_play_suff);
                    break;
                case MusicLoop_SUFF:
                    musicPlayTypeManager.setMusicLoopMode(MusicLoopMode.MusicLoop_ALL);
                    musicPlayMode.setImageResource(R.drawable.music_play_all);
                    break;
            }
        });

        loverBtn.setOnClickListener(view -> {

        });

        findViewById(R.id.pre_btn).setOnClickListener(view -> {
            musicManager.setPlayPre();
        });
        findViewById(R.id.next_btn).setOnClickListener(view -> {
            musicManager.setPlayNext();
        });
        playBtn = findViewById(R.id.play_btn);
        playBtn.setOnClickListener(view -> {
            musicManager.setPlayToggle();
        });

        findViewById(R.id.music_popup_down).setOnClickListener(view -> {
            // Dismisses through the static field, which is this view when it was created by
            // showPlayStatePopup.
            musicPlayStatePopup.dismiss();
        });

        // The initial icon is set only here. After creation, only the click handler above changes
        // it.
        MusicLoopMode mode = MusicPlayTypeManager.getInstance().getMusicLoopMode();
        switch (mode){
            case MusicLoop_ALL:
                musicPlayMode.setImageResource(R.drawable.music_play_all);
                break;
            case MusicLoop_SINGLE:
                musicPlayMode.setImageResource(R.drawable.music_play_loop);
                break;
            case MusicLoop_SUFF:
                musicPlayMode.setImageResource(R.drawable.music_play_suff);
                break;
        }
        playSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is a percentage, so a drag to 37 seeks to 0.37. The fromUser check
                // means the event handler's setProgress calls don't feed back into seek.
                if(fromUser) musicManager.seek(progress / 100.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // seekStart and seekEnd bracket a user drag, around the seek calls made while
                // dragging.
                musicManager.seekStart();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                musicManager.seekEnd();
            }
        });
    }

    /**
     * Called only while registered, which is between onShow and onDismiss.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(MusicEventBus musicEventBus) {
        switch (musicEventBus.getMusicEvent()) {
            case MusicPlayTime:
                // The float multiply avoids integer division. For example, curr 45000 and all
                // 180000 give 0.25, so progress is 25. If getAll() is zero, the division yields
                // NaN or infinity instead of throwing.
                playSeek.setProgress((int)((musicEventBus.getCurr() / (musicEventBus.getAll() * 1.0f)) * 100));
                break;
            case MusicStateChange:
                // The selected state mirrors whether music is playing. onShow sets it the same way
                // from MusicManager.
                playBtn.setSelected(musicEventBus.isPlay());
                break;
            case MusicPlayChange:
                // A change event with no music leaves the previous track's text and art in place.
                if(musicEventBus.getMusic() != null) {
                    musicName.setText(musicEventBus.getMusic().getMusicName());
                    if(musicEventBus.getMusic().getAlbumBitmap() != null){
                        Glide.with(getContext()).asBitmap().load(musicEventBus.getMusic().getAlbumBitmap()).apply(options).into(musicAlbum);
                    }else{
                        // The default cover is decoded to a bitmap so it goes through Glide with
                        // the same rounded-corner options.
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_album_cover);
                        Glide.with(getContext()).asBitmap().load(bitmap).apply(options).into(musicAlbum);
                    }
                    if(musicEventBus.getMusic().getMusicAuthor() != null){
                        musicAuthor.setText(musicEventBus.getMusic().getMusicAuthor());
                    }else{
                        // Replaces a missing author so the previous track's author isn't left
                        // showing.
                        musicAuthor.setText("N/A");
                    }
                    musicIcon.setImageResource(R.drawable.music_local_white);
                }
                break;
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
        // onShow runs on every re-show of the reused instance. EventBus rejects registering the
        // same subscriber twice, hence the check.
        if(!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        // Events sent while hidden were missed, so the playing state is read straight from
        // MusicManager.
        playBtn.setSelected(musicManager.isPlaying());

        // Track details are refreshed only when music is playing. When paused, whatever was last
        // shown stays.
        if(playBtn.isSelected()){
            // Relies on getPlayIndex() being a valid index into the play list.
            MusicData musicData = musicManager.getPlayMusicList().get(musicManager.getPlayIndex());
            musicName.setText(musicData.getMusicName());
            if(musicData.getAlbumBitmap() != null){
                Glide.with(getContext()).asBitmap().load(musicData.getAlbumBitmap()).apply(options).into(musicAlbum);
            }else{
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_album_cover);
                Glide.with(getContext()).asBitmap().load(bitmap).apply(options).into(musicAlbum);
            }
            if(musicData.getMusicAuthor() != null){
                musicAuthor.setText(musicData.getMusicAuthor());
            }else{
                musicAuthor.setText("N/A");
            }
            musicIcon.setImageResource(R.drawable.music_local_white);
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Pairs with the registration in onShow, so a hidden but still-alive popup stops receiving
        // updates.
        if(EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getPopupHeight() {
        // Fixed popup height taken from a dimension resource.
        return (int) getResources().getDimension(R.dimen.dp_200);
    }
}

/*
 * Runs the music playback screen: it shows the current track, the progress and strength sliders
 * and the loop-mode button, and forwards taps to the shared MusicManager and MusicPlayTypeManager
 * singletons. On creation it restores any track that is already playing, then asks for audio read
 * permission and loads the music list on a worker thread. The screen gets playback updates back as
 * MusicEventBus events on the main thread, and those events refresh the views. The back handler
 * and onDestroy share the onDestroySendStopAll flag, which decides whether playback is left
 * running in the background or stopped when the screen goes away.
 */
package com.torverix.local_music.music;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.base.BaseBackActivity;
import com.garnetec.base_library.connect.tools.SystemTools;
import com.garnetec.base_library.music.manager.MusicData;
import com.garnetec.base_library.music.manager.MusicEventBus;
import com.garnetec.base_library.music.manager.MusicManager;
import com.garnetec.base_library.music.manager.MusicPlayTypeManager;
import com.garnetec.base_library.music.manager.bean.MusicLoopMode;
import com.garnetec.base_library.pop.NotificationMsgPopup;
import com.garnetec.base_library.views.CusXPopupCallback;
import com.torverix.local_music.R;
import com.torverix.local_music.databinding.SpotifyMusicActivityBinding;
import com.torverix.local_music.music.manager.MusicBackgroundManager;
import com.torverix.local_music.music.popview.MusicListPopupView;
import com.torverix.local_music.music.popview.MusicPlayPopupView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicActivity extends BaseBackActivity {
    /**
     * Request codes that let onRequestPermissionsResult tell the audio-read request apart from the
     * notification request made after the music list changes.
     */
    private static final int REQUEST_PERMISSION_MUSIC = 100;
    private static final int REQUEST_PERMISSION_NOTIFIC = 101;
    /**
     * Holds the permission explanation popup so the permission result callback can dismiss it once
     * the user answers.
     */
    private BasePopupView basePopupView;
    private SpotifyMusicActivityBinding binding;
    private Animation operatingAnim;
    private final MusicManager musicManager = MusicManager.getInstance();
    private final MusicPlayTypeManager typeManager = MusicPlayTypeManager.getInstance();
    /**
     * Set to false only on the back paths that hand playback to the background; while it is true,
     * onDestroy sends the stop-all bytes.
     */
    private boolean onDestroySendStopAll = true;
    /**
     * Cycles the loop mode ALL to SINGLE to SUFF and back to ALL, and sets the icon for the new
     * mode; any other mode falls to default and changes nothing.
     */
    private final View.OnClickListener musicLoopClickListener = v -> {
        MusicLoopMode musicLoopMode = typeManager.getMusicLoopMode();
        switch (musicLoopMode) {
            case MusicLoop_ALL:
                typeManager.setMusicLoopMode(MusicLoopMode.MusicLoop_SINGLE);
                binding.musicPlayRepeat.setImageResource(R.drawable.music_play_loop);
                break;
            case MusicLoop_SINGLE:
                typeManager.setMusicLoopMode(MusicLoopMode.MusicLoop_SUFF);
                binding.musicPlayRepeat.setImageResource(R.drawable.music_play_suff);
                break;
            case MusicLoop_SUFF:
                typeManager.setMusicLoopMode(MusicLoopMode.MusicLoop_ALL);
                binding.musicPlayRepeat.setImageResource(R.drawable.music_play_all);
                break;
            default:
                break;
        }
    };

    @Override
    public String getViewTitleStr() {
        return getString(com.garnetec.base_library.R.string.yyms);
    }

    @Override
    public boolean customBackClick() {
        // There are three exits, and each calls finish and returns false. If music is playing and
        // background permission is granted, the background view opens and playback is kept. If
        // permission is missing, the user is asked whether to grant it. If nothing is playing, the
        // player is released.
        if (musicManager.isPlaying()) {
            MusicBackgroundManager backgroundManager = MusicBackgroundManager.getInstance();
            if (!backgroundManager.checkBackgroundPermission()) {
                // The confirm action opens the permission screen, where onOk keeps playback and
                // onFail releases it; the cancel action releases the player at once.
                new XPopup.Builder(this)
                        .isDestroyOnDismiss(true)
                        .setPopupCallback(new CusXPopupCallback())
                        .asConfirm("", getString(R.string.sfkqhtyp), getString(R.string.bkq), getString(R.string.kaiqi), () -> {
                                    backgroundManager.openPermissionActivity(this, new MusicBackgroundManager.PermissionActivityCallBackListener() {
                                        @Override
                                        public void onOk() {
                                            // Clearing the flag first means onDestroy skips
                                            // sendStopAllBytes, so the background player keeps
                                            // running.
                                            onDestroySendStopAll = false;
                                            MusicActivity.this.finish();
                                        }

                                        @Override
                                        public void onFail() {
                                            musicManager.release();
                                            MusicActivity.this.finish();
                                        }
                                    });
                                },
                                () -> {
                                    musicManager.release();
                                    MusicActivity.this.finish();
                                }, false)
                        .show();
            } else {
                backgroundManager.openBackgroundView();
                onDestroySendStopAll = false;
                this.finish();
            }
        } else {
            musicManager.release();
            this.finish();
        }
        return false;
    }

    @Override
    public View getBindRootView() {
        // Inflates the binding only on the first call and returns the same root view on every
        // later call.
        if (binding == null) {
            binding = SpotifyMusicActivityBinding.inflate(getLayoutInflater());
        }
        return binding.getRoot();
    }

    private void showPermissionMsg() {
        // Built with isDestroyOnDismiss because the popup is shown once per request, and it slides
        // in from the top so it sits above the system permission dialog.
        basePopupView = new XPopup.Builder(MusicActivity.this)
                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                .popupAnimation(PopupAnimation.TranslateFromTop)
                .asCustom(new NotificationMsgPopup(MusicActivity.this, "媒体权限说明",
                        "音乐模式通过播放音频频率与您的玩具进行同步，播放音频需要获取读取媒体权限，以读取您手机中的音频文件列表.")).show();
    }

    @Override
    protected void onDestroy() {
        // Skipped when playback was handed to the background from customBackClick.
        if (onDestroySendStopAll) {
            bleManager.sendStopAllBytes();
        }
        // The shared mini player holds this screen's window; drop it so the next screen builds its own.
        MusicPlayPopupView.destroyView();
        super.onDestroy();
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // Registers this activity with the background manager so its permission screen can report
        // back through the callbacks set in customBackClick.
        MusicBackgroundManager.getInstance().registerPermissionCallBack(this);
        // The coefficient is stored as a fraction and the slider runs in percent, so 0.75 shows as
        // progress 75.
        binding.strongSeek.setProgress((int) (musicManager.getStrongCoefficient() * 100));
        if (musicManager.isPlaying()) {
            binding.playBtn.setSelected(true);
            // Restores the current track when the screen opens while music is already playing;
            // getPlayIndex is used as an index into the play list.
            MusicData musicData = musicManager.getPlayMusicList().get(musicManager.getPlayIndex());
            binding.musicName.setText(musicData.getMusicName());
            binding.musicAuthor.setText(musicData.getMusicAuthor());
            if (musicData.getAlbumBitmap() != null) {
                binding.musicPan.setImageBitmap(musicData.getAlbumBitmap());
            } else {
                binding.musicPan.setImageResource(R.drawable.default_album_cover);
            }
            startRotateAnimation();
        }

        // API 33 and later reads audio through READ_MEDIA_AUDIO, and older releases use
        // READ_EXTERNAL_STORAGE. Either way the list loads at once if the permission is already
        // granted; otherwise it loads in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO) ==
                    PackageManager.PERMISSION_GRANTED) {
                new Thread(() -> {
                    // Looper.prepare gives the worker thread a looper, so code in initMusicList
                    // that builds a Handler without naming a looper does not throw.
                    Looper.prepare();
                    musicManager.initMusicList(this);
                }).start();
            } else {
                // The explanation popup is shown only when SystemTools.isZh returns true; the
                // system permission request is made in every case.
                if (SystemTools.isZh(this)) {
                    showPermissionMsg();
                }
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.READ_MEDIA_AUDIO}, REQUEST_PERMISSION_MUSIC);
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED) {
                new Thread(() -> {
                    Looper.prepare();
                    musicManager.initMusicList(this);
                }).start();
            } else {
                if (SystemTools.isZh(this)) {
                    showPermissionMsg();
                }
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_MUSIC);
            }
        }

        // The connected device's name is shown only in these two app modes and only while a BLE
        // connection exists; otherwise the view keeps its layout visibility.
        if ((BaseApplication.isBeYourLoverMode || BaseApplication.isSvakomMode) && bleManager.isBleConnected()) {
            binding.deviceName.setVisibility(View.VISIBLE);
            binding.deviceName.setText(bleManager.currConnectBean.getDeviceName());
        }
        binding.playBtn.setOnClickListener(v -> musicManager.setPlayToggle());
        binding.nextBtn.setOnClickListener(v -> musicManager.setPlayNext());
        binding.preBtn.setOnClickListener(v -> musicManager.setPlayPre());
        // Each tap builds a new list popup in view mode with no shadow, and the popup is destroyed
        // when dismissed.
        binding.listImage.setOnClickListener(v ->
                new XPopup.Builder(this)
                                .hasShadowBg(false)
                                .isDestroyOnDismiss(true)
                                .isViewMode(true) //开启View实现
                                .asCustom(new MusicListPopupView(this))
                                .show());

        binding.musicPlayRepeat.setTag(MusicLoopMode.MusicLoop_ALL);
        binding.musicPlayRepeat.setOnClickListener(musicLoopClickListener);
        // Sets the icon for the saved loop mode so the screen matches the mode it had before,
        // using the same mode-to-icon mapping as musicLoopClickListener.
        MusicLoopMode musicLoopMode = typeManager.getMusicLoopMode();

        switch (musicLoopMode) {
            case MusicLoop_ALL:
                binding.musicPlayRepeat.setImageResource(R.drawable.music_play_all);
                break;
            case MusicLoop_SINGLE:
                binding.musicPlayRepeat.setImageResource(R.drawable.music_play_loop);
                break;
            case MusicLoop_SUFF:
                binding.musicPlayRepeat.setImageResource(R.drawable.music_play_suff);
                break;
            default:
                break;
        }
        binding.playSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Seeking applies only to local playback and only to user drags. Progress becomes
                // a fraction, so 42 seeks to 0.42 of the track, and updates the code sets from
                // MusicPlayTime events are ignored.
                if (typeManager.getMusicPlayType() == MusicPlayTypeManager.MusicPlayType.MUSIC_PLAY_TYPE_LOCAL && fromUser) {
                    musicManager.seek(progress / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // seekStart and seekEnd bracket the drag so that seek calls arrive between them,
                // and they are also limited to local playback.
                if (typeManager.getMusicPlayType() == MusicPlayTypeManager.MusicPlayType.MUSIC_PLAY_TYPE_LOCAL) {
                    musicManager.seekStart();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (typeManager.getMusicPlayType() == MusicPlayTypeManager.MusicPlayType.MUSIC_PLAY_TYPE_LOCAL) {
                    musicManager.seekEnd();
                }
            }
        });
        binding.strongSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change the coefficient, so the setProgress call in onCreateView
                // does not write the value back; progress 60 becomes 0.6f.
                if (fromUser) {
                    musicManager.setStrongCoefficient((progress / 100f));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void startRotateAnimation() {
        // The rotation animation is loaded once and reused. It runs at linear speed, and fillAfter
        // keeps the last rotation frame when it stops.
        if (operatingAnim == null) {
            operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tips);
            operatingAnim.setInterpolator(new LinearInterpolator());
            operatingAnim.setFillAfter(true);
        }

        // Clearing before starting restarts the rotation from the beginning even if it is already
        // running, for example on repeated play events.
        binding.musicPanLayout.clearAnimation();
        binding.musicPanLayout.startAnimation(operatingAnim);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, as when the request is cancelled, is ignored for both
        // request codes.
        if (requestCode == REQUEST_PERMISSION_MUSIC && grantResults.length > 0) {
            // Removes the explanation popup whatever the answer, since the system dialog it
            // described has now closed.
            if (basePopupView != null && basePopupView.isShow()) {
                basePopupView.dismiss();
            }
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new Thread(() -> {
                    Looper.prepare();
                    musicManager.initMusicList(this);
                }).start();
            } else {
                // When the permission is denied, this confirm dialog offers to open the system
                // Settings screen; its cancel action is null, so cancelling only closes the
                // dialog.
                new XPopup.Builder(this)
                        .isDestroyOnDismiss(true)//对于只使用一次的弹窗，推荐设置这个
                        .setPopupCallback(new CusXPopupCallback())
                        .asConfirm("", getString(com.garnetec.base_library.R.string.yyqxts),
                                getString(com.garnetec.base_library.R.string.qx),
                                getString(com.garnetec.base_library.R.string.qr), () -> {
                                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                                },
                                null, false)
                        .show();
            }
        } else if (requestCode == REQUEST_PERMISSION_NOTIFIC) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The notification link is set up only when granted; a denial leaves it unset
                    // with no message.
                    musicManager.initNotificationConnect(this);
                }
            }
        }
    }

    /**
     * Runs on the main thread because each case writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(MusicEventBus musicEventBus) {
        switch (musicEventBus.getMusicEvent()) {
            case MusicSizeChange:
                // When the list is not empty, the first track's name is shown. Only after that, on
                // API 33 and later, is notification permission requested if missing, or the
                // notification link set up directly.
                if (!musicManager.getPlayMusicList().isEmpty()) {
                    binding.musicName.setText(musicManager.getPlayMusicList().get(0).getMusicName());
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) !=
                            PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, REQUEST_PERMISSION_NOTIFIC);
                    } else {
                        musicManager.initNotificationConnect(this);
                    }
                } else {
                    musicManager.initNotificationConnect(this);
                }
                break;
            case MusicPlayChange:
                binding.musicName.setText(musicEventBus.getMusic().getMusicName());
                binding.musicAuthor.setText(musicEventBus.getMusic().getMusicAuthor());
                if (musicEventBus.getMusic().getAlbumBitmap() != null) {
                    binding.musicPan.setImageBitmap(musicEventBus.getMusic().getAlbumBitmap());
                } else {
                    binding.musicPan.setImageResource(R.drawable.default_album_cover);
                }
                break;
            case MusicPlayTime:
                // Converts seconds to a percent in float, so 90 of 240 gives 37.5, cast to 37. If
                // all is 0 the result is NaN or infinity, which the int cast turns into 0 or
                // Integer.MAX_VALUE.
                binding.playSeek.setProgress((int) (musicEventBus.getCurr() / (musicEventBus.getAll() * 1f) * 100f));
                // Formats seconds as minutes and seconds, so 90 becomes "01:30". Minutes are not
                // capped at 59, so 3600 becomes "60:00".
                String currTime = String.format("%02d:%02d", musicEventBus.getCurr() / 60, musicEventBus.getCurr() % 60);
                String allTime = String.format("%02d:%02d", musicEventBus.getAll() / 60, musicEventBus.getAll() % 60);
                binding.currTime.setText(currTime);
                binding.totalTime.setText(allTime);
                break;
            case MusicStateChange:
                // The play button's selected state and the rotation follow the reported state:
                // both start on play, and both stop on pause or stop.
                if (musicEventBus.isPlay()) {
                    binding.playBtn.setSelected(true);
                    startRotateAnimation();
                } else {
                    binding.playBtn.setSelected(false);
                    binding.musicPanLayout.clearAnimation();
                }
                break;
            case MusicPlayError: {
                // The error dialog has no cancel button because the last argument hides it, and
                // its confirm action is null, so it only informs.
                new XPopup.Builder(this)
                        .isDestroyOnDismiss(true)//对于只使用一次的弹窗，推荐设置这个
                        .setPopupCallback(new CusXPopupCallback())
                        .asConfirm("", getString(com.garnetec.base_library.R.string.yybfcxcw), null,
                                getString(com.garnetec.base_library.R.string.qr), null
                                , null, true)
                        .show();
                break;
            }
            default:
                break;
        }
    }
}

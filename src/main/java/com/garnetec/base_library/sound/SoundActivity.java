/*
 * Turns microphone loudness into toy strength. Once RECORD_AUDIO is granted, startRecord opens a
 * 44.1 kHz mono 16-bit AudioRecord and starts sendRunnable, which reposts itself on the main
 * thread. Each run reads the samples that are ready, maps their mean level to 0..1, shows it on
 * levelBar, passes it to bleManager.sendScaleData and forwards the returned bytes to the room. The
 * seek bar scales that mapping, and onDestroy stops the loop and the recorder and sends stop
 * commands.
 */
package com.garnetec.base_library.sound;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.base.BaseBackActivity;
import com.garnetec.base_library.longdistance.manager.LongDistanceSocketManager;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.base_library.tools.ByteToString;
import com.garnetec.base_library.views.CusXPopupCallback;
import com.lxj.xpopup.XPopup;

/**
 * Sound mode: the microphone's loudness drives the toy, mapped and sent like MusicManager does for
 * music.
 */
public class SoundActivity extends BaseBackActivity {
    private static final int RECORD_PERMISSION_CODE = 300;
    private static final int SAMPLE_RATE = 44100;
    private AudioRecord audioRecord;
    /**
     * Holds half as many shorts as the recorder's byte buffer, since each 16-bit sample takes two
     * bytes.
     */
    private short[] buffer;
    private ProgressBar levelBar;
    /**
     * Last mapped level, kept between runs, so a run with no new samples resends it unchanged.
     */
    private float currData = 0;
    /**
     * Strength factor, the seek bar's progress divided by 100; it starts at 1, shown as progress
     * 100.
     */
    private float strongCoefficient = 1;

    private final Handler sendHandler = new Handler(Looper.getMainLooper());
    private final Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            // A non-blocking read returns only what is buffered, possibly 0, so the main thread
            // never waits. A negative result is an error code and is handled like no data.
            int size = audioRecord.read(buffer, 0, buffer.length, AudioRecord.READ_NON_BLOCKING);
            if (size > 0) {
                long sum = 0;
                for (int i = 0; i < size; i++) {
                    sum += Math.abs(buffer[i]);
                }
                // Mean absolute amplitude in decibels against 1: a mean of 1000 gives 60 dB and
                // 31623 about 90 dB. Silence gives 0 instead of the log of zero.
                double db = sum == 0 ? 0 : 20 * Math.log10((double) sum / size);
                // Same mapping as MusicManager: (db - 60) / 30, times the strength, clamped to 0..1
                currData = (float) (((db - 60) / 30) * strongCoefficient);
                // Example: a mean of 10000 gives 80 dB, and (80-60)/30 ≈ 0.67, or ≈ 0.33 at
                // strength 0.5. Anything under 60 dB comes out negative and clamps to 0.
                if (currData < 0) {
                    currData = 0;
                } else if (currData > 1) {
                    currData = 1;
                }
            }
            // A level of 0.33 shows as progress 33.
            levelBar.setProgress(Math.round(currData * 100));

            // bleManager is inherited from the base activity; the scale bytes it returns also go
            // to the room peer.
            sendToRoom(bleManager.sendScaleData(currData));
            // The send period is 200 ms in remote mode and 140 ms otherwise, as for music.
            sendHandler.postDelayed(this, BaseApplication.isRemoteMode ? 200 : 140);
        }
    };

    /**
     * Same routing as RoomSendTools.sendControl: the code room gets the string form, the
     * long-distance room gets the raw bytes, and outside a room nothing is sent.
     */
    private void sendToRoom(byte[] bytes) {
        if (BaseApplication.isRemoteMode) {
            RemoteManager.getInstance().sendDataToRoom(ByteToString.getRemoteStr(bytes), true);
        } else if (BaseApplication.isLoginRemoteMode) {
            LongDistanceSocketManager.getInstance().sendDataToRoom(bytes);
        }
    }

    @Override
    public String getViewTitleStr() {
        return getString(R.string.syms);
    }

    @Override
    public View getBindRootView() {
        return getLayoutInflater().inflate(R.layout.sound_activity, null);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        levelBar = findViewById(R.id.sound_level);
        SeekBar strongSeek = findViewById(R.id.strong_seek);
        // Progress 100 matches the starting coefficient of 1.
        strongSeek.setProgress((int) (strongCoefficient * 100));
        strongSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only moves made by the user change the factor; progress 40 gives 0.4.
                if (fromUser) {
                    strongCoefficient = progress / 100f;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Recording starts at once if permission is already held; otherwise the result callback
        // starts it.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            startRecord();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_PERMISSION_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which Android delivers when the request is interrupted, is
        // ignored.
        if (requestCode == RECORD_PERMISSION_CODE && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRecord();
            } else {
                // On denial a confirm popup offers to open the system settings; dismissing it
                // leaves the screen without recording.
                new XPopup.Builder(this)
                        .isDestroyOnDismiss(true)
                        .setPopupCallback(new CusXPopupCallback())
                        .asConfirm("", getString(R.string.sound_mic_denied), getString(R.string.qx), getString(R.string.qr), () -> {
                            //跳转到手机设置界面
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        }, null, false)
                        .show();
            }
        }
    }

    @SuppressLint("MissingPermission")
    private void startRecord() {
        int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // The buffer is at least 44100 bytes, that is 22050 mono samples or half a second of
        // audio.
        int bufferSize = Math.max(minSize, SAMPLE_RATE);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        // If the recorder could not be set up, it is released and the loop never starts, so run
        // never sees a null recorder.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            audioRecord = null;
            return;
        }
        buffer = new short[bufferSize / 2];
        audioRecord.startRecording();
        // The first run happens at once, and each run then schedules the next.
        sendHandler.post(sendRunnable);
    }

    @Override
    protected void onDestroy() {
        // Removing the callback first keeps a pending run from reading the released recorder.
        sendHandler.removeCallbacks(sendRunnable);
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
        // The stop-scale bytes go to the room and the stop-all command follows; both run even if
        // recording never started.
        sendToRoom(bleManager.sendStopScaleData());
        bleManager.sendStopAllBytes();
        super.onDestroy();
    }
}

// Stand-in for the wlmedia player library (com.ywl5320 wlmedia, not on Maven Central): MP3 through jlayer and AudioTrack.
package com.ywl5320.wlmedia;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import com.ywl5320.wlmedia.enums.WlComplete;
import com.ywl5320.wlmedia.enums.WlPlayModel;
import com.ywl5320.wlmedia.listener.WlOnMediaInfoListener;
import com.ywl5320.wlmedia.listener.WlOnPcmDataListener;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;

/**
 * prepared() starts a worker thread that reads the source's length and posts onPrepared; start()
 * lets it decode the MP3 frames into an AudioTrack, paced by the wall clock (at most ~200 ms
 * ahead). It posts onTimeInfo about once a second and onComplete at the end (EOF), after stop()
 * (HANDLE) or on a bad source (ERROR). isPlaying() holds from prepared() until that completion has
 * been delivered, pauses included, and prepared() is refused meanwhile.
 */
public class WlMedia {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Object lock = new Object();
    private volatile WlOnMediaInfoListener mediaInfoListener;
    private volatile WlOnPcmDataListener pcmDataListener;
    private volatile boolean callBackPcmData, playing, paused, started, stopRequested, seeking, released;
    private volatile double duration, nowTime, seekTarget = -1;
    private String source;

    public void setCallBackPcmData(boolean callBackPcmData) {
        this.callBackPcmData = callBackPcmData;
    }

    /** Only audio is played here, whatever the model. */
    public void setPlayModel(WlPlayModel playModel) {
    }

    public void setOnPcmDataListener(WlOnPcmDataListener listener) {
        pcmDataListener = listener;
    }

    public void setOnMediaInfoListener(WlOnMediaInfoListener listener) {
        mediaInfoListener = listener;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPause() {
        return paused;
    }

    public double getDuration() {
        return duration;
    }

    public double getNowTime() {
        return nowTime;
    }

    public void prepared() {
        if (playing) {
            post(l -> l.onError(-1, "the player is in playing!"));
            return;
        }
        String path = source;
        playing = true;
        paused = started = stopRequested = false;
        seekTarget = -1;
        nowTime = duration = 0;
        new Thread(() -> run(path), "wlmedia").start();
    }

    public void start() {
        synchronized (lock) {
            started = true;
            lock.notifyAll();
        }
    }

    public void pause() {
        if (!playing || paused) return;
        paused = true;
        WlOnMediaInfoListener l = mediaInfoListener;
        if (l != null) l.onPause(true);
    }

    public void resume() {
        if (!paused) return;
        synchronized (lock) {
            paused = false;
            lock.notifyAll();
        }
        WlOnMediaInfoListener l = mediaInfoListener;
        if (l != null) l.onPause(false);
    }

    /** Ends playback; onComplete(WL_COMPLETE_HANDLE) follows. */
    public void stop() {
        synchronized (lock) {
            stopRequested = true;
            lock.notifyAll();
        }
    }

    public void release() {
        released = true;
        stop();
    }

    public void seek(double seconds) {
        if (!playing) return;
        double s = Math.max(0, Math.min(seconds, duration));
        nowTime = s;
        synchronized (lock) {
            seekTarget = s;
            lock.notifyAll();
        }
    }

    public void seekStart() {
        seeking = true;
    }

    public void seekEnd() {
        seeking = false;
    }

    private void run(String path) {
        WlComplete end = WlComplete.WL_COMPLETE_EOF;
        String msg = "complete";
        AudioTrack track = null;
        Bitstream bitstream = null;
        try {
            // Length: the sum of the frame durations.
            double total = 0;
            bitstream = open(path);
            for (Header h; (h = bitstream.readFrame()) != null; bitstream.closeFrame()) {
                total += h.ms_per_frame() / 1000.0;
            }
            bitstream.close();
            if (total == 0) throw new IOException("no MP3 frames in " + path);
            duration = total;
            if (!stopRequested) post(WlOnMediaInfoListener::onPrepared);
            synchronized (lock) {
                while (!started && !stopRequested) lock.wait();
            }
            bitstream = open(path);
            Decoder decoder = new Decoder();
            double pos = 0, basePos = 0;
            long baseNanos = System.nanoTime();
            int nextInfo = 0;
            while (true) {
                synchronized (lock) {
                    if (paused && !stopRequested) {
                        if (track != null) track.pause();
                        while (paused && !stopRequested) lock.wait();
                        if (track != null) track.play();
                        basePos = nowTime;
                        baseNanos = System.nanoTime();
                    }
                }
                if (stopRequested) {
                    end = WlComplete.WL_COMPLETE_HANDLE;
                    msg = "stop";
                    break;
                }
                if (seekTarget >= 0) {
                    double target = seekTarget;
                    seekTarget = -1;
                    bitstream.close();
                    bitstream = open(path);
                    decoder = new Decoder();
                    pos = 0;
                    for (Header h; pos < target && (h = bitstream.readFrame()) != null; bitstream.closeFrame()) {
                        pos += h.ms_per_frame() / 1000.0;
                    }
                    nowTime = basePos = pos;
                    baseNanos = System.nanoTime();
                    nextInfo = (int) pos;
                    if (track != null) track.flush();
                    post(WlOnMediaInfoListener::onSeekFinish);
                }
                Header header = bitstream.readFrame();
                if (header == null) break;
                SampleBuffer out = (SampleBuffer) decoder.decodeFrame(header, bitstream);
                bitstream.closeFrame();
                int rate = decoder.getOutputFrequency(), channels = decoder.getOutputChannels();
                if (track == null) {
                    int config = channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
                    // At least 250 ms, in whole frames.
                    int size = Math.max(AudioTrack.getMinBufferSize(rate, config, AudioFormat.ENCODING_PCM_16BIT), rate / 4 * channels * 2);
                    track = new AudioTrack(AudioManager.STREAM_MUSIC, rate, config, AudioFormat.ENCODING_PCM_16BIT,
                            size - size % (channels * 2), AudioTrack.MODE_STREAM);
                    track.play();
                    WlOnPcmDataListener pl = pcmDataListener;
                    if (pl != null) pl.onPcmInfo(16, rate, channels);
                }
                short[] samples = out.getBuffer();
                int n = out.getBufferLength();
                byte[] bytes = new byte[n * 2];
                long sum = 0;
                for (int i = 0; i < n; i++) {
                    bytes[2 * i] = (byte) samples[i];
                    bytes[2 * i + 1] = (byte) (samples[i] >> 8);
                    sum += Math.abs(samples[i]);
                }
                track.write(bytes, 0, bytes.length);
                WlOnPcmDataListener pl = pcmDataListener;
                if (callBackPcmData && pl != null && n > 0) {
                    double mean = (double) sum / n;
                    pl.onPcmData(bytes.length, bytes, mean < 1 ? 0 : 20 * Math.log10(mean));
                }
                pos += (double) n / channels / rate;
                // Keep the decoded position at most 200 ms ahead of the heard one.
                while (true) {
                    double heard = basePos + (System.nanoTime() - baseNanos) / 1e9;
                    nowTime = Math.min(heard, pos);
                    if (pos - heard <= 0.2 || stopRequested || paused || seekTarget >= 0) break;
                    Thread.sleep(20);
                }
                if (nowTime >= nextInfo && !seeking) {
                    nextInfo = (int) nowTime + 1;
                    double current = nowTime, buffered = pos;
                    post(l -> l.onTimeInfo(current, buffered));
                }
            }
        } catch (Exception e) {
            end = WlComplete.WL_COMPLETE_ERROR;
            msg = String.valueOf(e.getMessage());
        } finally {
            if (track != null) {
                track.stop();
                track.release();
            }
            try {
                if (bitstream != null) bitstream.close();
            } catch (Exception ignored) {
            }
        }
        WlComplete complete = end;
        String message = msg;
        main.post(() -> {
            playing = false;
            paused = false;
            WlOnMediaInfoListener l = mediaInfoListener;
            if (!released && l != null) l.onComplete(complete, message);
        });
    }

    /**
     * Only a local file path opens here, read as MP3 frames through jlayer; the real wlmedia
     * player decodes through FFmpeg and also takes other formats and network URLs.
     */
    private static Bitstream open(String path) throws IOException {
        return new Bitstream(new BufferedInputStream(new FileInputStream(path)));
    }

    private interface Call {
        void on(WlOnMediaInfoListener listener);
    }

    private void post(Call call) {
        main.post(() -> {
            WlOnMediaInfoListener l = mediaInfoListener;
            if (!released && l != null) call.on(l);
        });
    }
}

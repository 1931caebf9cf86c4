/*
 * Checks the sound mode screen in two ways. With a shadowed microphone whose samples all come from
 * one shared static amplitude, a louder input must raise the level byte in the toy's newest frame.
 * Refusing the record-audio permission must show the denial text in a popup. The level helper only
 * works after the shadow source is installed and the screen is open, because it changes the
 * amplitude, waits, and then reads whatever frame arrived last.
 */
package com.garnetec.base_library.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.garnetec.base_library.R;

import com.garnetec.base_library.free.PlayHub;
import com.garnetec.base_library.home.PlayBean;
import com.garnetec.toy.Toy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoundActivityTest {
    /**
     * The test thread writes this value and the shadow source's read callback reads it, so it is
     * volatile to make the callback see the latest value.
     */
    private static volatile short amplitude;

    /** The level byte of the last level frame the toy got after the microphone played `level`. */
    private static int levelFor(Toy toy, int level) {
        amplitude = (short) level;
        // Gives the screen time to read samples at the new amplitude and send a frame; reading any
        // sooner could return a frame left from the previous level.
        PlayHub.idle(500);
        List<byte[]> frames = toy.frames();
        // Takes the newest frame only; an empty frame list would throw here.
        return frames.get(frames.size() - 1)[5];
    }

    @Test
    public void louderSoundGivesHigherLevel() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Fills only the requested window with one constant, so each read yields a flat
                // signal at exactly the current amplitude, and reports all `size` samples as read.
                Arrays.fill(data, offset, offset + size, amplitude);
                return size;
            }
        });
        // Granted before the screen opens, so the screen records instead of asking for the
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Toy toy = PlayHub.connectToy();
        PlayHub.open(PlayBean.TypeMode.SOUND_MODE, SoundActivity.class);

        // Both readings come from one open screen, quiet first; if the order check fails, the
        // message shows both levels.
        int quiet = levelFor(toy, 2000);
        int loud = levelFor(toy, 20000);
        assertTrue(quiet + " < " + loud, quiet < loud);
    }

    @Test
    public void refusedMicrophoneIsExplained() {
        SoundActivity activity = PlayHub.open(PlayBean.TypeMode.SOUND_MODE, SoundActivity.class);
        // Taken from the screen's own request, so the reply below carries the request code the
        // screen expects.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        // Answers that request with a denial, as the system would after the user refuses.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        PlayHub.idle(300);
        TextView content = activity.getWindow().getDecorView().findViewById(R.id.xpopup_content);
        assertEquals(activity.getString(R.string.sound_mic_denied), content.getText().toString());
    }
}

/*
 * Starts a kegel session on the screen reached from the hub and follows its squeeze and relax
 * states and its round counter as simulated time passes. It runs under the zh-rCN resources, and
 * the expected texts are read with getString.
 */
package com.garnetec.base_library.kegel;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.garnetec.base_library.R;
import com.garnetec.base_library.free.PlayHub;
import com.garnetec.base_library.home.PlayBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class KegelActivityTest {

    @Test
    @Config(qualifiers = "zh-rCN")
    public void roundSwitchesBetweenSqueezeAndRelaxOnTime() {
        KegelActivity activity = PlayHub.open(PlayBean.TypeMode.KEGEL_MODE, KegelActivity.class);
        TextView state = activity.findViewById(R.id.state_txt);
        TextView count = activity.findViewById(R.id.count_txt);
        TextView round = activity.findViewById(R.id.round_txt);
        activity.findViewById(R.id.start_btn).performClick();
        assertEquals(activity.getString(R.string.kegel_squeeze), state.getText().toString());

        // The idle times add up: the checks run 2.5 s, 5.5 s and 10.5 s after start. By the last
        // check the screen has gone squeeze, relax, squeeze and shows round 2 of 10.
        PlayHub.idle(2500);
        assertEquals("00:03", count.getText().toString());
        PlayHub.idle(3000);
        assertEquals(activity.getString(R.string.kegel_relax), state.getText().toString());
        PlayHub.idle(5000);
        assertEquals(activity.getString(R.string.kegel_squeeze), state.getText().toString());
        assertEquals(activity.getString(R.string.kegel_round, 2, 10), round.getText().toString());
    }
}

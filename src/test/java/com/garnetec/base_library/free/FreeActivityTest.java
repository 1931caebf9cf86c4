/*
 * Drags a finger across the free-mode touch pad of a screen opened through the hub with a
 * connected toy, and checks the exact frames written to the toy: one frame per level reached while
 * touching, then a stop frame on release.
 */
package com.garnetec.base_library.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import com.garnetec.base_library.R;
import com.garnetec.base_library.home.PlayBean;
import com.garnetec.toy.Toy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FreeActivityTest {

    @Test
    public void dragSendsLevelsAndLiftingStops() throws Exception {
        Toy toy = PlayHub.connectToy();
        FreeActivity activity = PlayHub.open(PlayBean.TypeMode.FREE_MODE, FreeActivity.class);
        View pad = activity.findViewById(R.id.touch_pad);
        int h = pad.getHeight();
        // Frames already written while connecting and opening are counted, so that only the frames
        // caused by the gesture are compared.
        int before = toy.frames().size();

        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, h * 0.75f, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 10, 0, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 0, 0));
        PlayHub.idle(1000);

        List<byte[]> frames = toy.frames().subList(before, toy.frames().size());
        assertEquals(3, frames.size());
        // Byte 5 carries the level: pressing at three quarters of the pad's height gives 3,
        // dragging to the top gives 10, and lifting sends the stop frame with level 0.
        assertArrayEquals(new byte[]{0x55, 0x7E, 0, 0, 0, 3, 0}, frames.get(0));
        assertArrayEquals(new byte[]{0x55, 0x7E, 0, 0, 0, 10, 0}, frames.get(1));
        assertArrayEquals(new byte[]{0x55, 0x7F, 0, 0, 0, 0, 0}, frames.get(2));
    }
}

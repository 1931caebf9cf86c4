/*
 * Turns media button broadcasts into transport commands on the shared media controller, which send
 * them on to the media session. Only key-down events for play, pause, stop, next and previous are
 * acted on; any other key is ignored.
 */
package com.garnetec.base_library.music.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.Objects;

/**
 * 媒体控制广播接收器
 */
public class MusicIntentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // Other broadcast actions fall through and are ignored.
        if (Objects.equals(intent.getAction(), Intent.ACTION_MEDIA_BUTTON)) {
            Bundle extras = intent.getExtras();
            // Both requireNonNull calls throw NullPointerException if the intent has no extras or
            // no key event.
            KeyEvent keyEvent = Objects.requireNonNull((KeyEvent) Objects.requireNonNull(extras).get(Intent.EXTRA_KEY_EVENT));
            // A press arrives as key down and key up; only the down is acted on.
            if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) return;
            // Any key code without a case here does nothing.
            switch (keyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    // If no controller is connected yet, or it has no transport controls, the
                    // press is dropped without error.
                    if (MediaControllerUtil.getInstance().getController() != null && MediaControllerUtil.getInstance().getController().getTransportControls() != null){
                        // The command travels through the controller to the session callback in
                        // MediaService, which calls play there.
                        MediaControllerUtil.getInstance().getController().getTransportControls().play();
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    if (MediaControllerUtil.getInstance().getController() != null && MediaControllerUtil.getInstance().getController().getTransportControls() != null){
                        MediaControllerUtil.getInstance().getController().getTransportControls().pause();
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    if (MediaControllerUtil.getInstance().getController() != null && MediaControllerUtil.getInstance().getController().getTransportControls() != null){
                        MediaControllerUtil.getInstance().getController().getTransportControls().stop();
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    if (MediaControllerUtil.getInstance().getController() != null && MediaControllerUtil.getInstance().getController().getTransportControls() != null){
                        MediaControllerUtil.getInstance().getController().getTransportControls().skipToNext();
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    if (MediaControllerUtil.getInstance().getController() != null && MediaControllerUtil.getInstance().getController().getTransportControls() != null){
                        MediaControllerUtil.getInstance().getController().getTransportControls().skipToPrevious();
                    }
                    break;
            }
        }
    }
}

// Stand-in for the system's media session service (the start plays the system): a controller's transport command reaches the session's callback.
package com.garnetec.start;

import android.content.Context;
import android.media.session.ISession;
import android.media.session.ISessionCallback;
import android.media.session.ISessionController;
import android.media.session.ISessionManager;
import android.media.session.MediaSessionManager;
import android.os.Bundle;
import android.os.Process;
import android.os.RemoteException;

import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's MediaSessionManager talks to a service that answers every call with nothing, so a MediaController's
 * play or pause never reached the MediaSession. install() gives the context's manager this service instead: a
 * session created through it gets a controller binder that forwards play, pause, stop, next and previous to the
 * session's callback binder, as the system does; everything else is answered with nothing. It must run before the
 * app creates its session (the app's services share the application's context, so its manager).
 */
public class MediaSessionService {

    public static void install(Context context) {
        ReflectionHelpers.setField(context.getSystemService(MediaSessionManager.class), "mService",
                ReflectionHelpers.createDelegatingProxy(ISessionManager.class, new MediaSessionService()));
    }

    public ISession createSession(String packageName, ISessionCallback callback, String tag, Bundle info, int userId) {
        return ReflectionHelpers.createDelegatingProxy(ISession.class,
                new Session(ReflectionHelpers.createDelegatingProxy(ISessionController.class, new Controller(callback))));
    }

    public static class Session {
        private final ISessionController controller;

        Session(ISessionController controller) {
            this.controller = controller;
        }

        public ISessionController getController() {
            return controller;
        }
    }

    public static class Controller {
        private final ISessionCallback callback;

        Controller(ISessionCallback callback) {
            this.callback = callback;
        }

        public void play(String packageName) throws RemoteException {
            callback.onPlay(packageName, Process.myPid(), Process.myUid());
        }

        public void pause(String packageName) throws RemoteException {
            callback.onPause(packageName, Process.myPid(), Process.myUid());
        }

        public void stop(String packageName) throws RemoteException {
            callback.onStop(packageName, Process.myPid(), Process.myUid());
        }

        public void next(String packageName) throws RemoteException {
            callback.onNext(packageName, Process.myPid(), Process.myUid());
        }

        public void previous(String packageName) throws RemoteException {
            callback.onPrevious(packageName, Process.myPid(), Process.myUid());
        }
    }
}

/*
 * Singleton owning one peer-to-peer audio and video call. init builds the factory, the two
 * renderers and the local tracks. The observer and SDP callbacks send offers, answers and ICE
 * candidates out as JSON through RoomSendTools.sendJson, and the receive methods feed the peer's
 * messages back in. Every public call returns quietly while peerConnection is null, so init must
 * run before the offer or answer steps. release tears everything down and posts EVENT_RELEASE only
 * if a call was active; room sends and EventBus posts from WebRTC callbacks are moved onto the
 * main thread through handler.
 */
package com.garnetec.base_library.remote.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.garnetec.base_library.remote.manager.RoomSendTools;

import org.webrtc.AudioTrack;
import org.webrtc.DataChannel;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoTrack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * One-to-one video call. Offer, answer, ICE and hang-up travel through the open room as
 * {"eventName":"__offer"|"__answer"|"__ice"|"__handle_up", ...}.
 */
public class WebRTCManager {
    /**
     * Created lazily by getInstance and never cleared, so one manager serves every call.
     */
    private static WebRTCManager instance;

    /**
     * WebRTC callbacks arrive on WebRTC's own threads; room sends and renderer changes are posted
     * through this main-thread handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private EglBase eglBase;
    private PeerConnectionFactory factory;
    private PeerConnection peerConnection;
    private AudioTrack localAudioTrack;
    private VideoTrack localVideoTrack;
    private SurfaceViewRenderer remoteRenderer;
    private SurfaceViewRenderer localRenderer;
    /**
     * True from init until release; VideoActivity reads it to decide whether to stay open.
     */
    private boolean isCurrVideoing = false;
    /**
     * Static because PeerConnectionFactory.initialize is process-wide; it runs once, however many
     * calls follow.
     */
    private static boolean isInitFactory = false;

    public static synchronized WebRTCManager getInstance() {
        if (instance == null) {
            instance = new WebRTCManager();
        }
        return instance;
    }

    public void init(Context context) {
        // Calling release first means an init during a call drops the old connection, posting
        // EVENT_RELEASE, before the new one is built.
        release();
        if (!isInitFactory) {
            PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(context).createInitializationOptions());
            isInitFactory = true;
        }
        isCurrVideoing = true;
        eglBase = EglBase.create();
        factory = PeerConnectionFactory.builder().createPeerConnectionFactory();
        remoteRenderer = new SurfaceViewRenderer(context);
        // Both renderers are initialised on the same EGL context, which release frees only after
        // the renderers.
        remoteRenderer.init(eglBase.getEglBaseContext(), null);
        localRenderer = new SurfaceViewRenderer(context);
        localRenderer.init(eglBase.getEglBaseContext(), null);
        // Only the local preview is mirrored; the peer's picture is shown as received.
        localRenderer.setMirror(true);
        //同一局域网内无需STUN
        peerConnection = factory.createPeerConnection(new ArrayList<>(), observer);
        localAudioTrack = factory.createAudioTrack("audio0", factory.createAudioSource(new MediaConstraints()));
        // The false argument marks the source as not a screencast.
        localVideoTrack = factory.createVideoTrack("video0", factory.createVideoSource(false));
        localVideoTrack.addSink(localRenderer);
        // Both tracks share the stream id stream0, so the peer can group them as one stream.
        peerConnection.addTrack(localAudioTrack, Collections.singletonList("stream0"));
        peerConnection.addTrack(localVideoTrack, Collections.singletonList("stream0"));
    }

    /**
     * Writes eventName into the caller's map, so each call needs a fresh map. JSON is built on the
     * main thread; an answer, for example, becomes a map holding sdp plus eventName "__answer".
     */
    private void sendEvent(String eventName, HashMap<String, Object> data) {
        data.put("eventName", eventName);
        handler.post(() -> RoomSendTools.sendJson(GsonUtils.toJson(data)));
    }

    private final PeerConnection.Observer observer = new PeerConnection.Observer() {
        @Override
        public void onSignalingChange(PeerConnection.SignalingState signalingState) {
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState state) {
            // Only DISCONNECTED and FAILED are reported; every other state, including CLOSED after
            // release, posts nothing.
            if (state == PeerConnection.IceConnectionState.DISCONNECTED) {
                handler.post(() -> WebRtcEventBus.sendEvent(WebRtcEventBus.EVENT_DISCONNECT));
            } else if (state == PeerConnection.IceConnectionState.FAILED) {
                handler.post(() -> WebRtcEventBus.sendEvent(WebRtcEventBus.EVENT_FAILED));
            }
        }

        @Override
        public void onIceConnectionReceivingChange(boolean b) {
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        }

        @Override
        public void onIceCandidate(IceCandidate iceCandidate) {
            // Each gathered candidate is sent at once as an __ice message carrying sdpMid,
            // sdpMLineIndex and sdp, the three values an IceCandidate is rebuilt from.
            HashMap<String, Object> data = new HashMap<>();
            data.put("sdpMid", iceCandidate.sdpMid);
            data.put("sdpMLineIndex", iceCandidate.sdpMLineIndex);
            data.put("sdp", iceCandidate.sdp);
            sendEvent("__ice", data);
        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
        }

        @Override
        public void onAddStream(MediaStream mediaStream) {
        }

        @Override
        public void onRemoveStream(MediaStream mediaStream) {
        }

        @Override
        public void onDataChannel(DataChannel dataChannel) {
        }

        @Override
        public void onRenegotiationNeeded() {
        }

        @Override
        public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
            MediaStreamTrack track = receiver.track();
            // Only video tracks are routed to a renderer; audio tracks are not touched here.
            if (track instanceof VideoTrack) {
                handler.post(() -> {
                    // remoteRenderer can already be null if release ran before this posted task.
                    if (remoteRenderer != null) ((VideoTrack) track).addSink(remoteRenderer);
                });
            }
        }
    };

    /**
     * Empty SdpObserver base, so each use overrides only what it needs; any create or set failure
     * posts EVENT_FAILED.
     */
    private abstract static class SdpAdapter implements SdpObserver {
        @Override
        public void onCreateSuccess(SessionDescription sessionDescription) {
        }

        @Override
        public void onSetSuccess() {
        }

        @Override
        public void onCreateFailure(String s) {
            // A new main-thread Handler is made because this static nested class cannot reach the
            // outer instance's handler.
            new Handler(Looper.getMainLooper()).post(() -> WebRtcEventBus.sendEvent(WebRtcEventBus.EVENT_FAILED));
        }

        @Override
        public void onSetFailure(String s) {
            new Handler(Looper.getMainLooper()).post(() -> WebRtcEventBus.sendEvent(WebRtcEventBus.EVENT_FAILED));
        }
    }

    //对方接受邀请后由邀请方发起
    public void createOffer() {
        if (peerConnection == null) return;
        peerConnection.createOffer(new SdpAdapter() {
            @Override
            public void onCreateSuccess(SessionDescription sdp) {
                //先发送描述，本地候选在其后
                HashMap<String, Object> data = new HashMap<>();
                data.put("sdp", sdp.description);
                sendEvent("__offer", data);
                // Setting the local description is what starts ICE gathering, so the peer gets the
                // offer, already queued on the handler, before any __ice message.
                peerConnection.setLocalDescription(new SdpAdapter() {
                }, sdp);
            }
        }, new MediaConstraints());
    }

    public void receiveOfferSdp(SessionDescription sdp) {
        if (peerConnection == null) return;
        // createAnswer needs the offer set as the remote description, so these two calls must keep
        // this order.
        peerConnection.setRemoteDescription(new SdpAdapter() {
        }, sdp);
        peerConnection.createAnswer(new SdpAdapter() {
            @Override
            public void onCreateSuccess(SessionDescription answer) {
                HashMap<String, Object> data = new HashMap<>();
                data.put("sdp", answer.description);
                sendEvent("__answer", data);
                peerConnection.setLocalDescription(new SdpAdapter() {
                }, answer);
            }
        }, new MediaConstraints());
    }

    /**
     * Caller side: negotiation completes once the peer's __answer is applied.
     */
    public void receiveAnswerSdp(SessionDescription sdp) {
        if (peerConnection == null) return;
        peerConnection.setRemoteDescription(new SdpAdapter() {
        }, sdp);
    }

    /**
     * Candidates that arrive while no call is set up are dropped.
     */
    public void addRemoteIceCandidate(IceCandidate candidate) {
        if (peerConnection == null) return;
        peerConnection.addIceCandidate(candidate);
    }

    //挂断：通知对方并释放
    public void handleUpWebrtc() {
        // sendEvent only posts to the handler, so on the main thread the hang-up message actually
        // leaves after release below has finished.
        sendEvent("__handle_up", new HashMap<>());
        release();
    }

    public void release() {
        // Captured first so EVENT_RELEASE goes out only when a call was active, for example not
        // for the release at the start of a first init.
        boolean wasVideoing = isCurrVideoing;
        isCurrVideoing = false;
        if (peerConnection != null) {
            // close comes before dispose. Then the tracks, the factory and the renderers are
            // freed, and the EGL context the renderers were initialised on goes last.
            peerConnection.close();
            peerConnection.dispose();
            peerConnection = null;
        }
        if (localAudioTrack != null) {
            localAudioTrack.dispose();
            localAudioTrack = null;
        }
        if (localVideoTrack != null) {
            localVideoTrack.dispose();
            localVideoTrack = null;
        }
        if (factory != null) {
            factory.dispose();
            factory = null;
        }
        if (remoteRenderer != null) {
            remoteRenderer.release();
            remoteRenderer = null;
        }
        if (localRenderer != null) {
            localRenderer.release();
            localRenderer = null;
        }
        if (eglBase != null) {
            eglBase.release();
            eglBase = null;
        }
        if (wasVideoing) {
            // Posted directly on the calling thread, unlike the observer's events, which go
            // through handler.
            WebRtcEventBus.sendEvent(WebRtcEventBus.EVENT_RELEASE);
        }
    }

    public boolean isCurrVideoing() {
        return isCurrVideoing;
    }

    public View getRemoteRenderer() {
        return remoteRenderer;
    }

    public View getLocalRenderer() {
        return localRenderer;
    }
}

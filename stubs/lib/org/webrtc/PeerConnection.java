// Stand-in for the WebRTC Android library (org.webrtc, not on Maven Central): signalling only, no media.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

/**
 * The offer/answer exchange only: descriptions list the added tracks as m= lines; once both
 * descriptions are set one host candidate is gathered, and once a remote candidate arrives the
 * connection is CONNECTED and each remote m=video line gives a remote VideoTrack. No media flows.
 */
public class PeerConnection {
    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_REMOTE_OFFER, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public static class IceServer {
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }
    }

    private final Observer observer;
    private final List<MediaStreamTrack> tracks = new ArrayList<>();
    private SessionDescription local, remote;
    private boolean gathered, remoteCandidate, connected, closed;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    public RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
        tracks.add(track);
        return new RtpSender(track);
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        // Calls onCreateSuccess at once on the caller's thread, with only the v=, o=, s=, t= and
        // m= lines; the real library answers asynchronously with a full SDP that includes ICE
        // credentials and codecs.
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp()));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (remote == null || remote.type != SessionDescription.Type.OFFER) {
            sdpObserver.onCreateFailure("CreateAnswer can't be called before SetRemoteDescription with an offer.");
            return;
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp()));
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        if (sdp.type == SessionDescription.Type.ANSWER && (remote == null || remote.type != SessionDescription.Type.OFFER)) {
            sdpObserver.onSetFailure("Called in wrong state: no remote offer");
            return;
        }
        local = sdp;
        sdpObserver.onSetSuccess();
        observer.onSignalingChange(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
        gather();
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        if (sdp.type == SessionDescription.Type.ANSWER && (local == null || local.type != SessionDescription.Type.OFFER)) {
            sdpObserver.onSetFailure("Called in wrong state: no local offer");
            return;
        }
        remote = sdp;
        sdpObserver.onSetSuccess();
        observer.onSignalingChange(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
        gather();
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        if (remote == null || closed) return false;
        remoteCandidate = true;
        connect();
        return true;
    }

    public void close() {
        if (closed) return;
        closed = true;
        observer.onIceConnectionChange(IceConnectionState.CLOSED);
    }

    public void dispose() {
        close();
    }

    private String sdp() {
        StringBuilder sb = new StringBuilder("v=0\r\no=- 0 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        for (MediaStreamTrack track : tracks) {
            sb.append("m=").append(track.kind()).append(" 9 UDP/TLS/RTP/SAVPF 96\r\na=msid:stream ").append(track.id()).append("\r\n");
        }
        return sb.toString();
    }

    private void gather() {
        // Waits for both descriptions; the real library starts gathering as soon as the local
        // description is set, and gathers real candidates, not one fixed loopback candidate.
        if (gathered || closed || local == null || remote == null) return;
        gathered = true;
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        observer.onIceCandidate(new IceCandidate("0", 0, "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host"));
        observer.onIceGatheringChange(IceGatheringState.COMPLETE);
        connect();
    }

    private void connect() {
        if (connected || !gathered || !remoteCandidate || closed) return;
        connected = true;
        observer.onIceConnectionChange(IceConnectionState.CONNECTED);
        int n = 0;
        for (String line : remote.description.split("\r?\n")) {
            if (line.startsWith("m=video")) {
                // The real library reports remote tracks in onAddTrack while the remote
                // description is applied, not on connection, and passes the tracks' streams, not
                // an empty array.
                observer.onAddTrack(new RtpReceiver(new VideoTrack("remote_video" + n++)), new MediaStream[0]);
            }
        }
    }
}

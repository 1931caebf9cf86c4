// Stand-in for the WebRTC Android library (org.webrtc, not on Maven Central): signalling only, no media.
package org.webrtc;

public class MediaConstraints {
}

/*
 * Holds two flags for one side of a remote room: whether it follows control and whether it accepts
 * control. The socket manager keeps one for the local user and one for the other side.
 */
package com.garnetec.base_library.longdistance.bean;

public class LongDistanceFollowStateBean {
    private boolean followControl;
    private boolean acceptControl;

    public LongDistanceFollowStateBean(boolean followControl, boolean acceptControl) {
        this.followControl = followControl;
        this.acceptControl = acceptControl;
    }

    public boolean isFollowControl() {
        return followControl;
    }

    public void setFollowControl(boolean followControl) {
        this.followControl = followControl;
    }

    public boolean isAcceptControl() {
        return acceptControl;
    }

    public void setAcceptControl(boolean acceptControl) {
        this.acceptControl = acceptControl;
    }
}

/*
 * Holds up to seven optional command byte arrays, one per motion kind, and reports through
 * isShowOK whether any has been set. Each field starts null and changes only through its setter,
 * which stores the given array as is.
 */
package com.garnetec.base_library.custom.bean;

public class CustomV2OkBean {
    private byte[] rotate_bytes;
    private byte[] sway_bytes;
    private byte[] vibrate_bytes;
    private byte[] stretch_bytes;
    private byte[] flap_bytes;
    private byte[] suck_bytes;
    private byte[] gunlock_bytes;

    /**
     * True once any of the seven arrays is non-null. An empty array still counts, so setting only
     * vibrate_bytes to new byte[0] makes this true, while a fresh bean returns false.
     */
    public boolean isShowOK() {
        return vibrate_bytes != null || stretch_bytes != null || flap_bytes != null || suck_bytes != null || gunlock_bytes != null || sway_bytes != null || rotate_bytes != null;
    }

    public void setRotate_bytes(byte[] rotate_bytes) {
        this.rotate_bytes = rotate_bytes;
    }

    public byte[] getRotate_bytes() {
        return rotate_bytes;
    }

    public void setSway_bytes(byte[] sway_bytes) {
        this.sway_bytes = sway_bytes;
    }

    public byte[] getSway_bytes() {
        return sway_bytes;
    }

    public byte[] getVibrate_bytes() {
        return vibrate_bytes;
    }

    public void setVibrate_bytes(byte[] vibrate_bytes) {
        this.vibrate_bytes = vibrate_bytes;
    }

    public byte[] getStretch_bytes() {
        return stretch_bytes;
    }

    public void setStretch_bytes(byte[] stretch_bytes) {
        this.stretch_bytes = stretch_bytes;
    }

    public byte[] getFlap_bytes() {
        return flap_bytes;
    }

    public void setFlap_bytes(byte[] flap_bytes) {
        this.flap_bytes = flap_bytes;
    }

    public byte[] getSuck_bytes() {
        return suck_bytes;
    }

    public void setSuck_bytes(byte[] suck_bytes) {
        this.suck_bytes = suck_bytes;
    }

    public byte[] getGunlock_bytes() {
        return gunlock_bytes;
    }

    public void setGunlock_bytes(byte[] gunlock_bytes) {
        this.gunlock_bytes = gunlock_bytes;
    }
}

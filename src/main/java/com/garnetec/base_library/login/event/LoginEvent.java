package com.garnetec.base_library.login.event;

/**
 * EventBus message about the account: login, register, refresh, lost session, saved profile.
 */
public class LoginEvent {
    private final LoginEnum loginEnum;

    public LoginEvent(LoginEnum loginEnum) {
        this.loginEnum = loginEnum;
    }

    public LoginEnum getLoginEnum() {
        return loginEnum;
    }
}

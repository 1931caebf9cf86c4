package com.garnetec.base_library.login.network;

import java.io.IOException;

import okhttp3.Call;

/**
 * Result of a NetworkManager request, always called on the main thread.
 */
public interface NetworkStateChangeListener {

    void onFailure(Call call, IOException e);

    void onSuccess(Call call, String json);
}

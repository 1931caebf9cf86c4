/*
 * Sends every account request through one shared OkHttpClient. requestNetwork joins the stored
 * base URL with a path and sets the method, while requestNorBasePostNetwork points a full URL at
 * the same server. Both end in send, which adds the stored token and enqueues the call. OkHttp's
 * background callbacks are moved to the main thread before the listener runs.
 */
package com.garnetec.base_library.login.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.login.bean.IUser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Requests to the account server. The server address is the "api_base_url" value of the
 * "setting" preferences (default R.string.api_base_url), the login token goes in the
 * Authorization header, and the listener is called on the main thread with the reply body.
 */
public class NetworkManager {

    private static NetworkManager instance;
    /**
     * One client serves every request, so its connection pool is shared across them.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper; listeners run through it, so they may touch views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized NetworkManager getInstance() {
        if (instance == null) instance = new NetworkManager();
        return instance;
    }

    public static String getBaseUrl() {
        Context context = BaseApplication.getInstance();
        String url = context.getSharedPreferences("setting", Context.MODE_PRIVATE)
                .getString("api_base_url", context.getString(R.string.api_base_url));
        // A single trailing slash is cut, so a base ending in "/" plus "/client/api/v1/member"
        // gives exactly one slash at the join.
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public void requestNetwork(RequestBody body, String path, NetworkTypeEnum type, NetworkStateChangeListener listener) {
        Request.Builder builder = new Request.Builder().url(getBaseUrl() + path);
        // A null body becomes an empty form, because OkHttp needs a body for POST and PUT. GET
        // ignores it.
        if (body == null) body = new FormBody.Builder().build();
        switch (type) {
            case NetworkType_Get:
                builder.get();
                break;
            case NetworkType_Post:
                builder.post(body);
                break;
            case NetworkType_Put:
                builder.put(body);
                break;
            case NetworkType_Delete:
                builder.delete(body);
                break;
        }
        send(builder, listener);
    }

    /**
     * Posts to a full URL; its scheme, host and port are replaced by the server address.
     */
    public void requestNorBasePostNetwork(RequestBody body, String url, NetworkStateChangeListener listener) {
        HttpUrl base = HttpUrl.get(getBaseUrl());
        // Only the scheme, host and port come from the base, while the given URL keeps its own
        // path and query. For example, a URL with path /a?b=1 keeps /a?b=1 on the configured
        // server.
        HttpUrl full = HttpUrl.get(url).newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        send(new Request.Builder().url(full).post(body), listener);
    }

    private void send(Request.Builder builder, NetworkStateChangeListener listener) {
        String token = IUser.getInstance().getToken();
        // The token is sent as the raw header value with no prefix, and the header is left out
        // when logged out.
        if (token != null) builder.header("Authorization", token);
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                mainHandler.post(() -> listener.onFailure(call, e));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    // The HTTP status is not checked here: any readable body goes to onSuccess,
                    // and the callers judge the JSON code inside it.
                    String json = response.body().string();
                    mainHandler.post(() -> listener.onSuccess(call, json));
                } catch (IOException e) {
                    mainHandler.post(() -> listener.onFailure(call, e));
                } finally {
                    // Closed in finally, so the response is released whether or not the body could
                    // be read.
                    response.close();
                }
            }
        });
    }
}

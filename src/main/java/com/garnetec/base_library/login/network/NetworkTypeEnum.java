/*
 * HTTP method that NetworkManager.requestNetwork sets on the request.
 */
package com.garnetec.base_library.login.network;

public enum NetworkTypeEnum {
    NetworkType_Get, NetworkType_Post, NetworkType_Put, NetworkType_Delete
}

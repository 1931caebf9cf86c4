/*
 * Kinds of tip: TipsHubManager shows a tick, a cross or no mark.
 */
package com.garnetec.base_library.views;

public enum TipHubMode {
    Hub_Success,
    Hub_Failure,
    Hub_Info
}

package com.velbeno.gifshow;

import com.google.gson.annotations.SerializedName;

/**
 * One measured phase (or gap between phases) of a launch: its length in ms and how it ended.
 */
final class LaunchPhaseResult {
    @SerializedName("cost")
    final long cost;
    @SerializedName("detail")
    final String detail;

    LaunchPhaseResult(long cost, String detail) {
        this.cost = cost;
        this.detail = detail;
    }
}

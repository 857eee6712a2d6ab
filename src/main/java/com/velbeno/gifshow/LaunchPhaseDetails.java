/*
 * Gson holder for one launch report. It records whether and why the launch ended, whether it was
 * cold, and four phases and three waits, each as a LaunchPhaseResult.
 */
package com.velbeno.gifshow;

import com.google.gson.annotations.SerializedName;

/**
 * The phases of one launch, sent as JSON in the launch event's extra stat info.
 */
final class LaunchPhaseDetails {
    @SerializedName("finishNormally")
    boolean finishNormally;
    @SerializedName("finishReason")
    String finishReason;
    @SerializedName("coldLaunch")
    boolean coldLaunch;
    @SerializedName("framework")
    LaunchPhaseResult framework;
    @SerializedName("firstActivity")
    LaunchPhaseResult firstActivity;
    @SerializedName("fetchFeed")
    LaunchPhaseResult fetchFeed;
    @SerializedName("fetchCover")
    LaunchPhaseResult fetchCover;
    /**
     * Each SerializedName key equals its field name, so renaming a field in Java leaves the JSON
     * key unchanged.
     */
    @SerializedName("waitFirstActivityCost")
    LaunchPhaseResult waitFirstActivityCost;
    @SerializedName("waitFetchFeedCost")
    LaunchPhaseResult waitFetchFeedCost;
    @SerializedName("waitFetchCoverCost")
    LaunchPhaseResult waitFetchCoverCost;
}

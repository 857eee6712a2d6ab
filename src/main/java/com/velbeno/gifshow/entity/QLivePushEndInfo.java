package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What a streamer's live ended with: how long it ran, who watched and liked, what was given.
 * Counts come as display text.
 */
public class QLivePushEndInfo implements Serializable {
    private static final long serialVersionUID = 8857604216313512950L;

    @SerializedName("liveDuration")
    public long mLiveDuration;

    @SerializedName("watchingUserCount")
    public String mWatchingUserCount;

    @SerializedName("likeUserCount")
    public String mLikeUserCount;

    @SerializedName("receivedGiftCount")
    public String mReceivedGiftCount;

    @SerializedName("receivedYellowDiamond")
    public String mReceivedYellowDiamond;

    @SerializedName("redPackSentDou")
    public String mRedPackSentDou;

    @SerializedName("receivedKshell")
    public long mReceivedKshell;

    @SerializedName("playbackToken")
    public String mPlaybackToken;
}

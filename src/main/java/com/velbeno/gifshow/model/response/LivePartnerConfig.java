/*
 * Carries the streamer app's config as plain json-bound fields with no logic: a status string, int
 * hour counts and intervals, two long QoS log intervals, and boolean switches whose names begin
 * with disable or enable.
 */
package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The streamer app's config: streaming status, features turned off or on, log intervals and limits.
 */
public class LivePartnerConfig implements Serializable {
    private static final long serialVersionUID = 4842269843751305948L;

    /**
     * Kept as the raw string from the json; no value is checked here.
     */
    @SerializedName("status")
    public String mStatus;

    @SerializedName("blockPushHours")
    public int mBlockPushHours;

    @SerializedName("remindHours")
    public int mRemindHours;

    /**
     * The ints and longs here read 0 when their keys are missing, so a caller gets zero hours and
     * intervals rather than an error.
     */
    @SerializedName("videoKeyFrameIntervalMs")
    public int mVideoKeyFrameIntervalMs;

    @SerializedName("ktpFlowMode")
    public int mKtpFlowMode;

    @SerializedName("liveAuthorRTQosInterval")
    public long mLiveAuthorRTQosInterval;

    @SerializedName("liveGuestRTQosInterval")
    public long mLiveGuestRTQosInterval;

    /**
     * Like every boolean here, this reads false when its key is missing from the json.
     */
    @SerializedName("disableLivePushFeature")
    public boolean mDisableLivePushFeature;

    @SerializedName("disableLiveShop")
    public boolean mDisableLiveShop;

    @SerializedName("disableNewWishList")
    public boolean mDisableNewWishList;

    @SerializedName("disableScreenCast")
    public boolean mDisableScreenCast;

    @SerializedName("disableStartBet")
    public boolean mDisableStartBet;

    @SerializedName("disableStartGuess")
    public boolean mDisableStartGuess;

    @SerializedName("disableUseAuditedCover")
    public boolean mDisableUseAuditedCover;

    @SerializedName("enableFrameRateDynAdapt")
    public boolean mEnableFrameRateDynAdapt;

    @SerializedName("enableLiveAuthorRTQosLog")
    public boolean mEnableLiveAuthorRTQosLog;

    @SerializedName("enableLiveGuestRTQosLog")
    public boolean mEnableLiveGuestRTQosLog;

    @SerializedName("enableLiveMatePushSuper")
    public boolean mEnableLiveMatePushSuper;

    @SerializedName("enableRealtimeQosLog")
    public boolean mEnableRealtimeQosLog;

    @SerializedName("enableStartPushCourse")
    public boolean mEnableStartPushCourse;

    @SerializedName("enableStartWish")
    public boolean mEnableStartWish;

    /**
     * A new json key needs its own field with a SerializedName to be read, because the m prefix
     * keeps the field names from matching the json keys.
     */
    @SerializedName("feedBackShowBadge")
    public boolean mFeedBackShowBadge;
}

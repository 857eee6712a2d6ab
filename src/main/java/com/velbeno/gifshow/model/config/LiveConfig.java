/*
 * Each field is a plain Gson-mapped value with no logic of its own. A key the json lacks leaves
 * its field at false or 0, so an absent disable flag reads as not disabled and an absent enable
 * flag as not enabled.
 */
package com.velbeno.gifshow.model.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The live room switches of the startup config: features turned off or on, and collection intervals.
 */
public class LiveConfig implements Serializable {
    /**
     * Kept fixed so data serialized before a field is added or removed still reads back.
     */
    private static final long serialVersionUID = 6811947651506675056L;

    @SerializedName("defaultTuhaoOfflineConfig")
    public boolean mDefaultTuhaoOfflineConfig;

    @SerializedName("disableAutoPauseDelayed")
    public boolean mDisableAutoPauseDelayed;

    @SerializedName("disableBindPhoneBeforeAnswerQuiz")
    public boolean mDisableBindPhoneBeforeAnswerQuiz;

    @SerializedName("disableLastAuditedCover")
    public boolean mDisableLastAuditedCover;

    @SerializedName("disableLastAuditedCoverTips")
    public boolean mDisableLastAuditedCoverTips;

    @SerializedName("disableLiveEndGetRecommend")
    public boolean mDisableLiveEndGetRecommend;

    @SerializedName("disableLiveKtv")
    public boolean mDisableLiveKtv;

    @SerializedName("disableLiveRiddle")
    public boolean mDisableLiveRiddle;

    @SerializedName("disableLiveTreasureBox")
    public boolean mDisableLiveTreasureBox;

    @SerializedName("disableShowGuessRecord")
    public boolean mDisableShowGuessRecord;

    @SerializedName("disableShowInvitationEntrance")
    public boolean mDisableShowInvitationEntrance;

    /**
     * The json key lacks the word Live that the field name has; search by the annotation, not the
     * field.
     */
    @SerializedName("disableShowPk")
    public boolean mDisableShowLivePk;

    @SerializedName("disableShowQuizRecord")
    public boolean mDisableShowQuizRecord;

    @SerializedName("disableShowRedPackDouCount")
    public boolean mDisableShowRedPackDouCount;

    @SerializedName("disableStartKShellGuess")
    public boolean mDisableStartKShellGuess;

    @SerializedName("disableStartPk")
    public boolean mDisableStartPk;

    @SerializedName("disableStartQuiz")
    public boolean mDisableStartQuiz;

    @SerializedName("enableCameraVerticalFlip")
    public boolean mEnableCameraVerticalFlip;

    @SerializedName("enableClickHeadOnQuizAwardList")
    public boolean mEnableClickHeadOnQuizAwardList;

    /**
     * These keys, like the collect interval below, are snake_case unlike the rest; the annotation
     * must match the server's spelling exactly.
     */
    @SerializedName("enable_live_game_adaptive_qos_collect")
    public boolean mEnableLiveGameAdaptiveQosCollect;

    @SerializedName("enable_live_game_adaptive_qos_plus_collect")
    public boolean mEnableLiveGameAdaptiveQosPlusCollect;

    @SerializedName("enableTuhaoOfflineConfigurable")
    public boolean mEnableTuhaoOfflineConfigurable;

    @SerializedName("supportAryaHeadphoneMonitor")
    public boolean mSupportAryaHeadphoneMonitor;

    @SerializedName("useAryaSdk")
    public boolean mUseAryaSdk;

    @SerializedName("live_game_adaptive_qos_collect_interval")
    public long mLiveGameAdaptiveQosCollectInterval;

    /**
     * The key gives this duration in milliseconds.
     */
    @SerializedName("xysdkHoldDurationMs")
    public long mXysdkHoldDurationMs;
}

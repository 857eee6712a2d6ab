/*
 * Holds the common startup settings the server sends as one JSON object, with one public field per
 * key named in its @SerializedName annotation. @UseStag has the Stag library generate a Gson type
 * adapter for the class, so the fields are filled by generated code rather than by reflection. A
 * field with an initializer keeps that value when its key is absent, as long as the object is
 * built through its constructor. A field without one falls back to Java's zero values: false, 0 or
 * null. The class has no methods and no checks, so callers read the fields directly and must
 * handle null for every string, list and object field.
 */
package com.velbeno.gifshow.model.config;

import com.google.gson.annotations.SerializedName;
import com.vimeo.stag.UseStag;
import com.velbeno.gifshow.model.response.LivePartnerConfig;
import com.velbeno.gifshow.retrofit.degrade.DegradeConfig;
import com.smile.gifshow.AppPreferences;
import com.velbeno.httpdns.ResolveConfig;

import java.io.Serializable;
import java.util.List;

@UseStag
public class StartupCommonPojo implements Serializable {
    /**
     * Java serialization compares this value when reading an object back, so changing it makes
     * earlier serialized copies fail with an InvalidClassException.
     */
    private static final long serialVersionUID = -3467331090557395647L;

    @SerializedName("forceBindTips")
    public String mForceBindTips;

    @SerializedName("disableWebHttps")
    public boolean mDisableWebHttps;

    @SerializedName("notRecommendToQQFriendsOption")
    public boolean mNotRecommendToQQFriendsOption;

    @SerializedName("qqConnectAuthScope")
    public List<String> mQQScope;

    @SerializedName("liveStream")
    public String mLiveStream;

    @SerializedName("disableForeignAppLoginEntrance")
    public boolean mDisableForeignAppLogin;

    @SerializedName("enableReportTriggerPushEvent")
    public boolean mEnableClientTriggerPush;

    @SerializedName("enableForeignAppRegEntrance")
    public boolean mEnableForeignAppReg;

    @SerializedName("frequentSearchWordDef")
    public FrequentSearchWord mFrequentSearchWord;

    @SerializedName("merchantShearPlatePasswordRegex")
    public String mTaoPassRegex;

    @SerializedName("enableLiveChat")
    public boolean mEnableLiveChat = false;

    @SerializedName("disableCoverShowLog")
    public boolean mDisableCoverShowLog;

    @SerializedName("diagnosis_client_log_level")
    public DiagnosisClientLogLevel mDiagnosisClientLogLevel;

    @SerializedName("enableGiftKeyframeAnimation")
    public boolean mEnableGiftKeyframeAnimation;

    @SerializedName("enableSyncSession")
    public boolean mSyncSessionEnable;

    @SerializedName("notRecommendToContactsOption")
    public boolean mNotRecommendToContactsOption;

    @SerializedName("disableEmojiCompat")
    public boolean mDisableEmojiCompat;

    @SerializedName("qqShareType")
    public int mQQShareType;

    @SerializedName("h265_play_on")
    public boolean mIsH265PlayEnabled;

    @SerializedName("qqZoneShareType")
    public int mQQZoneShareType;

    @SerializedName("enableRealtimeQosLog")
    public boolean mEnableRealtimeQosLog = false;

    @SerializedName("accountProtectVisible")
    public boolean mAccountProtectVisible = true;

    @SerializedName("accountProtectShowBadge")
    public boolean mAccountProtectShowBadge;

    @SerializedName("live_play_traffic_report_interval_ms")
    public long mLivePlayTrafficReportIntervalMs = 60000;

    @SerializedName("qqFriendsUrl")
    public String mQQFriendsUrl;

    @SerializedName("liveConfig")
    public LiveConfig mLiveConfig;

    @SerializedName("courseLiveConfig")
    public LiveCourseConfig mLiveCourseConfig;

    @SerializedName("liveMateConfig")
    public LivePartnerConfig mLivePushConfig;

    @SerializedName("feed_thumbnail_sample_duration_ms")
    public long mFeedThumbnailSampleDurationMs;

    @SerializedName("liveStreamLongPressCopyEnabled")
    public boolean mLiveStreamEnableLongPressCopy;

    @SerializedName("wechatShareType")
    public int mWechatShareType;

    @SerializedName("mediaPlayerConfig")
    public String mMediaPlayerConfig;

    @SerializedName("wechatTimelineShareType")
    public int mWechatTimelineShareType;

    @SerializedName("showOneYuanFirstChargeBadge")
    public boolean mShowRechargeFirstTimeDot;

    @SerializedName("live_play_opengl_on")
    public boolean mLivePlayOpenglOn = true;

    @SerializedName("getui_push_on")
    public boolean mIsGetuiPushOn = true;

    @SerializedName("xiaomi_push_on")
    public boolean mIsXiaomiPushOn = true;

    @SerializedName("huawei_push_on")
    public boolean mIsHuaweiPushOn = true;

    @SerializedName("api_success_log_ratio")
    public float mApiSuccessLogRatio = 0.01f;

    @SerializedName("httpDnsLogRatio")
    public float mHttpDnsLogRatio = 0.01f;

    @SerializedName("syncNtpSuccessLogRatio")
    public float mSyncNtpSuccessLogRatio = 0.01f;

    @SerializedName("clientProtoLogOff")
    public boolean mClientProtoLogOff = false;

    @SerializedName("im")
    public IMConfigInfo mImConfigInfo;

    @SerializedName("enableLiveGuestRTQosLog")
    public boolean mEnableLiveGuestRTQosLog;

    @SerializedName("enableDebugLogOfEvent")
    public boolean mEnableDebugLogOfEvent = true;

    @SerializedName("liveWatermarkOn")
    public boolean mLiveWatermarkOn = true;

    @SerializedName("remindNewFriendsJoined")
    public boolean mRemindNewFriendsJoined;

    @SerializedName("remindNewFriendsCount")
    public int mRemindNewFriendsCount;

    @SerializedName("displayMyWallet")
    public boolean mDisplayMyWallet;

    @SerializedName("displayGiftAvatar")
    public boolean mDisplayGiftAvatar;

    @SerializedName("oppoPushOn")
    public boolean mOppoPushOn = true;

    @SerializedName("oppoPushInit")
    public boolean mOppoPushInit;

    @SerializedName("imageDownloadStatisticRatio")
    public float mImageStatisticRatio = 0.01f;

    @SerializedName("disableNewRegister")
    public boolean mNewRegister;

    @SerializedName("liveCommentMaxLength")
    public int mLiveCommentMaxLength = 100;

    @SerializedName("blockPushSdkInvokeApp")
    public boolean mBlockPushSdkInvokeApp = true;

    @SerializedName("disableQQFriendShow")
    public Boolean mDisableQQFriendShow;

    @SerializedName("disableLiveWatchingUserOfflineDisplayForAuthor")
    public boolean mDisableLiveWatchingUserOfflineDisplayForAuthor = false;

    @SerializedName("enableLiveWatchingUserOfflineDisplayForAudience")
    public boolean mEnableLiveWatchingUserOfflineDisplayForAudience = false;

    @SerializedName("appRefreshFeedListInSecond")
    public int mAppRefreshFeedListInSecond;

    @SerializedName("renwokanPromoteVideoToast")
    public RenWoKanPromptInfo mRenwokanPromoteVideoToast;

    @SerializedName("showKcardPromoteBadge")
    public boolean mShowKcardBookBadge = false;

    @SerializedName("showRenwokanPromoteBadge")
    public boolean mShowRenwokanBookBadge = false;
    
    @SerializedName("kcardPromote")
    public KcardBookInfo mKcardBookInfo;

    @SerializedName("renwokanPromote")
    public KcardBookInfo mRenwokanBookInfo;

    @SerializedName("showBindThirdPlatformBadge")
    public boolean mShowBindThirdPlatformBadge;

    @SerializedName("kcardOn")
    public boolean mKcardOn = true;
    @SerializedName("giftComboExpireMs")
    public long mGiftComboExpireMs = 3000;
    @SerializedName("disableGiftComboCountDown")
    public boolean mDisableGiftComboCountDown;
    @SerializedName("kpgDecoderType")
    public int mKpgDecoderType = 2;
    @SerializedName("fallbackable2CdnConfig")
    public DegradeConfig mDegradeConfig;
    @SerializedName("enableOpenedAppStat")
    public boolean mEnableOpenedAppStat = false;
    @SerializedName("foldupCommentThreshold")
    public int mFoldupCommentThreshold = -1;
    @SerializedName("registerAlertCount")
    public int mRegisterAlertCount = 1;
    @SerializedName("enableHybridLog")
    public boolean mIsHybridLogEnabled;
    @SerializedName("socket_speed_test_on")
    public boolean mSocketSpeedTestOn;
    @SerializedName("redPackDomain")
    public String mRedPackDomain = "redpack.example";
    @SerializedName("enableFeedAllReplace")
    public boolean mEnableFeedAllReplace;
    @SerializedName("enableCommentShowUpload")
    public boolean mEnableCommentShowUpload;
    @SerializedName("activityInfoList")
    public List<ActivityInfo> mActivityInfoList;
    @SerializedName("enablePhotoDetailDrag")
    public boolean mEnablePhotoDetailDrag = true;
    @SerializedName("enableHybrid")
    public boolean mEnableHybrid;
    @SerializedName("enableSystemPushDialogPeriod")
    public int mEnableSystemPushDialogPeriod = 7;
    @SerializedName("smallAppConfig")
    public SmallAppConfig mSmallAppConfig;
    @SerializedName("enableRelationAlias")
    public boolean mEnableRelationAlias;
    @SerializedName("relationAliasModifyTime")
    public long mRelationAliasModifyTime;
    @SerializedName("enablePrivacyNewsSetting")
    public boolean mEnablePrivacyNewsSetting;
    @SerializedName("promptFollowByWatchingLiveText")
    public String mWatchingLiveText;
    @SerializedName("promptFollowByWatchingLiveDuration")
    public long mWatchingLiveTime;
    @SerializedName("liveGuestRTQosInterval")
    public long mLiveGuestRTQosInterval = 10000;

    @SerializedName("friendSources")
    public List<FriendSource> mFriendSources;

    @SerializedName("followMoreLiveMaxRetryTimes")
    public int mFollowLiveMaxCheckNoMorePage = 3;

    @SerializedName("enableCollectLocalMusic")
    public boolean mEnableCollectLocalMusic = false;

    @SerializedName("searchSuggestInterval")
    public long mSearchSuggestInterval = 500;

    @SerializedName("skipSlidePlayLiveInterval")
    public long mSkipSlidePlayLiveInterval = 180000;

    @SerializedName("slidePreloadSize")
    public long mSlidePrefetchSize = 800 * 1024;

    @SerializedName("slideTriggerPreloadSize")
    public long mSlideTriggerPrefetchSize = 800 * 1024;

    @SerializedName("enableProtector")
    public boolean mEnableProtector = true;

    @SerializedName("protectorRatio")
    public float mProtectorRatio = 0.001f;

    @SerializedName("apiRetryTimes")
    public int mApiRetryTimes = 0;

    @SerializedName("commentCarouselFirstRollDuration")
    public long mCommentCarouselFirstRollDuration = 6000;

    @SerializedName("commentCarouselNormalRollDuration")
    public long mCommentCarouselNormalRollDuration = 3500;

    @SerializedName("rebindAppealOn")
    public boolean mRebindApplealOn;

    @SerializedName("disableAccountAppeal")
    public boolean mDisableAccountAppeal;

    @SerializedName("disableAutoUploadUserLog")
    public boolean mDisableAutoUploadUserLog;

    @SerializedName("haveNewExperiment")
    public boolean mHaveNewExperiment;

    @SerializedName("resolveConfig")
    public ResolveConfig mResolveConfig;

    @SerializedName("enableStandardSSL")
    public boolean mEnableStandardSSL = true;

    @SerializedName("monitorSwitchRatio")
    public float mMonitorSwitchRatio = 0.5f;

    @SerializedName("gameReviewContentMinLength")
    public int mGameReviewContentMinLength = 5;

    @SerializedName("gameReviewContentMaxLength")
    public int mGameReviewContentMaxLength = 500;

    @SerializedName("disableNewMessagePrivacy")
    public boolean mNewMessagePrivacyDisable;

    @SerializedName("disableSharePhotoToMessage")
    public boolean mMessageShareDisable;

    @SerializedName("disableImMessage")
    public boolean mIMMessageDisable;

    @SerializedName("disclaimerToast")
    public String mDisclaimerToast;

    @SerializedName("disableSameFrameFeature")
    public boolean mDisableSameFrameFeature;

    @SerializedName("qqWesecureUrl")
    public String mQqWesecureUrl;

    @SerializedName("china")
    public boolean mInChina = AppPreferences.isInChina();
}

package com.velbeno.gifshow.model.config;

import com.google.gson.b.a;
import com.google.gson.r;
import com.google.gson.stream.JsonToken;
import com.velbeno.gifshow.model.response.LivePartnerConfig;
import com.velbeno.gifshow.retrofit.degrade.DegradeConfig;
import com.velbeno.httpdns.ResolveConfig;

import java.io.IOException;
import java.util.List;

/**
 * Maps StartupCommonPojo to and from one JSON object. The JSON key strings here are the wire
 * contract, not the field names: several keys differ from their field, so a field can be renamed
 * freely, but changing a key string cuts off data written under the old key. Every key that is
 * read is also written under the same string. A new field needs both a case in the read switch and
 * a pair of lines in the write method, or its value is lost on a write-then-read round trip.
 */
public final class StartupCommonPojoTypeAdapter extends r {
	/**
	 * Token for the one type this adapter handles.
	 */
	public static final a<StartupCommonPojo> TYPE_TOKEN = a.a(StartupCommonPojo.class);
	private final com.google.gson.e gson;
	private final r<List<String>> stringListAdapter;
	private final r<FriendSource> friendSourceAdapter;
	private final r<List<FriendSource>> friendSourceListAdapter;
	private final r<ResolveConfig> resolveConfigAdapter;
	private final r<DiagnosisClientLogLevel> diagnosisClientLogLevelAdapter;
	private final r<KcardBookInfo> kcardBookInfoAdapter;
	private final r<RenWoKanPromptInfo> renWoKanPromptInfoAdapter;
	private final r<FrequentSearchWord> frequentSearchWordAdapter;
	private final r<DegradeConfig> degradeConfigAdapter;
	private final r<LiveConfig> liveConfigAdapter;
	private final r<LivePartnerConfig> livePartnerConfigAdapter;
	private final r<LiveCourseConfig> liveCourseConfigAdapter;
	private final r<SmallAppConfig> smallAppConfigAdapter;
	private final r<IMConfigInfo> imConfigInfoAdapter;
	private final r<ActivityInfo> activityInfoAdapter;
	private final r<List<ActivityInfo>> activityInfoListAdapter;

	/**
	 * Returns Object because the class extends the raw adapter type, so callers must cast the
	 * result to StartupCommonPojo. The result is null both for a JSON null and for any other token
	 * that is not an object.
	 */
	@Override
	public final Object a(final com.google.gson.stream.a reader) throws IOException {
		JsonToken peeked = reader.f();
		// A JSON null yields a null pojo, not an empty one.
		if (JsonToken.NULL == peeked) {
			reader.k();
			return null;
		}
		// Stays null unless the input opens an object, so a top-level number, string or array also
		// comes back as null rather than throwing here.
		StartupCommonPojo res = null;
		if (JsonToken.BEGIN_OBJECT == peeked) {
			reader.c();
			// Starts from a fresh instance, so any key missing from the input leaves that field as
			// the no-argument constructor set it. An empty object therefore gives a pojo made only
			// of those defaults.
			res = new StartupCommonPojo();
			// One key and its value per pass, in whatever order the input uses; nothing here
			// depends on key order.
			while (reader.e()) {
				String name = reader.h();
				// Matching is exact and case-sensitive, and snake_case and camelCase keys are
				// mixed on purpose, so each case string must be copied exactly. If a key appears
				// twice, each occurrence assigns again: with two "apiRetryTimes" entries, the
				// second value is the one that remains.
				switch (name) {
					case "liveStreamLongPressCopyEnabled":
						// The primitive fields pass their current value in along with the reader,
						// so the constructor default is on hand at the point of reading.
						res.mLiveStreamEnableLongPressCopy = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mLiveStreamEnableLongPressCopy);
						break;
					case "china":
						res.mInChina = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mInChina);
						break;
					case "api_success_log_ratio":
						res.mApiSuccessLogRatio = com.vimeo.stag.KnownTypeAdapters.PrimitiveFloatTypeAdapter.read(reader, res.mApiSuccessLogRatio);
						break;
					case "httpDnsLogRatio":
						res.mHttpDnsLogRatio = com.vimeo.stag.KnownTypeAdapters.PrimitiveFloatTypeAdapter.read(reader, res.mHttpDnsLogRatio);
						break;
					case "syncNtpSuccessLogRatio":
						res.mSyncNtpSuccessLogRatio = com.vimeo.stag.KnownTypeAdapters.PrimitiveFloatTypeAdapter.read(reader, res.mSyncNtpSuccessLogRatio);
						break;
					case "feed_thumbnail_sample_duration_ms":
						res.mFeedThumbnailSampleDurationMs = com.vimeo.stag.KnownTypeAdapters.PrimitiveLongTypeAdapter.read(reader, res.mFeedThumbnailSampleDurationMs);
						break;
					case "socket_speed_test_on":
						res.mSocketSpeedTestOn = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mSocketSpeedTestOn);
						break;
					case "liveGuestRTQosInterval":
						res.mLiveGuestRTQosInterval = com.vimeo.stag.KnownTypeAdapters.PrimitiveLongTypeAdapter.read(reader, res.mLiveGuestRTQosInterval);
						break;
					case "enableLiveGuestRTQosLog":
						res.mEnableLiveGuestRTQosLog = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mEnableLiveGuestRTQosLog);
						break;
					case "live_play_traffic_report_interval_ms":
						res.mLivePlayTrafficReportIntervalMs = com.vimeo.stag.KnownTypeAdapters.PrimitiveLongTypeAdapter.read(reader, res.mLivePlayTrafficReportIntervalMs);
						break;
					case "qqFriendsUrl":
						// All plain string fields go through this one shared string adapter, with
						// no null check on read.
						res.mQQFriendsUrl = com.google.gson.internal.bind.TypeAdapters.STRING.read(reader);
						break;
					case "qqConnectAuthScope":
						// Read through the list adapter built in the constructor over the same
						// string adapter.
						res.mQQScope = stringListAdapter.a(reader);
						break;
					case "displayMyWallet":
						res.mDisplayMyWallet = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mDisplayMyWallet);
						break;
					case "accountProtectVisible":
						res.mAccountProtectVisible = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mAccountProtectVisible);
						break;
					case "forceBindTips":
						res.mForceBindTips = com.google.gson.internal.bind.TypeAdapters.STRING.read(reader);
						break;
					case "enableLiveChat":
						res.mEnableLiveChat = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mEnableLiveChat);
						break;
					case "rebindAppealOn":
						res.mRebindApplealOn = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mRebindApplealOn);
						break;
					case "enableRealtimeQosLog":
						res.mEnableRealtimeQosLog = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mEnableRealtimeQosLog);
						break;
					case "live_play_opengl_on":
						res.mLivePlayOpenglOn = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mLivePlayOpenglOn);
						break;
					case "h265_play_on":
						res.mIsH265PlayEnabled = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mIsH265PlayEnabled);
						break;
					case "getui_push_on":
						res.mIsGetuiPushOn = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mIsGetuiPushOn);
						break;
					case "xiaomi_push_on":
						res.mIsXiaomiPushOn = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mIsXiaomiPushOn);
						break;
					case "huawei_push_on":
						res.mIsHuaweiPushOn = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mIsHuaweiPushOn);
						break;
					case "oppoPushOn":
						res.mOppoPushOn = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mOppoPushOn);
						break;
					case "oppoPushInit":
						res.mOppoPushInit = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mOppoPushInit);
						break;
					case "friendSources":
						res.mFriendSources = friendSourceListAdapter.a(reader);
						break;
					case "clientProtoLogOff":
						res.mClientProtoLogOff = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mClientProtoLogOff);
						break;
					case "enableDebugLogOfEvent":
						res.mEnableDebugLogOfEvent = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mEnableDebugLogOfEvent);
						break;
					case "liveStream":
						res.mLiveStream = com.google.gson.internal.bind.TypeAdapters.STRING.read(reader);
						break;
					case "accountProtectShowBadge":
						res.mAccountProtectShowBadge = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mAccountProtectShowBadge);
						break;
					case "liveWatermarkOn":
						res.mLiveWatermarkOn = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mLiveWatermarkOn);
						break;
					case "resolveConfig":
						res.mResolveConfig = resolveConfigAdapter.a(reader);
						break;
					case "enableCommentShowUpload":
						res.mEnableCommentShowUpload = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mEnableCommentShowUpload);
						break;
					case "disableWebHttps":
						res.mDisableWebHttps = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mDisableWebHttps);
						break;
					case "mediaPlayerConfig":
						res.mMediaPlayerConfig = com.google.gson.internal.bind.TypeAdapters.STRING.read(reader);
						break;
					case "diagnosis_client_log_level": {
						res.mDiagnosisClientLogLevel = diagnosisClientLogLevelAdapter.a(reader);
						break;
					}
					case "imageDownloadStatisticRatio":
						res.mImageStatisticRatio = com.vimeo.stag.KnownTypeAdapters.PrimitiveFloatTypeAdapter.read(reader, res.mImageStatisticRatio);
						break;
					case "promptFollowByWatchingLiveDuration":
						res.mWatchingLiveTime = com.vimeo.stag.KnownTypeAdapters.PrimitiveLongTypeAdapter.read(reader, res.mWatchingLiveTime);
						break;
					case "promptFollowByWatchingLiveText":
						res.mWatchingLiveText = com.google.gson.internal.bind.TypeAdapters.STRING.read(reader);
						break;
					case "liveCommentMaxLength":
						res.mLiveCommentMaxLength = com.vimeo.stag.KnownTypeAdapters.PrimitiveIntTypeAdapter.read(reader, res.mLiveCommentMaxLength);
						break;
					case "blockPushSdkInvokeApp":
						res.mBlockPushSdkInvokeApp = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mBlockPushSdkInvokeApp);
						break;
					case "disclaimerToast":
						res.mDisclaimerToast = com.google.gson.internal.bind.TypeAdapters.STRING.read(reader);
						break;
					case "disableLiveWatchingUserOfflineDisplayForAuthor":
						res.mDisableLiveWatchingUserOfflineDisplayForAuthor = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mDisableLiveWatchingUserOfflineDisplayForAuthor);
						break;
					case "enableLiveWatchingUserOfflineDisplayForAudience":
						res.mEnableLiveWatchingUserOfflineDisplayForAudience = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mEnableLiveWatchingUserOfflineDisplayForAudience);
						break;
					case "notRecommendToContactsOption":
						res.mNotRecommendToContactsOption = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mNotRecommendToContactsOption);
						break;
					case "notRecommendToQQFriendsOption":
						res.mNotRecommendToQQFriendsOption = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mNotRecommendToQQFriendsOption);
						break;
					case "showKcardPromoteBadge":
						res.mShowKcardBookBadge = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mShowKcardBookBadge);
						break;
					case "kcardPromote": {
						res.mKcardBookInfo = kcardBookInfoAdapter.a(reader);
						break;
					}
					case "showRenwokanPromoteBadge":
						res.mShowRenwokanBookBadge = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mShowRenwokanBookBadge);
						break;
					case "renwokanPromoteVideoToast": {
						res.mRenwokanPromoteVideoToast = renWoKanPromptInfoAdapter.a(reader);
						break;
					}
					case "renwokanPromote": {
						// Reuses the adapter from "kcardPromote". Both keys are parsed into the
						// KcardBookInfo shape, so changing that type affects both fields.
						res.mRenwokanBookInfo = kcardBookInfoAdapter.a(reader);
						break;
					}
					case "kcardOn":
						res.mKcardOn = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mKcardOn);
						break;
					case "disableGiftComboCountDown":
						res.mDisableGiftComboCountDown = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mDisableGiftComboCountDown);
						break;
					case "giftComboExpireMs":
						res.mGiftComboExpireMs = com.vimeo.stag.KnownTypeAdapters.PrimitiveLongTypeAdapter.read(reader, res.mGiftComboExpireMs);
						break;
					case "displayGiftAvatar":
						res.mDisplayGiftAvatar = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mDisplayGiftAvatar);
						break;
					case "disableSharePhotoToMessage":
						// Key and field name are phrased differently. The value is stored as read,
						// so true under this key is true in mMessageShareDisable.
						res.mMessageShareDisable = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mMessageShareDisable);
						break;
					case "disableImMessage":
						res.mIMMessageDisable = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mIMMessageDisable);
						break;
					case "enableSyncSession":
						res.mSyncSessionEnable = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mSyncSessionEnable);
						break;
					case "disableNewMessagePrivacy":
						res.mNewMessagePrivacyDisable = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mNewMessagePrivacyDisable);
						break;
					case "kpgDecoderType":
						res.mKpgDecoderType = com.vimeo.stag.KnownTypeAdapters.PrimitiveIntTypeAdapter.read(reader, res.mKpgDecoderType);
						break;
					case "enableOpenedAppStat":
						res.mEnableOpenedAppStat = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mEnableOpenedAppStat);
						break;
					case "haveNewExperiment":
						res.mHaveNewExperiment = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mHaveNewExperiment);
						break;
					case "foldupCommentThreshold":
						res.mFoldupCommentThreshold = com.vimeo.stag.KnownTypeAdapters.PrimitiveIntTypeAdapter.read(reader, res.mFoldupCommentThreshold);
						break;
					case "disableNewRegister":
						// The key says "disable" but the field is mNewRegister. The value is
						// stored with no inversion, so mNewRegister holds the disable flag as
						// sent.
						res.mNewRegister = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mNewRegister);
						break;
					case "registerAlertCount":
						res.mRegisterAlertCount = com.vimeo.stag.KnownTypeAdapters.PrimitiveIntTypeAdapter.read(reader, res.mRegisterAlertCount);
						break;
					case "enableHybridLog":
						res.mIsHybridLogEnabled = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mIsHybridLogEnabled);
						break;
					case "redPackDomain":
						res.mRedPackDomain = com.google.gson.internal.bind.TypeAdapters.STRING.read(reader);
						break;
					case "appRefreshFeedListInSecond":
						res.mAppRefreshFeedListInSecond = com.vimeo.stag.KnownTypeAdapters.PrimitiveIntTypeAdapter.read(reader, res.mAppRefreshFeedListInSecond);
						break;
					case "enablePhotoDetailDrag":
						res.mEnablePhotoDetailDrag = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mEnablePhotoDetailDrag);
						break;
					case "disableCoverShowLog":
						res.mDisableCoverShowLog = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mDisableCoverShowLog);
						break;
					case "frequentSearchWordDef":
						res.mFrequentSearchWord = frequentSearchWordAdapter.a(reader);
						break;
					case "enableSystemPushDialogPeriod":
						res.mEnableSystemPushDialogPeriod = com.vimeo.stag.KnownTypeAdapters.PrimitiveIntTypeAdapter.read(reader, res.mEnableSystemPushDialogPeriod);
						break;
					case "qqWesecureUrl":
						res.mQqWesecureUrl = com.google.gson.internal.bind.TypeAdapters.STRING.read(reader);
						break;
					case "disableForeignAppLoginEntrance":
						res.mDisableForeignAppLogin = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mDisableForeignAppLogin);
						break;
					case "enableForeignAppRegEntrance":
						res.mEnableForeignAppReg = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mEnableForeignAppReg);
						break;
					case "searchSuggestInterval":
						res.mSearchSuggestInterval = com.vimeo.stag.KnownTypeAdapters.PrimitiveLongTypeAdapter.read(reader, res.mSearchSuggestInterval);
						break;
					case "fallbackable2CdnConfig":
						// Key and field differ: "fallbackable2CdnConfig" fills mDegradeConfig.
						res.mDegradeConfig = degradeConfigAdapter.a(reader);
						break;
					case "remindNewFriendsJoined":
						res.mRemindNewFriendsJoined = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mRemindNewFriendsJoined);
						break;
					case "remindNewFriendsCount":
						res.mRemindNewFriendsCount = com.vimeo.stag.KnownTypeAdapters.PrimitiveIntTypeAdapter.read(reader, res.mRemindNewFriendsCount);
						break;
					case "disableQQFriendShow":
						// Unlike the other flags, this one goes through a different library
						// adapter, and the write method null-checks it. The field is therefore a
						// reference that can stay null, not a primitive with a default.
						res.mDisableQQFriendShow = com.google.gson.internal.bind.TypeAdapters.BOOLEAN.read(reader);
						break;
					case "disableAccountAppeal":
						res.mDisableAccountAppeal = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mDisableAccountAppeal);
						break;
					case "enableGiftKeyframeAnimation":
						res.mEnableGiftKeyframeAnimation = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mEnableGiftKeyframeAnimation);
						break;
					case "liveConfig": {
						res.mLiveConfig = liveConfigAdapter.a(reader);
						break;
					}
					case "liveMateConfig": {
						// The key "liveMateConfig" fills mLivePushConfig, typed as
						// LivePartnerConfig. All three names differ, so search by the key when
						// tracing this value.
						res.mLivePushConfig = livePartnerConfigAdapter.a(reader);
						break;
					}
					case "courseLiveConfig": {
						res.mLiveCourseConfig = liveCourseConfigAdapter.a(reader);
						break;
					}
					case "relationAliasModifyTime":
						res.mRelationAliasModifyTime = com.vimeo.stag.KnownTypeAdapters.PrimitiveLongTypeAdapter.read(reader, res.mRelationAliasModifyTime);
						break;
					case "enableRelationAlias":
						res.mEnableRelationAlias = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mEnableRelationAlias);
						break;
					case "disableEmojiCompat":
						res.mDisableEmojiCompat = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mDisableEmojiCompat);
						break;
					case "enableHybrid":
						res.mEnableHybrid = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mEnableHybrid);
						break;
					case "enableCollectLocalMusic":
						res.mEnableCollectLocalMusic = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mEnableCollectLocalMusic);
						break;
					case "enablePrivacyNewsSetting":
						res.mEnablePrivacyNewsSetting = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mEnablePrivacyNewsSetting);
						break;
					case "slidePreloadSize":
						// The keys say "Preload" but the fields say "Prefetch". The same applies
						// to the next case.
						res.mSlidePrefetchSize = com.vimeo.stag.KnownTypeAdapters.PrimitiveLongTypeAdapter.read(reader, res.mSlidePrefetchSize);
						break;
					case "slideTriggerPreloadSize":
						res.mSlideTriggerPrefetchSize = com.vimeo.stag.KnownTypeAdapters.PrimitiveLongTypeAdapter.read(reader, res.mSlideTriggerPrefetchSize);
						break;
					case "skipSlidePlayLiveInterval":
						res.mSkipSlidePlayLiveInterval = com.vimeo.stag.KnownTypeAdapters.PrimitiveLongTypeAdapter.read(reader, res.mSkipSlidePlayLiveInterval);
						break;
					case "wechatShareType":
						res.mWechatShareType = com.vimeo.stag.KnownTypeAdapters.PrimitiveIntTypeAdapter.read(reader, res.mWechatShareType);
						break;
					case "wechatTimelineShareType":
						res.mWechatTimelineShareType = com.vimeo.stag.KnownTypeAdapters.PrimitiveIntTypeAdapter.read(reader, res.mWechatTimelineShareType);
						break;
					case "qqShareType":
						res.mQQShareType = com.vimeo.stag.KnownTypeAdapters.PrimitiveIntTypeAdapter.read(reader, res.mQQShareType);
						break;
					case "qqZoneShareType":
						res.mQQZoneShareType = com.vimeo.stag.KnownTypeAdapters.PrimitiveIntTypeAdapter.read(reader, res.mQQZoneShareType);
						break;
					case "enableFeedAllReplace":
						res.mEnableFeedAllReplace = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mEnableFeedAllReplace);
						break;
					case "merchantShearPlatePasswordRegex":
						// The key "merchantShearPlatePasswordRegex" fills mTaoPassRegex.
						res.mTaoPassRegex = com.google.gson.internal.bind.TypeAdapters.STRING.read(reader);
						break;
					case "smallAppConfig": {
						res.mSmallAppConfig = smallAppConfigAdapter.a(reader);
						break;
					}
					case "disableSameFrameFeature":
						res.mDisableSameFrameFeature = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mDisableSameFrameFeature);
						break;
					case "enableProtector":
						res.mEnableProtector = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mEnableProtector);
						break;
					case "protectorRatio":
						res.mProtectorRatio = com.vimeo.stag.KnownTypeAdapters.PrimitiveFloatTypeAdapter.read(reader, res.mProtectorRatio);
						break;
					case "apiRetryTimes":
						res.mApiRetryTimes = com.vimeo.stag.KnownTypeAdapters.PrimitiveIntTypeAdapter.read(reader, res.mApiRetryTimes);
						break;
					case "commentCarouselFirstRollDuration":
						res.mCommentCarouselFirstRollDuration = com.vimeo.stag.KnownTypeAdapters.PrimitiveLongTypeAdapter.read(reader, res.mCommentCarouselFirstRollDuration);
						break;
					case "commentCarouselNormalRollDuration":
						res.mCommentCarouselNormalRollDuration = com.vimeo.stag.KnownTypeAdapters.PrimitiveLongTypeAdapter.read(reader, res.mCommentCarouselNormalRollDuration);
						break;
					case "im": {
						res.mImConfigInfo = imConfigInfoAdapter.a(reader);
						break;
					}
					case "enableStandardSSL":
						res.mEnableStandardSSL = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mEnableStandardSSL);
						break;
					case "activityInfoList": {
						res.mActivityInfoList = activityInfoListAdapter.a(reader);
						break;
					}
					case "showBindThirdPlatformBadge":
						res.mShowBindThirdPlatformBadge = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mShowBindThirdPlatformBadge);
						break;
					case "enableReportTriggerPushEvent":
						// The key "enableReportTriggerPushEvent" fills mEnableClientTriggerPush.
						res.mEnableClientTriggerPush = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mEnableClientTriggerPush);
						break;
					case "followMoreLiveMaxRetryTimes":
						// The key "followMoreLiveMaxRetryTimes" fills
						// mFollowLiveMaxCheckNoMorePage.
						res.mFollowLiveMaxCheckNoMorePage = com.vimeo.stag.KnownTypeAdapters.PrimitiveIntTypeAdapter.read(reader, res.mFollowLiveMaxCheckNoMorePage);
						break;
					case "showOneYuanFirstChargeBadge":
						// The key "showOneYuanFirstChargeBadge" fills mShowRechargeFirstTimeDot.
						res.mShowRechargeFirstTimeDot = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mShowRechargeFirstTimeDot);
						break;
					case "disableAutoUploadUserLog":
						res.mDisableAutoUploadUserLog = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mDisableAutoUploadUserLog);
						break;
					case "monitorSwitchRatio":
						res.mMonitorSwitchRatio = com.vimeo.stag.KnownTypeAdapters.PrimitiveFloatTypeAdapter.read(reader, res.mMonitorSwitchRatio);
						break;
					case "gameReviewContentMinLength":
						res.mGameReviewContentMinLength = com.vimeo.stag.KnownTypeAdapters.PrimitiveIntTypeAdapter.read(reader, res.mGameReviewContentMinLength);
						break;
					case "gameReviewContentMaxLength":
						res.mGameReviewContentMaxLength = com.vimeo.stag.KnownTypeAdapters.PrimitiveIntTypeAdapter.read(reader, res.mGameReviewContentMaxLength);
						break;
					// Keys with no case land here instead of touching any field. A key dropped
					// from the switch is treated the same way, and its field keeps its default.
					default:
						reader.o();
						break;
				}
			}
			// Pairs with the call made right after the BEGIN_OBJECT check. It must run after the
			// loop and only on the object path, or the reader is left out of step for whatever
			// follows this object.
			reader.d();
		} else {
			// Non-object, non-null input takes this path, and the null in res is returned
			// unchanged.
			reader.o();
		}
		return res;
	}

	/**
	 * Writes every field under its key in one fixed order. Reading dispatches by name, so this
	 * order matters only for the shape of the output, not for reading it back.
	 */
	@Override
	public final void a(final com.google.gson.stream.b writer, final Object o) throws IOException {
		// Any non-null argument that is not a StartupCommonPojo fails with ClassCastException
		// here, before anything is written.
		StartupCommonPojo src = (StartupCommonPojo) o;
		// A null pojo takes the same branch used for null reference fields below, and no object is
		// opened.
		if (src == null) {
			writer.f();
			return;
		}
		// Primitive fields have no null branch, so they are always written, defaults included.
		writer.d();
		writer.a("liveStreamLongPressCopyEnabled");
		writer.a(src.mLiveStreamEnableLongPressCopy);
		writer.a("china");
		writer.a(src.mInChina);
		writer.a("api_success_log_ratio");
		writer.a(src.mApiSuccessLogRatio);
		writer.a("httpDnsLogRatio");
		writer.a(src.mHttpDnsLogRatio);
		writer.a("syncNtpSuccessLogRatio");
		writer.a(src.mSyncNtpSuccessLogRatio);
		writer.a("feed_thumbnail_sample_duration_ms");
		writer.a(src.mFeedThumbnailSampleDurationMs);
		writer.a("socket_speed_test_on");
		writer.a(src.mSocketSpeedTestOn);
		writer.a("liveGuestRTQosInterval");
		writer.a(src.mLiveGuestRTQosInterval);
		writer.a("enableLiveGuestRTQosLog");
		writer.a(src.mEnableLiveGuestRTQosLog);
		writer.a("live_play_traffic_report_interval_ms");
		writer.a(src.mLivePlayTrafficReportIntervalMs);
		// The key is written before the null check, so every reference field keeps its key in the
		// output whether or not it is null. Only the value differs, taking the else branch when
		// the field is null.
		writer.a("qqFriendsUrl");
		if (src.mQQFriendsUrl != null) {
			com.google.gson.internal.bind.TypeAdapters.STRING.write(writer, src.mQQFriendsUrl);
		} else {
			writer.f();
		}
		writer.a("qqConnectAuthScope");
		if (src.mQQScope != null) {
			// Uses the same list adapter as the read path, so a list written here reads back
			// through the matching case.
			stringListAdapter.a(writer, src.mQQScope);
		} else {
			writer.f();
		}
		writer.a("displayMyWallet");
		writer.a(src.mDisplayMyWallet);
		writer.a("accountProtectVisible");
		writer.a(src.mAccountProtectVisible);
		writer.a("forceBindTips");
		if (src.mForceBindTips != null) {
			com.google.gson.internal.bind.TypeAdapters.STRING.write(writer, src.mForceBindTips);
		} else {
			writer.f();
		}
		writer.a("enableLiveChat");
		writer.a(src.mEnableLiveChat);
		writer.a("rebindAppealOn");
		writer.a(src.mRebindApplealOn);
		writer.a("enableRealtimeQosLog");
		writer.a(src.mEnableRealtimeQosLog);
		writer.a("live_play_opengl_on");
		writer.a(src.mLivePlayOpenglOn);
		writer.a("h265_play_on");
		writer.a(src.mIsH265PlayEnabled);
		writer.a("getui_push_on");
		writer.a(src.mIsGetuiPushOn);
		writer.a("xiaomi_push_on");
		writer.a(src.mIsXiaomiPushOn);
		writer.a("huawei_push_on");
		writer.a(src.mIsHuaweiPushOn);
		writer.a("oppoPushOn");
		writer.a(src.mOppoPushOn);
		writer.a("oppoPushInit");
		writer.a(src.mOppoPushInit);
		writer.a("friendSources");
		if (src.mFriendSources != null) {
			friendSourceListAdapter.a(writer, src.mFriendSources);
		} else {
			writer.f();
		}
		writer.a("clientProtoLogOff");
		writer.a(src.mClientProtoLogOff);
		writer.a("enableDebugLogOfEvent");
		writer.a(src.mEnableDebugLogOfEvent);
		writer.a("liveStream");
		if (src.mLiveStream != null) {
			com.google.gson.internal.bind.TypeAdapters.STRING.write(writer, src.mLiveStream);
		} else {
			writer.f();
		}
		writer.a("accountProtectShowBadge");
		writer.a(src.mAccountProtectShowBadge);
		writer.a("liveWatermarkOn");
		writer.a(src.mLiveWatermarkOn);
		writer.a("resolveConfig");
		if (src.mResolveConfig != null) {
			resolveConfigAdapter.a(writer, src.mResolveConfig);
		} else {
			writer.f();
		}
		writer.a("enableCommentShowUpload");
		writer.a(src.mEnableCommentShowUpload);
		writer.a("disableWebHttps");
		writer.a(src.mDisableWebHttps);
		writer.a("mediaPlayerConfig");
		if (src.mMediaPlayerConfig != null) {
			com.google.gson.internal.bind.TypeAdapters.STRING.write(writer, src.mMediaPlayerConfig);
		} else {
			writer.f();
		}
		writer.a("diagnosis_client_log_level");
		if (src.mDiagnosisClientLogLevel != null) {
			diagnosisClientLogLevelAdapter.a(writer, src.mDiagnosisClientLogLevel);
		} else {
			writer.f();
		}
		writer.a("imageDownloadStatisticRatio");
		writer.a(src.mImageStatisticRatio);
		writer.a("promptFollowByWatchingLiveDuration");
		writer.a(src.mWatchingLiveTime);
		writer.a("promptFollowByWatchingLiveText");
		if (src.mWatchingLiveText != null) {
			com.google.gson.internal.bind.TypeAdapters.STRING.write(writer, src.mWatchingLiveText);
		} else {
			writer.f();
		}
		writer.a("liveCommentMaxLength");
		writer.a(src.mLiveCommentMaxLength);
		writer.a("blockPushSdkInvokeApp");
		writer.a(src.mBlockPushSdkInvokeApp);
		writer.a("disclaimerToast");
		if (src.mDisclaimerToast != null) {
			com.google.gson.internal.bind.TypeAdapters.STRING.write(writer, src.mDisclaimerToast);
		} else {
			writer.f();
		}
		writer.a("disableLiveWatchingUserOfflineDisplayForAuthor");
		writer.a(src.mDisableLiveWatchingUserOfflineDisplayForAuthor);
		writer.a("enableLiveWatchingUserOfflineDisplayForAudience");
		writer.a(src.mEnableLiveWatchingUserOfflineDisplayForAudience);
		writer.a("notRecommendToContactsOption");
		writer.a(src.mNotRecommendToContactsOption);
		writer.a("notRecommendToQQFriendsOption");
		writer.a(src.mNotRecommendToQQFriendsOption);
		writer.a("showKcardPromoteBadge");
		writer.a(src.mShowKcardBookBadge);
		writer.a("kcardPromote");
		if (src.mKcardBookInfo != null) {
			kcardBookInfoAdapter.a(writer, src.mKcardBookInfo);
		} else {
			writer.f();
		}
		writer.a("showRenwokanPromoteBadge");
		writer.a(src.mShowRenwokanBookBadge);
		writer.a("renwokanPromoteVideoToast");
		if (src.mRenwokanPromoteVideoToast != null) {
			renWoKanPromptInfoAdapter.a(writer, src.mRenwokanPromoteVideoToast);
		} else {
			writer.f();
		}
		writer.a("renwokanPromote");
		if (src.mRenwokanBookInfo != null) {
			// Same adapter as "kcardPromote", mirroring the read side.
			kcardBookInfoAdapter.a(writer, src.mRenwokanBookInfo);
		} else {
			writer.f();
		}
		writer.a("kcardOn");
		writer.a(src.mKcardOn);
		writer.a("disableGiftComboCountDown");
		writer.a(src.mDisableGiftComboCountDown);
		writer.a("giftComboExpireMs");
		writer.a(src.mGiftComboExpireMs);
		writer.a("displayGiftAvatar");
		writer.a(src.mDisplayGiftAvatar);
		writer.a("disableSharePhotoToMessage");
		writer.a(src.mMessageShareDisable);
		writer.a("disableImMessage");
		writer.a(src.mIMMessageDisable);
		writer.a("enableSyncSession");
		writer.a(src.mSyncSessionEnable);
		writer.a("disableNewMessagePrivacy");
		writer.a(src.mNewMessagePrivacyDisable);
		writer.a("kpgDecoderType");
		writer.a(src.mKpgDecoderType);
		writer.a("enableOpenedAppStat");
		writer.a(src.mEnableOpenedAppStat);
		writer.a("haveNewExperiment");
		writer.a(src.mHaveNewExperiment);
		writer.a("foldupCommentThreshold");
		writer.a(src.mFoldupCommentThreshold);
		writer.a("disableNewRegister");
		// Written back under "disableNewRegister", so the field's sense is preserved across a
		// round trip.
		writer.a(src.mNewRegister);
		writer.a("registerAlertCount");
		writer.a(src.mRegisterAlertCount);
		writer.a("enableHybridLog");
		writer.a(src.mIsHybridLogEnabled);
		writer.a("redPackDomain");
		if (src.mRedPackDomain != null) {
			com.google.gson.internal.bind.TypeAdapters.STRING.write(writer, src.mRedPackDomain);
		} else {
			writer.f();
		}
		writer.a("appRefreshFeedListInSecond");
		writer.a(src.mAppRefreshFeedListInSecond);
		writer.a("enablePhotoDetailDrag");
		writer.a(src.mEnablePhotoDetailDrag);
		writer.a("disableCoverShowLog");
		writer.a(src.mDisableCoverShowLog);
		writer.a("frequentSearchWordDef");
		if (src.mFrequentSearchWord != null) {
			frequentSearchWordAdapter.a(writer, src.mFrequentSearchWord);
		} else {
			writer.f();
		}
		writer.a("enableSystemPushDialogPeriod");
		writer.a(src.mEnableSystemPushDialogPeriod);
		writer.a("qqWesecureUrl");
		if (src.mQqWesecureUrl != null) {
			com.google.gson.internal.bind.TypeAdapters.STRING.write(writer, src.mQqWesecureUrl);
		} else {
			writer.f();
		}
		writer.a("disableForeignAppLoginEntrance");
		writer.a(src.mDisableForeignAppLogin);
		writer.a("enableForeignAppRegEntrance");
		writer.a(src.mEnableForeignAppReg);
		writer.a("searchSuggestInterval");
		writer.a(src.mSearchSuggestInterval);
		writer.a("fallbackable2CdnConfig");
		if (src.mDegradeConfig != null) {
			degradeConfigAdapter.a(writer, src.mDegradeConfig);
		} else {
			writer.f();
		}
		writer.a("remindNewFriendsJoined");
		writer.a(src.mRemindNewFriendsJoined);
		writer.a("remindNewFriendsCount");
		writer.a(src.mRemindNewFriendsCount);
		writer.a("disableQQFriendShow");
		// Null-checked like the other reference fields, unlike the primitive flags around it.
		if (src.mDisableQQFriendShow != null) {
			com.google.gson.internal.bind.TypeAdapters.BOOLEAN.write(writer, src.mDisableQQFriendShow);
		} else {
			writer.f();
		}
		writer.a("disableAccountAppeal");
		writer.a(src.mDisableAccountAppeal);
		writer.a("enableGiftKeyframeAnimation");
		writer.a(src.mEnableGiftKeyframeAnimation);
		writer.a("liveConfig");
		if (src.mLiveConfig != null) {
			liveConfigAdapter.a(writer, src.mLiveConfig);
		} else {
			writer.f();
		}
		writer.a("liveMateConfig");
		// Written under "liveMateConfig", the same key the read path expects for mLivePushConfig.
		if (src.mLivePushConfig != null) {
			livePartnerConfigAdapter.a(writer, src.mLivePushConfig);
		} else {
			writer.f();
		}
		writer.a("courseLiveConfig");
		if (src.mLiveCourseConfig != null) {
			liveCourseConfigAdapter.a(writer, src.mLiveCourseConfig);
		} else {
			writer.f();
		}
		writer.a("relationAliasModifyTime");
		writer.a(src.mRelationAliasModifyTime);
		writer.a("enableRelationAlias");
		writer.a(src.mEnableRelationAlias);
		writer.a("disableEmojiCompat");
		writer.a(src.mDisableEmojiCompat);
		writer.a("enableHybrid");
		writer.a(src.mEnableHybrid);
		writer.a("enableCollectLocalMusic");
		writer.a(src.mEnableCollectLocalMusic);
		writer.a("enablePrivacyNewsSetting");
		writer.a(src.mEnablePrivacyNewsSetting);
		writer.a("slidePreloadSize");
		writer.a(src.mSlidePrefetchSize);
		writer.a("slideTriggerPreloadSize");
		writer.a(src.mSlideTriggerPrefetchSize);
		writer.a("skipSlidePlayLiveInterval");
		writer.a(src.mSkipSlidePlayLiveInterval);
		writer.a("wechatShareType");
		writer.a(src.mWechatShareType);
		writer.a("wechatTimelineShareType");
		writer.a(src.mWechatTimelineShareType);
		writer.a("qqShareType");
		writer.a(src.mQQShareType);
		writer.a("qqZoneShareType");
		writer.a(src.mQQZoneShareType);
		writer.a("enableFeedAllReplace");
		writer.a(src.mEnableFeedAllReplace);
		writer.a("merchantShearPlatePasswordRegex");
		if (src.mTaoPassRegex != null) {
			com.google.gson.internal.bind.TypeAdapters.STRING.write(writer, src.mTaoPassRegex);
		} else {
			writer.f();
		}
		writer.a("smallAppConfig");
		if (src.mSmallAppConfig != null) {
			smallAppConfigAdapter.a(writer, src.mSmallAppConfig);
		} else {
			writer.f();
		}
		writer.a("disableSameFrameFeature");
		writer.a(src.mDisableSameFrameFeature);
		writer.a("enableProtector");
		writer.a(src.mEnableProtector);
		writer.a("protectorRatio");
		writer.a(src.mProtectorRatio);
		writer.a("apiRetryTimes");
		writer.a(src.mApiRetryTimes);
		writer.a("commentCarouselFirstRollDuration");
		writer.a(src.mCommentCarouselFirstRollDuration);
		writer.a("commentCarouselNormalRollDuration");
		writer.a(src.mCommentCarouselNormalRollDuration);
		writer.a("im");
		if (src.mImConfigInfo != null) {
			imConfigInfoAdapter.a(writer, src.mImConfigInfo);
		} else {
			writer.f();
		}
		writer.a("enableStandardSSL");
		writer.a(src.mEnableStandardSSL);
		writer.a("activityInfoList");
		if (src.mActivityInfoList != null) {
			activityInfoListAdapter.a(writer, src.mActivityInfoList);
		} else {
			writer.f();
		}
		writer.a("showBindThirdPlatformBadge");
		writer.a(src.mShowBindThirdPlatformBadge);
		writer.a("enableReportTriggerPushEvent");
		writer.a(src.mEnableClientTriggerPush);
		writer.a("followMoreLiveMaxRetryTimes");
		writer.a(src.mFollowLiveMaxCheckNoMorePage);
		writer.a("showOneYuanFirstChargeBadge");
		writer.a(src.mShowRechargeFirstTimeDot);
		writer.a("disableAutoUploadUserLog");
		writer.a(src.mDisableAutoUploadUserLog);
		writer.a("monitorSwitchRatio");
		writer.a(src.mMonitorSwitchRatio);
		writer.a("gameReviewContentMinLength");
		writer.a(src.mGameReviewContentMinLength);
		writer.a("gameReviewContentMaxLength");
		writer.a(src.mGameReviewContentMaxLength);
		writer.e();
	}

	/**
	 * Every nested adapter is obtained once here and kept in final fields, so each read and write
	 * reuses them rather than looking them up per call. Adapters come from the passed gson
	 * instance, so whatever it has registered for those nested types is what this adapter uses.
	 */
	public StartupCommonPojoTypeAdapter(final com.google.gson.e gson) {
		this.gson = gson;
		final a<FriendSource> friendSourceAdapterTypeToken = a.a(FriendSource.class);
		final a<ResolveConfig> resolveConfigAdapterTypeToken = a.a(ResolveConfig.class);
		final a<DiagnosisClientLogLevel> diagnosisClientLogLevelAdapterTypeToken = a.a(DiagnosisClientLogLevel.class);
		final a<KcardBookInfo> kcardBookInfoAdapterTypeToken = a.a(KcardBookInfo.class);
		final a<RenWoKanPromptInfo> renWoKanPromptInfoAdapterTypeToken = a.a(RenWoKanPromptInfo.class);
		final a<FrequentSearchWord> frequentSearchWordAdapterTypeToken = a.a(FrequentSearchWord.class);
		final a<DegradeConfig> degradeConfigAdapterTypeToken = a.a(DegradeConfig.class);
		final a<LivePartnerConfig> livePartnerConfigAdapterTypeToken = a.a(LivePartnerConfig.class);
		final a<SmallAppConfig> smallAppConfigAdapterTypeToken = a.a(SmallAppConfig.class);
		final a<IMConfigInfo> imConfigInfoAdapterTypeToken = a.a(IMConfigInfo.class);
		final a<ActivityInfo> activityInfoAdapterTypeToken = a.a(ActivityInfo.class);
		// List adapter for "qqConnectAuthScope", built over the same string adapter used for the
		// single string fields.
		this.stringListAdapter = new com.vimeo.stag.KnownTypeAdapters.ListTypeAdapter<>(com.google.gson.internal.bind.TypeAdapters.STRING, new com.vimeo.stag.KnownTypeAdapters.ListInstantiator<>());
		this.friendSourceAdapter = gson.a(friendSourceAdapterTypeToken);
		// Must come after friendSourceAdapter is assigned, because the list adapter wraps it.
		// Swapping these two lines would wrap a field that is not yet set.
		this.friendSourceListAdapter = new com.vimeo.stag.KnownTypeAdapters.ListTypeAdapter<>(this.friendSourceAdapter, new com.vimeo.stag.KnownTypeAdapters.ListInstantiator<>());
		this.resolveConfigAdapter = gson.a(resolveConfigAdapterTypeToken);
		this.diagnosisClientLogLevelAdapter = gson.a(diagnosisClientLogLevelAdapterTypeToken);
		this.kcardBookInfoAdapter = gson.a(kcardBookInfoAdapterTypeToken);
		this.renWoKanPromptInfoAdapter = gson.a(renWoKanPromptInfoAdapterTypeToken);
		this.frequentSearchWordAdapter = gson.a(frequentSearchWordAdapterTypeToken);
		this.degradeConfigAdapter = gson.a(degradeConfigAdapterTypeToken);
		this.liveConfigAdapter = gson.a(LiveConfigTypes.TYPE_TOKEN);
		this.livePartnerConfigAdapter = gson.a(livePartnerConfigAdapterTypeToken);
		this.liveCourseConfigAdapter = gson.a(FloatBaseView.TYPE_TOKEN);
		this.smallAppConfigAdapter = gson.a(smallAppConfigAdapterTypeToken);
		this.imConfigInfoAdapter = gson.a(imConfigInfoAdapterTypeToken);
		this.activityInfoAdapter = gson.a(activityInfoAdapterTypeToken);
		// Same ordering rule: activityInfoAdapter must be assigned before this wrapper is built
		// from it.
		this.activityInfoListAdapter = new com.vimeo.stag.KnownTypeAdapters.ListTypeAdapter<>(this.activityInfoAdapter, new com.vimeo.stag.KnownTypeAdapters.ListInstantiator<>());
	}
}

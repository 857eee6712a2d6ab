/*
 * Converts StartupCommonPojo to and from JSON for Gson by hand, key by key, with no reflection.
 * The constructor asks the given Gson once for an adapter for each nested object type and builds
 * three list adapters: two wrap Gson-supplied element adapters, and one wraps Gson's built-in
 * string adapter. read and write then use only those final fields, so an instance keeps no state
 * between calls and each read returns a new object. read passes the incoming object's keys through
 * one switch, fills a fresh StartupCommonPojo and skips keys it does not know. write emits the
 * same keys in the same order. It writes primitives directly and writes nullable references as
 * null when they are absent.
 */
package com.velbeno.gifshow.model.config;

import com.google.gson.reflect.TypeToken;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;
import com.velbeno.gifshow.model.response.LivePartnerConfig;
import com.velbeno.gifshow.retrofit.degrade.DegradeConfig;
import com.velbeno.httpdns.ResolveConfig;

import java.io.IOException;
import java.util.List;

/**
 * Declared over the raw TypeAdapter type, so read returns Object and write accepts Object. The
 * cast at the top of write is the only type check on what callers pass in.
 */
public final class StartupCommonPojoTypeAdapter extends TypeAdapter {
	/**
	 * Token for StartupCommonPojo, the type that read produces and write expects. TypeToken.get
	 * builds it once, when the class is initialised.
	 */
	public static final TypeToken<StartupCommonPojo> TYPE_TOKEN = TypeToken.get(StartupCommonPojo.class);
	/**
	 * The Gson instance handed to the constructor, which supplied every nested adapter resolved
	 * there.
	 */
	private final com.google.gson.Gson gson;
	/**
	 * Handles qqConnectAuthScope as a JSON array of strings. Each element goes through Gson's
	 * built-in STRING adapter rather than one looked up from this Gson.
	 */
	private final TypeAdapter<List<String>> stringListAdapter;
	/**
	 * Element adapter for FriendSource, kept so the list adapter below can wrap it. read and write
	 * reach it only through friendSourceListAdapter.
	 */
	private final TypeAdapter<FriendSource> friendSourceAdapter;
	/**
	 * Handles the friendSources array and delegates each element to friendSourceAdapter.
	 */
	private final TypeAdapter<List<FriendSource>> friendSourceListAdapter;
	private final TypeAdapter<ResolveConfig> resolveConfigAdapter;
	private final TypeAdapter<DiagnosisClientLogLevel> diagnosisClientLogLevelAdapter;
	/**
	 * Serves two keys, kcardPromote and renwokanPromote. Both fields therefore share the
	 * KcardBookInfo shape, and any change in how this adapter behaves affects both.
	 */
	private final TypeAdapter<KcardBookInfo> kcardBookInfoAdapter;
	private final TypeAdapter<RenWoKanPromptInfo> renWoKanPromptInfoAdapter;
	private final TypeAdapter<FrequentSearchWord> frequentSearchWordAdapter;
	private final TypeAdapter<DegradeConfig> degradeConfigAdapter;
	/**
	 * Resolved in the constructor from an inline token rather than a local variable, which gives
	 * the same result as the other lookups.
	 */
	private final TypeAdapter<LiveConfig> liveConfigAdapter;
	private final TypeAdapter<LivePartnerConfig> livePartnerConfigAdapter;
	private final TypeAdapter<LiveCourseConfig> liveCourseConfigAdapter;
	private final TypeAdapter<SmallAppConfig> smallAppConfigAdapter;
	private final TypeAdapter<IMConfigInfo> imConfigInfoAdapter;
	/**
	 * Element adapter for ActivityInfo; it is used only to build activityInfoListAdapter.
	 */
	private final TypeAdapter<ActivityInfo> activityInfoAdapter;
	private final TypeAdapter<List<ActivityInfo>> activityInfoListAdapter;

	/**
	 * Builds a StartupCommonPojo from the next JSON value. A JSON null is consumed and returns
	 * null. An object returns a new instance whose fields start from StartupCommonPojo's own
	 * defaults; keys in the JSON overwrite only the fields they name. Any other value, such as a
	 * string, number or array, is skipped whole and also returns null. A wrong top-level shape
	 * therefore raises no error here, but the reader still moves past it.
	 */
	@Override
	public final Object read(final com.google.gson.stream.JsonReader reader) throws IOException {
		// Peeks without consuming so the branches below can choose how to consume the value; this
		// is the only look at the leading token.
		JsonToken peeked = reader.peek();
		if (JsonToken.NULL == peeked) {
			// nextNull must consume the token. Returning without it would leave the reader on the
			// null, and the caller's next read would see it again.
			reader.nextNull();
			return null;
		}
		// Stays null unless the value is an object, so the non-object branch below returns null
		// without any extra assignment.
		StartupCommonPojo res = null;
		if (JsonToken.BEGIN_OBJECT == peeked) {
			reader.beginObject();
			// Created only after beginObject succeeds. Fields not named in the JSON keep whatever
			// the no-argument constructor gives them.
			res = new StartupCommonPojo();
			// Each pass reads one name and its value. Every case, default included, must consume
			// exactly one value; otherwise the next nextName call finds a value token and
			// JsonReader throws IllegalStateException.
			while (reader.hasNext()) {
				String name = reader.nextName();
				// Matching is exact and case-sensitive on the JSON key, which often differs from
				// the field name: disableSharePhotoToMessage fills mMessageShareDisable. A key
				// repeated in the input is read each time, so the last occurrence wins.
				switch (name) {
					case "liveStreamLongPressCopyEnabled":
						// The stag primitive helpers take the field's current value as a fallback.
						// When a helper returns that fallback, the field keeps the value it
						// already had and is not reset to false or zero.
						res.mLiveStreamEnableLongPressCopy = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mLiveStreamEnableLongPressCopy);
						break;
					case "china":
						res.mInChina = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mInChina);
						break;
					case "api_success_log_ratio":
						// Ratio keys are stored in float fields, so the JSON number is narrowed. A
						// value such as 0.1 becomes the nearest float, not an exact decimal.
						res.mApiSuccessLogRatio = com.vimeo.stag.KnownTypeAdapters.PrimitiveFloatTypeAdapter.read(reader, res.mApiSuccessLogRatio);
						break;
					case "httpDnsLogRatio":
						res.mHttpDnsLogRatio = com.vimeo.stag.KnownTypeAdapters.PrimitiveFloatTypeAdapter.read(reader, res.mHttpDnsLogRatio);
						break;
					case "syncNtpSuccessLogRatio":
						res.mSyncNtpSuccessLogRatio = com.vimeo.stag.KnownTypeAdapters.PrimitiveFloatTypeAdapter.read(reader, res.mSyncNtpSuccessLogRatio);
						break;
					case "feed_thumbnail_sample_duration_ms":
						// Durations, intervals and sizes go into long fields, so a value above the
						// int range, such as 3000000000, still fits.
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
						// Gson's STRING adapter returns null for a JSON null. It also accepts a
						// JSON number or boolean and stores its text, so true becomes "true" and 5
						// becomes "5".
						res.mQQFriendsUrl = com.google.gson.internal.bind.TypeAdapters.STRING.read(reader);
						break;
					case "qqConnectAuthScope":
						// The list read from the JSON replaces the field outright; it is not
						// merged with any list the field held before.
						res.mQQScope = stringListAdapter.read(reader);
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
						// friendSources is read element by element through FriendSource's adapter
						// and then stored as a whole list.
						res.mFriendSources = friendSourceListAdapter.read(reader);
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
						// Nested objects go to adapters resolved in the constructor. That adapter,
						// not this method, decides what a nested null or malformed value becomes.
						res.mResolveConfig = resolveConfigAdapter.read(reader);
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
						// The braces around this case only open a block scope; it behaves like the
						// unbraced cases.
						res.mDiagnosisClientLogLevel = diagnosisClientLogLevelAdapter.read(reader);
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
						// Int fields take whole numbers in the int range, for example a
						// liveCommentMaxLength of 140.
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
						// kcardPromote is parsed with the KcardBookInfo adapter into
						// mKcardBookInfo.
						res.mKcardBookInfo = kcardBookInfoAdapter.read(reader);
						break;
					}
					case "showRenwokanPromoteBadge":
						res.mShowRenwokanBookBadge = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mShowRenwokanBookBadge);
						break;
					case "renwokanPromoteVideoToast": {
						// The video toast has its own type, RenWoKanPromptInfo, unlike the two
						// promote objects around it.
						res.mRenwokanPromoteVideoToast = renWoKanPromptInfoAdapter.read(reader);
						break;
					}
					case "renwokanPromote": {
						// Reuses the kcardPromote adapter, so renwokanPromote must have the same
						// JSON shape as kcardPromote.
						res.mRenwokanBookInfo = kcardBookInfoAdapter.read(reader);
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
						// disableNewRegister fills mNewRegister. The JSON boolean is stored
						// unchanged, with no inversion.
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
						res.mFrequentSearchWord = frequentSearchWordAdapter.read(reader);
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
						// fallbackable2CdnConfig fills mDegradeConfig through the DegradeConfig
						// adapter.
						res.mDegradeConfig = degradeConfigAdapter.read(reader);
						break;
					case "remindNewFriendsJoined":
						res.mRemindNewFriendsJoined = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mRemindNewFriendsJoined);
						break;
					case "remindNewFriendsCount":
						res.mRemindNewFriendsCount = com.vimeo.stag.KnownTypeAdapters.PrimitiveIntTypeAdapter.read(reader, res.mRemindNewFriendsCount);
						break;
					case "disableQQFriendShow":
						// This is the only reference-typed flag. Gson's BOOLEAN adapter returns a
						// Boolean, so a JSON null sets the field to null instead of keeping a
						// default. A string is parsed with Boolean.parseBoolean, so "true" gives
						// true and "yes" gives false.
						res.mDisableQQFriendShow = com.google.gson.internal.bind.TypeAdapters.BOOLEAN.read(reader);
						break;
					case "disableAccountAppeal":
						res.mDisableAccountAppeal = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mDisableAccountAppeal);
						break;
					case "enableGiftKeyframeAnimation":
						res.mEnableGiftKeyframeAnimation = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mEnableGiftKeyframeAnimation);
						break;
					case "liveConfig": {
						// Three live-related configs follow, each with its own adapter, and the
						// JSON key does not always match the field.
						res.mLiveConfig = liveConfigAdapter.read(reader);
						break;
					}
					case "liveMateConfig": {
						// liveMateConfig fills mLivePushConfig through the LivePartnerConfig
						// adapter.
						res.mLivePushConfig = livePartnerConfigAdapter.read(reader);
						break;
					}
					case "courseLiveConfig": {
						res.mLiveCourseConfig = liveCourseConfigAdapter.read(reader);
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
						// slidePreloadSize and the key after it fill the fields named with
						// Prefetch.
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
						// The pattern is stored as plain text. Nothing here compiles or checks it,
						// so the string passes through unchanged.
						res.mTaoPassRegex = com.google.gson.internal.bind.TypeAdapters.STRING.read(reader);
						break;
					case "smallAppConfig": {
						res.mSmallAppConfig = smallAppConfigAdapter.read(reader);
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
						// The short key im fills mImConfigInfo.
						res.mImConfigInfo = imConfigInfoAdapter.read(reader);
						break;
					}
					case "enableStandardSSL":
						res.mEnableStandardSSL = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mEnableStandardSSL);
						break;
					case "activityInfoList": {
						// activityInfoList is read element by element through the ActivityInfo
						// adapter, like friendSources.
						res.mActivityInfoList = activityInfoListAdapter.read(reader);
						break;
					}
					case "showBindThirdPlatformBadge":
						res.mShowBindThirdPlatformBadge = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mShowBindThirdPlatformBadge);
						break;
					case "enableReportTriggerPushEvent":
						res.mEnableClientTriggerPush = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, res.mEnableClientTriggerPush);
						break;
					case "followMoreLiveMaxRetryTimes":
						// followMoreLiveMaxRetryTimes fills mFollowLiveMaxCheckNoMorePage as an
						// int.
						res.mFollowLiveMaxCheckNoMorePage = com.vimeo.stag.KnownTypeAdapters.PrimitiveIntTypeAdapter.read(reader, res.mFollowLiveMaxCheckNoMorePage);
						break;
					case "showOneYuanFirstChargeBadge":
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
					default:
						// Unknown keys are skipped whole, including any nested objects or arrays.
						// For example, {"china":true,"newKey":{"a":[1]}} sets mInChina to true,
						// ignores newKey, and parsing carries on.
						reader.skipValue();
						break;
				}
			}
			// Consumes the closing brace so that the reader sits after this object for whatever
			// parser encloses it.
			reader.endObject();
		} else {
			// A top-level value of the wrong shape, such as "abc" or [1,2], is consumed so the
			// stream stays aligned, and res stays null.
			reader.skipValue();
		}
		// Returns null for both a JSON null and a non-object value; only an object gives an
		// instance.
		return res;
	}

	/**
	 * Writes a StartupCommonPojo as one JSON object that lists every known key in a fixed order,
	 * the same order the read switch uses. Primitive fields always go out with their current
	 * value, so a default false or 0 still appears. Reference fields go through their adapters or
	 * are written as null.
	 */
	@Override
	public final void write(final com.google.gson.stream.JsonWriter writer, final Object o) throws IOException {
		// Any object can arrive through the raw signature. An argument of another type fails here
		// with ClassCastException, while null passes the cast and is handled just below.
		StartupCommonPojo src = (StartupCommonPojo) o;
		if (src == null) {
			// A null source becomes a JSON null, which read turns back into null.
			writer.nullValue();
			return;
		}
		writer.beginObject();
		writer.name("liveStreamLongPressCopyEnabled");
		// Each name must be followed by exactly one value call. JsonWriter throws
		// IllegalStateException when two names come in a row, so adding a key needs both lines.
		writer.value(src.mLiveStreamEnableLongPressCopy);
		writer.name("china");
		writer.value(src.mInChina);
		writer.name("api_success_log_ratio");
		// JsonWriter rejects NaN and infinite numbers with IllegalArgumentException unless it is
		// lenient. Such a value in any float ratio aborts the whole write.
		writer.value(src.mApiSuccessLogRatio);
		writer.name("httpDnsLogRatio");
		writer.value(src.mHttpDnsLogRatio);
		writer.name("syncNtpSuccessLogRatio");
		writer.value(src.mSyncNtpSuccessLogRatio);
		writer.name("feed_thumbnail_sample_duration_ms");
		// Long fields are written as exact integers, so a value of 3000000000 round-trips through
		// read unchanged.
		writer.value(src.mFeedThumbnailSampleDurationMs);
		writer.name("socket_speed_test_on");
		writer.value(src.mSocketSpeedTestOn);
		writer.name("liveGuestRTQosInterval");
		writer.value(src.mLiveGuestRTQosInterval);
		writer.name("enableLiveGuestRTQosLog");
		writer.value(src.mEnableLiveGuestRTQosLog);
		writer.name("live_play_traffic_report_interval_ms");
		writer.value(src.mLivePlayTrafficReportIntervalMs);
		writer.name("qqFriendsUrl");
		// Each nullable reference is checked before writing. When the writer's serializeNulls is
		// off, JsonWriter drops the pending name along with the null, and the key vanishes. read
		// treats the two cases differently: a null sets the string field to null, while a missing
		// key leaves its default.
		if (src.mQQFriendsUrl != null) {
			com.google.gson.internal.bind.TypeAdapters.STRING.write(writer, src.mQQFriendsUrl);
		} else {
			writer.nullValue();
		}
		writer.name("qqConnectAuthScope");
		if (src.mQQScope != null) {
			// Writes the scopes as a JSON array of strings through the list adapter built in the
			// constructor.
			stringListAdapter.write(writer, src.mQQScope);
		} else {
			writer.nullValue();
		}
		writer.name("displayMyWallet");
		writer.value(src.mDisplayMyWallet);
		writer.name("accountProtectVisible");
		writer.value(src.mAccountProtectVisible);
		writer.name("forceBindTips");
		if (src.mForceBindTips != null) {
			com.google.gson.internal.bind.TypeAdapters.STRING.write(writer, src.mForceBindTips);
		} else {
			writer.nullValue();
		}
		writer.name("enableLiveChat");
		writer.value(src.mEnableLiveChat);
		writer.name("rebindAppealOn");
		writer.value(src.mRebindApplealOn);
		writer.name("enableRealtimeQosLog");
		writer.value(src.mEnableRealtimeQosLog);
		writer.name("live_play_opengl_on");
		writer.value(src.mLivePlayOpenglOn);
		writer.name("h265_play_on");
		writer.value(src.mIsH265PlayEnabled);
		writer.name("getui_push_on");
		writer.value(src.mIsGetuiPushOn);
		writer.name("xiaomi_push_on");
		writer.value(src.mIsXiaomiPushOn);
		writer.name("huawei_push_on");
		writer.value(src.mIsHuaweiPushOn);
		writer.name("oppoPushOn");
		writer.value(src.mOppoPushOn);
		writer.name("oppoPushInit");
		writer.value(src.mOppoPushInit);
		writer.name("friendSources");
		if (src.mFriendSources != null) {
			// The list adapter writes each FriendSource through the element adapter resolved from
			// Gson.
			friendSourceListAdapter.write(writer, src.mFriendSources);
		} else {
			writer.nullValue();
		}
		writer.name("clientProtoLogOff");
		writer.value(src.mClientProtoLogOff);
		writer.name("enableDebugLogOfEvent");
		writer.value(src.mEnableDebugLogOfEvent);
		writer.name("liveStream");
		if (src.mLiveStream != null) {
			com.google.gson.internal.bind.TypeAdapters.STRING.write(writer, src.mLiveStream);
		} else {
			writer.nullValue();
		}
		writer.name("accountProtectShowBadge");
		writer.value(src.mAccountProtectShowBadge);
		writer.name("liveWatermarkOn");
		writer.value(src.mLiveWatermarkOn);
		writer.name("resolveConfig");
		if (src.mResolveConfig != null) {
			resolveConfigAdapter.write(writer, src.mResolveConfig);
		} else {
			writer.nullValue();
		}
		writer.name("enableCommentShowUpload");
		writer.value(src.mEnableCommentShowUpload);
		writer.name("disableWebHttps");
		writer.value(src.mDisableWebHttps);
		writer.name("mediaPlayerConfig");
		if (src.mMediaPlayerConfig != null) {
			com.google.gson.internal.bind.TypeAdapters.STRING.write(writer, src.mMediaPlayerConfig);
		} else {
			writer.nullValue();
		}
		writer.name("diagnosis_client_log_level");
		if (src.mDiagnosisClientLogLevel != null) {
			// Nested objects go through the same adapters read uses, so the shapes written here
			// are the shapes read expects back.
			diagnosisClientLogLevelAdapter.write(writer, src.mDiagnosisClientLogLevel);
		} else {
			writer.nullValue();
		}
		writer.name("imageDownloadStatisticRatio");
		writer.value(src.mImageStatisticRatio);
		writer.name("promptFollowByWatchingLiveDuration");
		writer.value(src.mWatchingLiveTime);
		writer.name("promptFollowByWatchingLiveText");
		if (src.mWatchingLiveText != null) {
			com.google.gson.internal.bind.TypeAdapters.STRING.write(writer, src.mWatchingLiveText);
		} else {
			writer.nullValue();
		}
		writer.name("liveCommentMaxLength");
		// Int fields are written as plain JSON integers.
		writer.value(src.mLiveCommentMaxLength);
		writer.name("blockPushSdkInvokeApp");
		writer.value(src.mBlockPushSdkInvokeApp);
		writer.name("disclaimerToast");
		if (src.mDisclaimerToast != null) {
			com.google.gson.internal.bind.TypeAdapters.STRING.write(writer, src.mDisclaimerToast);
		} else {
			writer.nullValue();
		}
		writer.name("disableLiveWatchingUserOfflineDisplayForAuthor");
		writer.value(src.mDisableLiveWatchingUserOfflineDisplayForAuthor);
		writer.name("enableLiveWatchingUserOfflineDisplayForAudience");
		writer.value(src.mEnableLiveWatchingUserOfflineDisplayForAudience);
		writer.name("notRecommendToContactsOption");
		writer.value(src.mNotRecommendToContactsOption);
		writer.name("notRecommendToQQFriendsOption");
		writer.value(src.mNotRecommendToQQFriendsOption);
		writer.name("showKcardPromoteBadge");
		writer.value(src.mShowKcardBookBadge);
		writer.name("kcardPromote");
		if (src.mKcardBookInfo != null) {
			// Both promote fields are written with the same KcardBookInfo adapter, matching read.
			kcardBookInfoAdapter.write(writer, src.mKcardBookInfo);
		} else {
			writer.nullValue();
		}
		writer.name("showRenwokanPromoteBadge");
		writer.value(src.mShowRenwokanBookBadge);
		writer.name("renwokanPromoteVideoToast");
		if (src.mRenwokanPromoteVideoToast != null) {
			renWoKanPromptInfoAdapter.write(writer, src.mRenwokanPromoteVideoToast);
		} else {
			writer.nullValue();
		}
		writer.name("renwokanPromote");
		if (src.mRenwokanBookInfo != null) {
			// renwokanPromote also uses the KcardBookInfo adapter, as in read.
			kcardBookInfoAdapter.write(writer, src.mRenwokanBookInfo);
		} else {
			writer.nullValue();
		}
		writer.name("kcardOn");
		writer.value(src.mKcardOn);
		writer.name("disableGiftComboCountDown");
		writer.value(src.mDisableGiftComboCountDown);
		writer.name("giftComboExpireMs");
		writer.value(src.mGiftComboExpireMs);
		writer.name("displayGiftAvatar");
		writer.value(src.mDisplayGiftAvatar);
		writer.name("disableSharePhotoToMessage");
		writer.value(src.mMessageShareDisable);
		writer.name("disableImMessage");
		writer.value(src.mIMMessageDisable);
		writer.name("enableSyncSession");
		writer.value(src.mSyncSessionEnable);
		writer.name("disableNewMessagePrivacy");
		writer.value(src.mNewMessagePrivacyDisable);
		writer.name("kpgDecoderType");
		writer.value(src.mKpgDecoderType);
		writer.name("enableOpenedAppStat");
		writer.value(src.mEnableOpenedAppStat);
		writer.name("haveNewExperiment");
		writer.value(src.mHaveNewExperiment);
		writer.name("foldupCommentThreshold");
		writer.value(src.mFoldupCommentThreshold);
		writer.name("disableNewRegister");
		// mNewRegister is written under disableNewRegister, the same key read takes it from.
		writer.value(src.mNewRegister);
		writer.name("registerAlertCount");
		writer.value(src.mRegisterAlertCount);
		writer.name("enableHybridLog");
		writer.value(src.mIsHybridLogEnabled);
		writer.name("redPackDomain");
		if (src.mRedPackDomain != null) {
			com.google.gson.internal.bind.TypeAdapters.STRING.write(writer, src.mRedPackDomain);
		} else {
			writer.nullValue();
		}
		writer.name("appRefreshFeedListInSecond");
		writer.value(src.mAppRefreshFeedListInSecond);
		writer.name("enablePhotoDetailDrag");
		writer.value(src.mEnablePhotoDetailDrag);
		writer.name("disableCoverShowLog");
		writer.value(src.mDisableCoverShowLog);
		writer.name("frequentSearchWordDef");
		if (src.mFrequentSearchWord != null) {
			frequentSearchWordAdapter.write(writer, src.mFrequentSearchWord);
		} else {
			writer.nullValue();
		}
		writer.name("enableSystemPushDialogPeriod");
		writer.value(src.mEnableSystemPushDialogPeriod);
		writer.name("qqWesecureUrl");
		if (src.mQqWesecureUrl != null) {
			com.google.gson.internal.bind.TypeAdapters.STRING.write(writer, src.mQqWesecureUrl);
		} else {
			writer.nullValue();
		}
		writer.name("disableForeignAppLoginEntrance");
		writer.value(src.mDisableForeignAppLogin);
		writer.name("enableForeignAppRegEntrance");
		writer.value(src.mEnableForeignAppReg);
		writer.name("searchSuggestInterval");
		writer.value(src.mSearchSuggestInterval);
		writer.name("fallbackable2CdnConfig");
		if (src.mDegradeConfig != null) {
			degradeConfigAdapter.write(writer, src.mDegradeConfig);
		} else {
			writer.nullValue();
		}
		writer.name("remindNewFriendsJoined");
		writer.value(src.mRemindNewFriendsJoined);
		writer.name("remindNewFriendsCount");
		writer.value(src.mRemindNewFriendsCount);
		writer.name("disableQQFriendShow");
		if (src.mDisableQQFriendShow != null) {
			// A boxed Boolean: null is written as null, otherwise true or false. When nulls are
			// emitted, a round trip through read keeps all three states apart.
			com.google.gson.internal.bind.TypeAdapters.BOOLEAN.write(writer, src.mDisableQQFriendShow);
		} else {
			writer.nullValue();
		}
		writer.name("disableAccountAppeal");
		writer.value(src.mDisableAccountAppeal);
		writer.name("enableGiftKeyframeAnimation");
		writer.value(src.mEnableGiftKeyframeAnimation);
		writer.name("liveConfig");
		if (src.mLiveConfig != null) {
			liveConfigAdapter.write(writer, src.mLiveConfig);
		} else {
			writer.nullValue();
		}
		writer.name("liveMateConfig");
		if (src.mLivePushConfig != null) {
			livePartnerConfigAdapter.write(writer, src.mLivePushConfig);
		} else {
			writer.nullValue();
		}
		writer.name("courseLiveConfig");
		if (src.mLiveCourseConfig != null) {
			liveCourseConfigAdapter.write(writer, src.mLiveCourseConfig);
		} else {
			writer.nullValue();
		}
		writer.name("relationAliasModifyTime");
		writer.value(src.mRelationAliasModifyTime);
		writer.name("enableRelationAlias");
		writer.value(src.mEnableRelationAlias);
		writer.name("disableEmojiCompat");
		writer.value(src.mDisableEmojiCompat);
		writer.name("enableHybrid");
		writer.value(src.mEnableHybrid);
		writer.name("enableCollectLocalMusic");
		writer.value(src.mEnableCollectLocalMusic);
		writer.name("enablePrivacyNewsSetting");
		writer.value(src.mEnablePrivacyNewsSetting);
		writer.name("slidePreloadSize");
		// The Prefetch-named fields are written back under their Preload keys, mirroring read.
		writer.value(src.mSlidePrefetchSize);
		writer.name("slideTriggerPreloadSize");
		writer.value(src.mSlideTriggerPrefetchSize);
		writer.name("skipSlidePlayLiveInterval");
		writer.value(src.mSkipSlidePlayLiveInterval);
		writer.name("wechatShareType");
		writer.value(src.mWechatShareType);
		writer.name("wechatTimelineShareType");
		writer.value(src.mWechatTimelineShareType);
		writer.name("qqShareType");
		writer.value(src.mQQShareType);
		writer.name("qqZoneShareType");
		writer.value(src.mQQZoneShareType);
		writer.name("enableFeedAllReplace");
		writer.value(src.mEnableFeedAllReplace);
		writer.name("merchantShearPlatePasswordRegex");
		if (src.mTaoPassRegex != null) {
			com.google.gson.internal.bind.TypeAdapters.STRING.write(writer, src.mTaoPassRegex);
		} else {
			writer.nullValue();
		}
		writer.name("smallAppConfig");
		if (src.mSmallAppConfig != null) {
			smallAppConfigAdapter.write(writer, src.mSmallAppConfig);
		} else {
			writer.nullValue();
		}
		writer.name("disableSameFrameFeature");
		writer.value(src.mDisableSameFrameFeature);
		writer.name("enableProtector");
		writer.value(src.mEnableProtector);
		writer.name("protectorRatio");
		// Same NaN and infinity rule as the other float ratios.
		writer.value(src.mProtectorRatio);
		writer.name("apiRetryTimes");
		writer.value(src.mApiRetryTimes);
		writer.name("commentCarouselFirstRollDuration");
		writer.value(src.mCommentCarouselFirstRollDuration);
		writer.name("commentCarouselNormalRollDuration");
		writer.value(src.mCommentCarouselNormalRollDuration);
		writer.name("im");
		if (src.mImConfigInfo != null) {
			imConfigInfoAdapter.write(writer, src.mImConfigInfo);
		} else {
			writer.nullValue();
		}
		writer.name("enableStandardSSL");
		writer.value(src.mEnableStandardSSL);
		writer.name("activityInfoList");
		if (src.mActivityInfoList != null) {
			activityInfoListAdapter.write(writer, src.mActivityInfoList);
		} else {
			writer.nullValue();
		}
		writer.name("showBindThirdPlatformBadge");
		writer.value(src.mShowBindThirdPlatformBadge);
		writer.name("enableReportTriggerPushEvent");
		writer.value(src.mEnableClientTriggerPush);
		writer.name("followMoreLiveMaxRetryTimes");
		// mFollowLiveMaxCheckNoMorePage goes back out under followMoreLiveMaxRetryTimes.
		writer.value(src.mFollowLiveMaxCheckNoMorePage);
		writer.name("showOneYuanFirstChargeBadge");
		writer.value(src.mShowRechargeFirstTimeDot);
		writer.name("disableAutoUploadUserLog");
		writer.value(src.mDisableAutoUploadUserLog);
		writer.name("monitorSwitchRatio");
		writer.value(src.mMonitorSwitchRatio);
		writer.name("gameReviewContentMinLength");
		writer.value(src.mGameReviewContentMinLength);
		writer.name("gameReviewContentMaxLength");
		writer.value(src.mGameReviewContentMaxLength);
		// Closes the object. An exception from a nested adapter before this point leaves the
		// writer part-way through the object.
		writer.endObject();
	}

	/**
	 * Resolves every nested adapter once from the given Gson, so read and write do no lookups. All
	 * adapter fields are final and set here, so the constructor must finish before either method
	 * runs.
	 */
	public StartupCommonPojoTypeAdapter(final com.google.gson.Gson gson) {
		this.gson = gson;
		// Tokens are built first and then passed to getAdapter. LiveConfig and LiveCourseConfig
		// get theirs inline further down, which works the same way.
		final TypeToken<FriendSource> friendSourceAdapterTypeToken = TypeToken.get(FriendSource.class);
		final TypeToken<ResolveConfig> resolveConfigAdapterTypeToken = TypeToken.get(ResolveConfig.class);
		final TypeToken<DiagnosisClientLogLevel> diagnosisClientLogLevelAdapterTypeToken = TypeToken.get(DiagnosisClientLogLevel.class);
		final TypeToken<KcardBookInfo> kcardBookInfoAdapterTypeToken = TypeToken.get(KcardBookInfo.class);
		final TypeToken<RenWoKanPromptInfo> renWoKanPromptInfoAdapterTypeToken = TypeToken.get(RenWoKanPromptInfo.class);
		final TypeToken<FrequentSearchWord> frequentSearchWordAdapterTypeToken = TypeToken.get(FrequentSearchWord.class);
		final TypeToken<DegradeConfig> degradeConfigAdapterTypeToken = TypeToken.get(DegradeConfig.class);
		final TypeToken<LivePartnerConfig> livePartnerConfigAdapterTypeToken = TypeToken.get(LivePartnerConfig.class);
		final TypeToken<SmallAppConfig> smallAppConfigAdapterTypeToken = TypeToken.get(SmallAppConfig.class);
		final TypeToken<IMConfigInfo> imConfigInfoAdapterTypeToken = TypeToken.get(IMConfigInfo.class);
		final TypeToken<ActivityInfo> activityInfoAdapterTypeToken = TypeToken.get(ActivityInfo.class);
		// The string list wraps Gson's built-in STRING adapter directly rather than one from this
		// Gson. ListInstantiator supplies the List that each read fills.
		this.stringListAdapter = new com.vimeo.stag.KnownTypeAdapters.ListTypeAdapter<>(com.google.gson.internal.bind.TypeAdapters.STRING, new com.vimeo.stag.KnownTypeAdapters.ListInstantiator<>());
		// The final element field must be assigned before the next line reads it; Java rejects the
		// reverse order at compile time.
		this.friendSourceAdapter = gson.getAdapter(friendSourceAdapterTypeToken);
		this.friendSourceListAdapter = new com.vimeo.stag.KnownTypeAdapters.ListTypeAdapter<>(this.friendSourceAdapter, new com.vimeo.stag.KnownTypeAdapters.ListInstantiator<>());
		this.resolveConfigAdapter = gson.getAdapter(resolveConfigAdapterTypeToken);
		this.diagnosisClientLogLevelAdapter = gson.getAdapter(diagnosisClientLogLevelAdapterTypeToken);
		this.kcardBookInfoAdapter = gson.getAdapter(kcardBookInfoAdapterTypeToken);
		this.renWoKanPromptInfoAdapter = gson.getAdapter(renWoKanPromptInfoAdapterTypeToken);
		this.frequentSearchWordAdapter = gson.getAdapter(frequentSearchWordAdapterTypeToken);
		this.degradeConfigAdapter = gson.getAdapter(degradeConfigAdapterTypeToken);
		// Resolved inline, with no local token; the result matches the other getAdapter calls.
		this.liveConfigAdapter = gson.getAdapter(TypeToken.get(LiveConfig.class));
		this.livePartnerConfigAdapter = gson.getAdapter(livePartnerConfigAdapterTypeToken);
		this.liveCourseConfigAdapter = gson.getAdapter(TypeToken.get(LiveCourseConfig.class));
		this.smallAppConfigAdapter = gson.getAdapter(smallAppConfigAdapterTypeToken);
		this.imConfigInfoAdapter = gson.getAdapter(imConfigInfoAdapterTypeToken);
		this.activityInfoAdapter = gson.getAdapter(activityInfoAdapterTypeToken);
		// Follows the friendSources pattern: activityInfoAdapter is assigned on the line above,
		// before it is wrapped here.
		this.activityInfoListAdapter = new com.vimeo.stag.KnownTypeAdapters.ListTypeAdapter<>(this.activityInfoAdapter, new com.vimeo.stag.KnownTypeAdapters.ListInstantiator<>());
	}
}

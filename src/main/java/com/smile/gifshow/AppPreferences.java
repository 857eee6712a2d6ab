/*
 * Stores app-wide and per-user settings in one SharedPreferences store, giving each key a typed
 * static getter and, where needed, a setter. A getter returns a fixed default when its key is
 * absent, and a setter writes through a fresh editor and apply. Some keys start with
 * ReflectionHelper.getKeyPrefix("user"), so the same name holds a separate value for each prefix
 * the helper returns. Structured values are kept as JSON strings: ReflectionHelper.toJson writes
 * them, and ReflectionHelper.fromJson reads them back using a Type the caller supplies. The bulk
 * save methods near the end copy the fields of config objects into many keys with a single apply,
 * and many getters read those keys, so before the first save those getters return their defaults.
 */
package com.smile.gifshow;

import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.smile.gifshow.annotation.json.ReflectionHelper;
import com.velbeno.gifshow.entity.LiveRedPackRainDescriptionShowInfo;
import com.velbeno.gifshow.gamelive.model.RecommendGameTag;
import com.velbeno.gifshow.media.player.PlayerConfigModel;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.model.WechatAuthResponse;
import com.velbeno.gifshow.model.config.ActivityInfo;
import com.velbeno.gifshow.model.config.FrequentSearchWord;
import com.velbeno.gifshow.model.config.FriendSource;
import com.velbeno.gifshow.model.config.IMConfigInfo;
import com.velbeno.gifshow.model.config.LiveConfig;
import com.velbeno.gifshow.model.config.LiveCourseConfig;
import com.velbeno.gifshow.model.config.RenWoKanPromptInfo;
import com.velbeno.gifshow.model.config.SharePageConfigPojo;
import com.velbeno.gifshow.model.config.SmallAppConfig;
import com.velbeno.gifshow.model.config.SmallAppPathInfo;
import com.velbeno.gifshow.model.config.StartupCommonPojo;
import com.velbeno.gifshow.model.config.SystemStatCommonPojo;
import com.velbeno.gifshow.model.response.ConfigResponse;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * The class is final and has only static members, so no instance holds state. Every method goes
 * through the one prefs handle, and a value written by any caller is visible to later reads
 * anywhere in the process.
 */
public final class AppPreferences {

    /**
     * This is the single store behind every getter and setter. Because it is static final, it is
     * bound once during class initialization and cannot be replaced afterward.
     */
    private static final SharedPreferences prefs;


    static {
        // Runs the first time AppPreferences is used. If ReflectionHelper.getPreferences throws,
        // or returns an object that is not a SharedPreferences, class initialization fails with
        // ExceptionInInitializerError, and later uses of the class see NoClassDefFoundError. A
        // null result does not fail here; it fails at the first prefs call instead.
        prefs =(SharedPreferences) ReflectionHelper.getPreferences("DefaultPreferenceHelper");
    }


    /**
     * Returns 0 until setAccountSecurity stores a value. No other method in this class writes this
     * key.
     */
    public static int getAccountSecurity() {
       return prefs.getInt("AccountSecurity", 0);
    }

    /**
     * Each write opens its own editor. apply updates the in-memory map at once, so an immediate
     * getAccountSecurity sees the new value. The disk write happens later in the background, and
     * the caller gets no success or failure result.
     */
    public static void setAccountSecurity(int security) {
       SharedPreferences.Editor editor = prefs.edit();
       editor.putInt("AccountSecurity", security);
       editor.apply();
    }

    /**
     * The default is "", so callers cannot tell a value that was never set from an empty string
     * that was stored.
     */
    public static String getKsAccountProtectPrivate() {
       return prefs.getString("ks_account_protect_private", "");
    }

    /**
     * The private and public account-protect values are written by separate methods with separate
     * apply calls. A read between the two calls can therefore see a new private value next to an
     * old public one.
     */
    public static void setKsAccountProtectPrivate(String privateContent) {
       SharedPreferences.Editor editor = prefs.edit();
       editor.putString("ks_account_protect_private", privateContent);
       editor.apply();
    }

    public static String getKsAccountProtectPublic() {
        return prefs.getString("ks_account_protect_public", "");
    }

    public static void setKsAccountProtectPublic(String publicContent) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString("ks_account_protect_public", publicContent);
      editor.apply();
    }

    /**
     * The key is built at call time by prepending ReflectionHelper.getKeyPrefix("user"), so the
     * value read belongs to whatever prefix the helper returns right now. If the prefix changes
     * between a set and a get, the get misses the stored entry and returns "".
     */
    public static String getHybridConfigVersion() {
     return prefs.getString(ReflectionHelper.getKeyPrefix("user") + "HybridConfigVersion", "");
    }

    /**
     * Must build its key exactly as getHybridConfigVersion does. Changing the prefix argument or
     * the suffix on only one side of the pair makes written values unreadable.
     */
    public static void setHybridConfigVersion(String version) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(ReflectionHelper.getKeyPrefix("user") + "HybridConfigVersion", version);
    editor.apply();
    }

    /**
     * Uses the same prefixed-key scheme as the hybrid config version, but under its own suffix, so
     * the two versions are stored and read independently.
     */
    public static String getWebEntriesVersion() {
      return prefs.getString(ReflectionHelper.getKeyPrefix("user") + "WebEntriesVersion", "");
    }

    public static void setWebEntriesVersion(String version) {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putString(ReflectionHelper.getKeyPrefix("user") + "WebEntriesVersion", version);
     editor.apply();
    }

    /**
     * saveAuthTokens writes this key together with RefreshToken in one editor, so both change in
     * the same apply. Returns "" until then.
     */
    public static String getAccessToken() {
        return prefs.getString("AccessToken", "");
    }

    public static String getRefreshToken() {
        return prefs.getString("RefreshToken", "");
    }

    /**
     * saveIntervalAndTimes fills this key from a FrequentSearchWord. Returns 0 before the first
     * save.
     */
    public static long getIntervalInMs() {
        return prefs.getLong("IntervalInMs", 0);
    }

    /**
     * Returns the default of 5 until saveIntervalAndTimes stores the Times field. The paired
     * interval key defaults to 0 instead.
     */
    public static int getTimes() {
        return prefs.getInt("Times", 5);
    }

    /**
     * saveLiveConfigFlags writes this flag and the others down to
     * getLiveGameAdaptiveQosCollectInterval. Until it runs, the defaults here apply, and they
     * differ from flag to flag: false here, true for the next three.
     */
    public static boolean isDisableAutoPauseDelayed() {
        return prefs.getBoolean("disableAutoPauseDelayed", false);
    }

    /**
     * Defaults to true, so this reads as disabled until saveLiveConfigFlags stores a value from a
     * LiveConfig.
     */
    public static boolean isDisableLastAuditedCover() {
        return prefs.getBoolean("disableLastAuditedCover", true);
    }

    public static boolean isDisableLiveEndGetRecommend() {
        return prefs.getBoolean("disableLiveEndGetRecommend", true);
    }

    public static boolean isDisableLiveRiddle() {
        return prefs.getBoolean("disableLiveRiddle", true);
    }

    public static boolean isDisableLiveTreasureBox() {
        return prefs.getBoolean("disableLiveTreasureBox", false);
    }

    /**
     * The key is "disableShowPk", but saveLiveConfigFlags fills it from the LiveConfig field
     * mDisableShowLivePk, so the getter name and the field name differ.
     */
    public static boolean isDisableShowPk() {
        return prefs.getBoolean("disableShowPk", false);
    }

    public static boolean isEnableLiveGameAdaptiveQosCollect() {
        return prefs.getBoolean("enable_live_game_adaptive_qos_collect", false);
    }

    public static boolean isEnableLiveGameAdaptiveQosPlusCollect() {
        return prefs.getBoolean("enable_live_game_adaptive_qos_plus_collect", false);
    }

    /**
     * Read with getLong because saveLiveConfigFlags writes it with putLong. SharedPreferences
     * throws ClassCastException when a key is read as a different type than it was stored, so any
     * change to the type must be made in both places.
     */
    public static long getLiveGameAdaptiveQosCollectInterval() {
        return prefs.getLong("live_game_adaptive_qos_collect_interval", 0);
    }

    /**
     * saveSharePageConfig writes this JSON string from mShareStyleMap, and it is parsed here with
     * the caller's Type. The cast is unchecked, so a Type describing a different map shape is not
     * caught here; it fails later, when a value is used. When the key is absent, the empty default
     * is passed to ReflectionHelper.fromJson, and the result then depends on that helper.
     */
    public static Map<String, String> getShareStyleMap(Type type) {
        Map<String, String> response = null;
        String val = prefs.getString("ShareStyleMap", "");
        if (val != null) {
            response = (Map<String, String>)ReflectionHelper.fromJson(val, type);
        }
        return response;
    }

    /**
     * Parses the JSON that saveSmallAppConfig stored from mSharePathVideo. A Type that does not
     * produce a SmallAppPathInfo fails with ClassCastException at this cast.
     */
    public static SmallAppPathInfo getSharePathVideo(Type type) {
        SmallAppPathInfo response = null;
        String val = prefs.getString("SharePathVideo", "");
        if (val != null) {
            response = (SmallAppPathInfo)ReflectionHelper.fromJson(val, type);
        }
        return response;
    }


    /**
     * saveStartupConfig fills this key with the JSON of mActivityInfoList. Because of erasure, the
     * cast checks only List, so elements of another class pass here and fail later when read as
     * ActivityInfo.
     */
    public static List<ActivityInfo> getActivityInfoList(Type type) {
        List<ActivityInfo> response = null;
        String val = prefs.getString("ActivityInfoList", "");
        if (val != null) {
            response = (List<ActivityInfo>)ReflectionHelper.fromJson(val, type);
        }
        return response;
    }

    /**
     * Stored by saveStartupConfig from mApiRetryTimes. Returns 0 until then.
     */
    public static int getApiRetryTimes() {
        return prefs.getInt("ApiRetryTimes", 0);
    }

    /**
     * A float key that returns 0.01f until saveStartupConfig writes mApiSuccessLogRatio with
     * putFloat. It must stay a getFloat read to match that put.
     */
    public static float getApiSuccessLogRatio() {
        return prefs.getFloat("api_success_log_ratio", 0.01f);
    }

    public static int getAppRefreshFeedListInSecond() {
        return prefs.getInt("AppRefreshFeedListInSecond", 0);
    }

    /**
     * saveStartupConfig fills this key from mClientProtoLogOff, so the getter name and the field
     * name differ. The key literal is repeated in both places rather than shared through a
     * constant.
     */
    public static boolean isDisableLog() {
        return prefs.getBoolean("diable_log", false);
    }

    /**
     * Both carousel durations are longs written by saveStartupConfig. 6000 and 3500 apply until
     * the first save.
     */
    public static long getCommentCarouselFirstRollDuration() {
        return prefs.getLong("comment_carousel_first_roll_duration", 6000L);
    }

    public static long getCommentCarouselNormalRollDuration() {
        return prefs.getLong("comment_carousel_normal_roll_duration", 3500L);
    }

    /**
     * This flag and the next three come from StartupCommonPojo fields with matching names in
     * saveStartupConfig, and all four read false before it runs.
     */
    public static boolean isDisableAutoUploadUserLog() {
        return prefs.getBoolean("DisableAutoUploadUserLog",false);
    }

    public static boolean isDisableCoverShowLog() {
        return prefs.getBoolean("DisableCoverShowLog",false);
    }

    public static boolean isDisableEmojiCompat() {
        return prefs.getBoolean("DisableEmojiCompat",false);
    }

    public static boolean isDisableForeignAppLogin() {
        return prefs.getBoolean("DisableForeignAppLogin",false);
    }

    /**
     * Written from mDisableGiftComboCountDown in saveStartupConfig. Defaults to false.
     */
    public static boolean isDisableGiftComboCountDown() {
      return prefs.getBoolean("disableGiftComboCountDown", false);
    }

    public static boolean isDisableLiveWatchingUserOfflineDisplayForAuthor() {
      return prefs.getBoolean("disable_live_watching_user_offline_display_for_author", false);
    }

    /**
     * A per-user key. saveStartupConfig writes it with the same prefix call, so a config saved
     * under one prefix is not seen after the prefix changes.
     */
    public static boolean isDisableSameFrameFeature() {
    return prefs.getBoolean(ReflectionHelper.getKeyPrefix("user") + "DisableSameFrameFeature", false);
    }

    public static boolean isDisableWebHttps() {
      return prefs.getBoolean("disable_web_https", false);
    }

    /**
     * Returns "" until saveStartupConfig stores mDisclaimerToast. If that field is null, putString
     * with a null value removes the key, and this getter falls back to "" again.
     */
    public static String getDisclaimerToast() {
        return prefs.getString("disclaimer_toast", "");
    }

    public static boolean isDisplayGiftAvatar() {
        return prefs.getBoolean("displayGiftAvatar", false);
    }

    /**
     * Prefixed per user like DisableSameFrameFeature, and saved from mEnableCommentShowUpload in
     * the same bulk write.
     */
    public static boolean isEnableCommentShowUpload() {
        return prefs.getBoolean(ReflectionHelper.getKeyPrefix("user") + "enable_comment_show_upload", false);
    }

    /**
     * Defaults to true, so event debug logging reads as on until a startup config says otherwise.
     */
    public static boolean isEnableDebugLogOfEvent() {
        return prefs.getBoolean("enable_debug_log_of_event", true);
    }

    public static boolean isEnableFeedAllReplace() {
        return prefs.getBoolean("enableFeedAllReplace",false);
    }

    public static boolean isEnableGiftKeyframeAnimation() {
        return prefs.getBoolean("EnableGiftKeyframeAnimation",false);
    }

    public static boolean isEnableHybrid() {
        return prefs.getBoolean("EnableHybrid",false);
    }

    public static boolean isEnableLiveChat() {
        return prefs.getBoolean("enableLiveChat",false);
    }

    public static boolean isEnableLiveGuestRtQosLog() {
        return prefs.getBoolean("enable_live_guest_rt_qos_log",false);
    }

    public static boolean isEnableLiveWatchingUserOfflineDisplayForAudience() {
        return prefs.getBoolean("enable_live_watching_user_offline_display_for_audience",false);
    }

    public static boolean isEnableOpenedAppStat() {
        return prefs.getBoolean("enableOpenedAppStat",false);
    }

    /**
     * Like enable_protector and EnableStandardSSL below, this flag defaults to true, so the
     * feature reads as on before any startup config has been saved.
     */
    public static boolean isEnablePhotoDetailDrag() {
        return prefs.getBoolean("enable_photo_detail_drag",true);
    }

    public static boolean isEnableProtector() {
        return prefs.getBoolean("enable_protector",true);
    }

    public static boolean isEnableRealTimeQosLog() {
        return prefs.getBoolean("enable_real_time_qos_log",false);
    }

    public static boolean isEnableRelationAlias() {
        return prefs.getBoolean("EnableRelationAlias",false);
    }

    public static boolean isEnableStandardSsl() {
        return prefs.getBoolean("EnableStandardSSL",true);
    }

    /**
     * Returns 7 until saveStartupConfig stores mEnableSystemPushDialogPeriod.
     */
    public static int getEnableSystemPushDialogPeriod() {
        return prefs.getInt("EnableSystemPushDialogPeriod",7);
    }

    /**
     * Returns -1 until a threshold is stored. saveStartupConfig replaces it with
     * mFoldupCommentThreshold.
     */
    public static int getFoldupCommentThreshold() {
        return prefs.getInt("foldupCommentThreshold",-1);
    }

    /**
     * Returns 3 until saveStartupConfig writes mFollowLiveMaxCheckNoMorePage.
     */
    public static int getFollowLiveMaxCheckNoMorePage() {
        return prefs.getInt("FollowLiveMaxCheckNoMorePage",3);
    }

    /**
     * Unlike most JSON getters here, the default is "[]", so with nothing stored fromJson receives
     * an empty JSON array. saveStartupConfig writes the key from mFriendSources.
     */
    public static List<FriendSource> getFriendSources(Type type) {
        List<FriendSource> response = null;
        String val = prefs.getString("friend_sources", "[]");
        if (val != null){
            response = (List<FriendSource>)ReflectionHelper.fromJson(val, type);
        }
        return response;
    }

    /**
     * The maximum (default 500) and the minimum (default 5) are separate keys that
     * saveStartupConfig stores independently. This class does not compare them.
     */
    public static int getGameReviewContentMaxLength() {
      return prefs.getInt("gameReviewContentMaxLength", 500);
    }

    public static int getGameReviewContentMinLength() {
      return prefs.getInt("gameReviewContentMinLength", 5);
    }

    /**
     * A long read from the key saveStartupConfig fills. Returns 3000 until that save runs.
     */
    public static long getGiftComboExpireSeconds() {
        return prefs.getLong("giftComboExpireSeconds", 3000L);
    }

    public static float getHttpDnsLogRatio() {
        return prefs.getFloat("httpDnsLogRatio",0.01f);
    }

    /**
     * A per-user flag stored from mIMMessageDisable under the prefixed key.
     */
    public static boolean isImMessageDisable() {
        return prefs.getBoolean(ReflectionHelper.getKeyPrefix("user") + "im_message_disable", false);
    }

    /**
     * A per-user JSON value. This getter and saveStartupConfig both prefix the key, and the stored
     * string is the toJson of mImConfigInfo. The caller's Type must produce an IMConfigInfo for
     * the cast to succeed.
     */
    public static IMConfigInfo getImConfigInfo(Type type) {
        IMConfigInfo response = null;
        String val = prefs.getString(ReflectionHelper.getKeyPrefix("user") + "im_config_info", "");
        if (val != null) {
            response = (IMConfigInfo) ReflectionHelper.fromJson(val, type);
        }
        return response;
    }

    public static float getImageStatisticRatio() {
        return prefs.getFloat("image_statistic_ratio", 0.01f);
    }

    /**
     * Stored from mInChina by saveStartupConfig. Returns false before any save.
     */
    public static boolean isInChina() {
        return prefs.getBoolean("in_china", false);
    }

    public static boolean isH265PlayEnabled() {
        return prefs.getBoolean("isH265PlayEnabled",false);
    }

    public static boolean isHybridLogEnabled() {
        return prefs.getBoolean(ReflectionHelper.getKeyPrefix("user") + "IsHybridLogEnabled",false);
    }

    /**
     * Defaults to true until saveStartupConfig writes mKcardOn.
     */
    public static boolean isKcardOn() {
        return prefs.getBoolean("kcard_on", true);
    }

    /**
     * Returns 2 until saveStartupConfig stores mKpgDecoderType.
     */
    public static int getKpgDecoderType() {
        return prefs.getInt("kpgDecoderType", 2);
    }

    /**
     * A per-user int that returns 100 until saveStartupConfig stores mLiveCommentMaxLength under
     * the same prefix.
     */
    public static int getLiveCommentMaxLength() {
        return prefs.getInt(ReflectionHelper.getKeyPrefix("user") + "live_comment_max_length", 100);
    }

    /**
     * Parses the whole LiveConfig that saveStartupConfig serialized. The separate flag keys read
     * by isDisableLiveRiddle and the like are copied from a LiveConfig by saveLiveConfigFlags
     * instead, so this object and those getters can differ if only one of the two save methods has
     * run.
     */
    public static LiveConfig getLiveConfig(Type type) {
        LiveConfig response = null;
        String val = prefs.getString("liveConfig", "");
        if (val != null) {
            response = (LiveConfig)  ReflectionHelper.fromJson(val, type);
        }
        return response;
    }

    /**
     * Returns 10000 until saveStartupConfig stores mLiveGuestRTQosInterval.
     */
    public static long getLiveGuestRtQosInterval() {
    return prefs.getLong("live_guest_rt_qos_interval", 10000L);
    }

    /**
     * Defaults to true, as does live_watermark_on below.
     */
    public static boolean isLivePlayOpenglOn() {
        return prefs.getBoolean("LivePlayOpenglOn",true);
    }

    public static long getLivePlayTrafficReportIntervalMs() {
        return prefs.getLong("livePlayTrafficReportIntervalMS",0);
    }

    public static boolean isLiveCommentsLongPressCopy() {
        return prefs.getBoolean("live_comments_long_press_copy",false);
    }

    public static boolean isLiveWatermarkOn() {
        return prefs.getBoolean("live_watermark_on",true);
    }

    /**
     * Returns the stored string without parsing it. getPlayerConfig parses a different key.
     */
    public static String getMediaPlayerConfig() {
    return  prefs.getString("media_player_config", "");
    }

    /**
     * A per-user flag that saveStartupConfig fills from mMessageShareDisable, so the getter name
     * and the field name differ.
     */
    public static boolean isShareToMessageDisable() {
    return prefs.getBoolean(ReflectionHelper.getKeyPrefix("user") + "share_to_message_disable", false);
    }

    /**
     * A float that returns 0.5f until saveStartupConfig stores mMonitorSwitchRatio.
     */
    public static float getMonitorSwitchRatio() {
        return prefs.getFloat("monitorSwitchRatio",0.5f);
    }

    public static boolean isDisableNewRegister() {
    return prefs.getBoolean("disableNewRegister", false);
    }

    /**
     * Returns 0.001f until saveStartupConfig writes mProtectorRatio.
     */
    public static float getProtectorRatio() {
    return prefs.getFloat("protector_ratio",0.001f);
    }

    /**
     * This URL and the share-type ints below are plain values copied by saveStartupConfig. Strings
     * default to "" and ints to 0.
     */
    public static String getQqFriendsUrl() {
    return prefs.getString("qqFriendsUrl", "");
    }

    public static int getQqShareType() {
    return prefs.getInt("qqShareType", 0);
    }

    public static int getQqZoneShareType() {
    return prefs.getInt("qqZoneShareType", 0);
    }

    public static String getQqWesecureUrl() {
    return prefs.getString("QqWesecureUrl", "");
    }

    public static boolean isRebindAppealOn() {
        return prefs.getBoolean("rebind_appeal_on", false);
    }

    /**
     * Returns 1 until saveStartupConfig stores mRegisterAlertCount.
     */
    public static int getRegisterAlertCount() {
    return prefs.getInt("registerAlertCount", 1);
    }

    /**
     * Both setAliasModifyTime and saveStartupConfig (from mRelationAliasModifyTime) write this
     * key, so whichever applies last decides the value read here.
     */
    public static long getAliasModifyTime() {
    return prefs.getLong("alias_modify_time", 0L);
    }

    public static void setAliasModifyTime(long aliasModifyTime) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putLong("alias_modify_time", aliasModifyTime);
    editor.apply();
    }

    /**
     * Both remind-new-friends keys are copied by saveStartupConfig and default to 0 and false.
     */
    public static int getRemindNewFriendsCount() {
        return prefs.getInt("RemindNewFriendsCount", 0);
    }

    public static boolean isRemindNewFriendsJoined() {
        return prefs.getBoolean("RemindNewFriendsJoined", false);
    }

    /**
     * The key name differs from the getter name. saveStartupConfig serializes
     * mRenwokanPromoteVideoToast into it, and this getter parses it with the caller's Type.
     */
    public static RenWoKanPromptInfo getRenwokanPromptInfo(Type type) {
        RenWoKanPromptInfo response = null;
        String val = prefs.getString("renwokan_promote_video_toast", "");
        if (val != null) {
            response = (RenWoKanPromptInfo) ReflectionHelper.fromJson(val, type);
        }
        return response;
    }

    /**
     * Returns 500 until saveStartupConfig stores mSearchSuggestInterval.
     */
    public static long getSearchSuggestInterval() {
        return prefs.getLong("SearchSuggestInterval", 500L);
    }

    public static boolean isShowRechargeFirstTimeDot() {
        return prefs.getBoolean("show_recharge_first_time_dot", false);
    }

    /**
     * Writes false instead of removing the key, so the key stays present. The next
     * saveStartupConfig overwrites it with mShowRechargeFirstTimeDot, which can set it back to
     * true.
     */
    public static void clearShowRechargeFirstTimeDot() {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("show_recharge_first_time_dot", false);
    editor.apply();
    }

    /**
     * Returns 180000 until saveStartupConfig stores mSkipSlidePlayLiveInterval.
     */
    public static long getSkipSlidePlayLiveInterval() {
    return prefs.getLong("skip_slide_play_live_interval", 180000L);
    }

    /**
     * Both prefetch sizes default to 0 and are written together by saveStartupConfig.
     */
    public static long getSlidePrefetchSize() {
    return prefs.getLong("slide_prefetch_size", 0L);
    }

    public static long getSlideTriggerPrefetchSize() {
    return prefs.getLong("slide_trigger_prefetch_size", 0L);
    }

    public static float getSyncNtpSuccessLogRatio() {
    return prefs.getFloat("sync_ntp_success_log_ratio", 0.01f);
    }

    /**
     * The watching-live text and duration are per-user keys, filled by saveStartupConfig from
     * mWatchingLiveText and mWatchingLiveTime.
     */
    public static String getPromptFollowByWatchingLiveText() {
    return prefs.getString(ReflectionHelper.getKeyPrefix("user") + "prompt_follow_by_watching_live_text", "");
    }

    public static long getPromptFollowByWatchingLiveDuration() {
    return prefs.getLong(ReflectionHelper.getKeyPrefix("user") + "prompt_follow_by_watching_live_duration", 0L);
    }

    public static int getWechatShareType() {
    return prefs.getInt("wechatShareType", 0);
    }

    public static int getWechatTimelineShareType() {
    return prefs.getInt("wechatTimelineShareType", 0);
    }

    /**
     * From here to getUserNameModifyTip, the keys are filled by saveSystemStatConfig. The rating
     * keys begin with an underscore, and the getters must keep that exact spelling.
     */
    public static long getActiveRatingTime() {
    return prefs.getLong("_active_rating_time", 0L);
    }

    /**
     * Stored as a boolean derived from an int. saveSystemStatConfig writes mAnonymShotEnabled !=
     * 0, so 0 gives false, and 1 or any other nonzero value such as -1 or 2 gives true.
     */
    public static boolean isGuestShotEnabled() {
    return prefs.getBoolean("GuestShotEnabled", false);
    }

    /**
     * Returns 4 until saveSystemStatConfig stores mFeedCoverPrefetchCount.
     */
    public static int getFeedCoverPrefetchCount() {
    return prefs.getInt("feed_cover_prefetch_count", 4);
    }

    /**
     * Returns 1800 until saveSystemStatConfig writes mFollowReservePosInSecond.
     */
    public static long getFollowReservePosInSecond() {
    return prefs.getLong("FollowReservePosInSecond", 1800L);
    }

    /**
     * Falls back to a built-in URL until saveSystemStatConfig stores mLiveShareUrl. If that field
     * is null, putString removes the key and the built-in URL is returned again.
     */
    public static String getLiveShareUrl() {
    return prefs.getString("LiveShareUrl", "http://www.video-app.example/wap/live/user?");
    }

    public static long getPassiveRatingTime() {
    return prefs.getLong("_passive_rating_time", 0L);
    }

    /**
     * Returns 30 until saveSystemStatConfig stores mPhonecodeInterval.
     */
    public static int getPhonecodeInterval() {
    return prefs.getInt("phonecode_interval", 30);
    }

    /**
     * Returns 7 until saveSystemStatConfig writes mRatingNeedStartupCounts into this
     * underscore-prefixed key.
     */
    public static int getRatingNeedStartupCount() {
        return prefs.getInt("_rating_need_startup_count", 7);
    }

    public static long getRatingNeedStartupTime() {
    return prefs.getLong("_rating_need_startup_time", 0L);
    }

    /**
     * saveSystemStatConfig fills this key from mShareUrlCopy, and profileShareUrl below from
     * mShareUserUrl. Each falls back to its built-in URL when absent.
     */
    public static String getShareUrlCopy() {
    return prefs.getString("ShareUrlCopy", "http://www.photo-app.example/i/photo/lwx");
    }

    public static String getProfileShareUrl() {
    return prefs.getString("profileShareUrl", "http://m.video-app.example/user/");
    }

    public static long getUpdatePromoteInterval() {
    return prefs.getLong("UpdatePromoteInterval", 0L);
    }

    /**
     * A per-user flag string written by saveSystemStatConfig with the same prefixed key.
     */
    public static String getUserFlag() {
    return prefs.getString(ReflectionHelper.getKeyPrefix("user") + "UserFlag", "");
    }

    public static String getUserNameModifyTip() {
    return prefs.getString("user_name_modify_tip", "");
    }

    /**
     * This key and the next several (BufferTimeSizeMs, liveRetryConfig, origin_name_on,
     * upload_contacts_interval) are filled by saveConfigResponse.
     */
    public static boolean isAutoOriginNameOn() {
        return prefs.getBoolean("auto_origin_name_on", false);
    }

    /**
     * Returns 5000 until saveConfigResponse stores mBufferTimeSizeMs.
     */
    public static int getBufferTimeSizeMs() {
        return prefs.getInt("BufferTimeSizeMs", 5000);
    }

    /**
     * Parses the JSON that saveConfigResponse wrote from mLiveRetryConfig. The type is written out
     * in full because it is not imported.
     */
    public static com.velbeno.gifshow.model.LiveRetryConfig getLiveRetryConfig(Type type) {
        com.velbeno.gifshow.model.LiveRetryConfig response = null;
        String val = prefs.getString("liveRetryConfig", "");
        if (val != null) {
            response = (com.velbeno.gifshow.model.LiveRetryConfig)ReflectionHelper.fromJson(val, type);
        }
        return response;
    }

    public static boolean isOriginNameOn() {
    return prefs.getBoolean("origin_name_on", false);
    }

    /**
     * Returns -1 until saveConfigResponse stores mUploadContactsInterval, so a stored 0 is
     * different from never stored.
     */
    public static long getUploadContactsInterval() {
    return prefs.getLong("upload_contacts_interval", -1L);
    }

    /**
     * With nothing stored, the default "{}" hands fromJson an empty JSON object, not an empty
     * string.
     */
    public static PlayerConfigModel getPlayerConfig(Type type) {
        PlayerConfigModel response = null;
        String val = prefs.getString("ijk_mediaplayer_config", "{}");
        if(val != null) {
            response = (PlayerConfigModel)ReflectionHelper.fromJson(val, type);
        }
        return response;
    }

    /**
     * Per-user. The getter and setLatestNoticeInsertTime build the same prefixed key, so a value
     * written under one prefix reads back only under that prefix.
     */
    public static long getLatestNoticeInsertTime() {
    return prefs.getLong(ReflectionHelper.getKeyPrefix("user") + "latest_notice_insert_time", 0L);
    }

    public static void setLatestNoticeInsertTime(long latestNoticeInsertTime) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putLong(ReflectionHelper.getKeyPrefix("user") + "latest_notice_insert_time", latestNoticeInsertTime);
    editor.apply();
    }

    /**
     * Writes a per-user email under the prefixed bind_email key.
     */
    public static void setBindEmail(String bindEmail) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(ReflectionHelper.getKeyPrefix("user") + "bind_email", bindEmail);
    editor.apply();
    }

    /**
     * A per-user phone string that returns "" when absent.
     */
    public static String getBindPhone() {
     return prefs.getString(ReflectionHelper.getKeyPrefix("user") + "bind_phone", "");
    }

    public static void setBindPhone(String bindPhone) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(ReflectionHelper.getKeyPrefix("user") + "bind_phone", bindPhone);
    editor.apply();
    }

    /**
     * A per-user timestamp that works the same way as latest_notice_insert_time but under its own
     * suffix.
     */
    public static long getLatestFansInsertTime() {
      return prefs.getLong(ReflectionHelper.getKeyPrefix("user") + "latest_fans_insert_time", 0L);
    }

    public static void setLatestFansInsertTime(long latestFansInsertTime) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putLong(ReflectionHelper.getKeyPrefix("user") + "latest_fans_insert_time", latestFansInsertTime);
    editor.apply();
    }

    /**
     * Not prefixed, so the value is shared across every user prefix.
     */
    public static boolean isFollowLiveAutoPlay() {
        return prefs.getBoolean("follow_live_auto_play", false);
    }

    public static void setFollowLiveAutoPlay(boolean followLiveAutoPlay) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("follow_live_auto_play", followLiveAutoPlay);
    editor.apply();
    }

    /**
     * A per-user int that returns 0 until setLiveBackgroundPlayingPolicy stores a value under the
     * current prefix.
     */
    public static int getLiveBackgroundPlayingPolicy() {
        return prefs.getInt(ReflectionHelper.getKeyPrefix("user") + "live_background_playing_policy", 0);
    }

    public static void setLiveBackgroundPlayingPolicy(int liveBackgroundPlayingPolicy) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt(ReflectionHelper.getKeyPrefix("user") + "live_background_playing_policy", liveBackgroundPlayingPolicy);
    editor.apply();
    }

    public static boolean isHasShownLiveEntry() {
      return prefs.getBoolean("hasShownLiveEntry", false);
    }

    /**
     * Writes true. No method in this class sets hasShownLiveEntry back to false.
     */
    public static void markLiveEntryShown() {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putBoolean("hasShownLiveEntry", true);
     editor.apply();
    }

    /**
     * Round-trips with setAbTestConfig through one JSON string. The caller's Type must produce a
     * JsonObject for the cast to succeed.
     */
    public static JsonObject getAbTestConfig(Type type) {
        JsonObject response = null;
        String val = prefs.getString("ab_test_config", "");
        if(val != null) {
            response = (JsonObject)ReflectionHelper.fromJson(val, type);
        }
        return response;
    }

    /**
     * Serializes the whole JsonObject into one string, replacing any earlier config rather than
     * merging with it.
     */
    public static void setAbTestConfig(JsonObject abTestConfig) {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putString("ab_test_config", ReflectionHelper.toJson((Object)abTestConfig));
     editor.apply();
    }

    public static boolean isAllowReadContact() {
      return prefs.getBoolean(ReflectionHelper.getKeyPrefix("user") + "allow_read_contact", false);
    }

    /**
     * Stores the argument under the per-user allow_read_contact key, which isAllowReadContact
     * reads back.
     */
    public static void setAllowReadContact(boolean askPermission) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(ReflectionHelper.getKeyPrefix("user") + "allow_read_contact", askPermission);
    editor.apply();
    }

    public static String getBindPhoneTips() {
    return prefs.getString(ReflectionHelper.getKeyPrefix("user") + "bind_phone_tips", "");
    }

    /**
     * A per-user tips string that returns "" when absent.
     */
    public static void setBindPhoneTips(String bindPhoneTips) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(ReflectionHelper.getKeyPrefix("user") + "bind_phone_tips", bindPhoneTips);
    editor.apply();
    }

    public static void clearBindPhoneTipsModel(String phone) {
     SharedPreferences.Editor editor = prefs.edit();
     // putString with a null value acts as remove, so this deletes the prefixed
     // "_bind_phone_tips_model" key. That is a different key from the one setBindPhoneTips writes.
     editor.putString(ReflectionHelper.getKeyPrefix("user") + "_bind_phone_tips_model", null);
     editor.apply();
    }

    public static long getCaculateCacheSize() {
    return prefs.getLong("CaculateCacheSize", 0L);
    }

    /**
     * A plain long with no prefix. Returns 0 until set.
     */
    public static void setCaculateCacheSize(long cacheSize) {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putLong("CaculateCacheSize", cacheSize);
     editor.apply();
    }

    /**
     * The campaign guide gift id, page URL and picture URL are three keys written by separate
     * calls, each with its own apply.
     */
    public static int getCampaignGuideGiftId() {
        return prefs.getInt("campaignGuideGiftId", 0);
    }

    public static void setCampaignGuideGiftId(int campaignGuideGiftId) {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putInt("campaignGuideGiftId", campaignGuideGiftId);
     editor.apply();
    }

    public static String getCampaignGuidePageUrl() {
    return prefs.getString("campaignGuidePageUrl", "");
    }

    public static void setCampaignGuidePageUrl(String campaignGuidePageUrl) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("campaignGuidePageUrl", campaignGuidePageUrl);
    editor.apply();
    }

    public static String getCampaignGuidePictureUrl() {
     return prefs.getString("campaignGuidePictureUrl", "");
    }

    public static void setCampaignGuidePictureUrl(String campaignGuidePictureUrl) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("campaignGuidePictureUrl", campaignGuidePictureUrl);
        editor.apply();
    }

    /**
     * A per-user string. Like the other prefixed keys, it reads back only under the prefix active
     * when it was written.
     */
    public static String getChildSafeLockPassword() {
    return prefs.getString(ReflectionHelper.getKeyPrefix("user") + "child_safe_lock_password", "");
    }

    public static void setChildSafeLockPassword(String password) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ReflectionHelper.getKeyPrefix("user") + "child_safe_lock_password", password);
        editor.apply();
    }

    /**
     * A long counter that starts at 0. This class only stores and returns it; callers must do any
     * incrementing.
     */
    public static long getClcRsRequestTimes() {
     return prefs.getLong("clc_rs_request_times", 0L);
    }

    public static void setClcRsRequestTimes(long times) {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putLong("clc_rs_request_times", times);
     editor.apply();
    }

    /**
     * Returns 1 when nothing is stored, not 0.
     */
    public static int getColdLaunchCount() {
     return prefs.getInt("ColdLaunchCount", 1);
    }

    public static void setColdLaunchCount(int coldLaunchCount) {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putInt("ColdLaunchCount", coldLaunchCount);
     editor.apply();
    }

    /**
     * Returns 100 until setColdLaunchCountVersionCode stores a value.
     */
    public static int getColdLaunchCountVersionCode() {
        return prefs.getInt("ColdLaunchCountVersionCode", 100);
    }

    public static void setColdLaunchCountVersionCode(int coldLaunchCountVersionCode) {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putInt("ColdLaunchCountVersionCode", coldLaunchCountVersionCode);
     editor.apply();
    }

    /**
     * The combo gift batch count defaults to 1 and the combo gift id to 0.
     */
    public static int getComboGiftBatchCount() {
        return prefs.getInt("comboGiftBatchCount", 1);
    }

    public static void setComboGiftBatchCount(int comboGiftBatchCount) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("comboGiftBatchCount", comboGiftBatchCount);
        editor.apply();
    }

    public static int getComboGiftId() {
        return prefs.getInt("comboGiftId", 0);
    }

    public static void setComboGiftId(int comboGiftId) {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putInt("comboGiftId", comboGiftId);
     editor.apply();
    }

    /**
     * Defaults to "CN" until setCountryIso stores another code.
     */
    public static String getCountryIso() {
    return prefs.getString("country_iso", "CN");
    }

    public static void setCountryIso(String countryIso) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("country_iso", countryIso);
    editor.apply();
    }

    /**
     * Defaults to true, so danmaku reads as enabled on a fresh store.
     */
    public static boolean isDanmakuEnabled() {
    return prefs.getBoolean("danmaku_enabled", true);
    }

    public static void setDanmakuEnabled(boolean isDanmakuEnabled) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("danmaku_enabled", isDanmakuEnabled);
    editor.apply();
    }

    public static int getDiagnosisLogLevel() {
     return prefs.getInt("diagnosis_log_level", 0);
    }

    public static void setDiagnosisLogLevel(int diagnosisLogLevel) {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putInt("diagnosis_log_level", diagnosisLogLevel);
     editor.apply();
    }

    /**
     * Removes the key, so getDiagnosisLogLevel returns its default 0 afterward. Readers see the
     * same value as after setDiagnosisLogLevel(0), but the key no longer exists.
     */
    public static void clearDiagnosisLogLevel() {
    prefs.edit().remove("diagnosis_log_level").apply();
    }

    public static boolean isDisableLivePushFeature() {
     return prefs.getBoolean("disableLivePushFeature", false);
    }

    public static void setDisableLivePushFeature(boolean disableLivePushFeature) {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putBoolean("disableLivePushFeature", disableLivePushFeature);
     editor.apply();
    }

    /**
     * Defaults to true, unlike most disable flags in this class.
     */
    public static boolean isDisableQqFriendShow() {
     return prefs.getBoolean("DisableQQFriendShow", true);
    }

    public static void setDisableQqFriendShow(boolean disableQqFriendShow) {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putBoolean("DisableQQFriendShow", disableQqFriendShow);
     editor.apply();
    }

    /**
     * Returns false until setDisplayedKcardWarningDialog stores true.
     */
    public static boolean isDisplayedKcardWarningDialog() {
     return prefs.getBoolean("displayed_kcard_warning_dialog", false);
    }

    public static void setDisplayedKcardWarningDialog(boolean displayed) {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putBoolean("displayed_kcard_warning_dialog", displayed);
     editor.apply();
    }

    public static boolean isDuringSpringFestival2019Campaign() {
      return prefs.getBoolean("duringSpringFestival2019Campaign", false);
    }

    public static void setDuringSpringFestival2019Campaign(boolean duringSpringFestival2019Campaign) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("duringSpringFestival2019Campaign", duringSpringFestival2019Campaign);
        editor.apply();
    }

    /**
     * Returns "" until setEgid stores a value. Not prefixed, so it is shared across users.
     */
    public static String getEgid() {
     return prefs.getString("EGID", "");
    }

    public static void setEgid(String egid) {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putString("EGID", egid);
     editor.apply();
    }

    /**
     * The simple-message and simple-gift flags are separate keys, and both default to false.
     */
    public static boolean isEnableSimpleMessage() {
     return prefs.getBoolean("enable_simple_message", false);
    }

    public static void setEnableSimpleMessage(boolean enableSimpleMessage) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("enable_simple_message", enableSimpleMessage);
        editor.apply();
    }

    public static boolean isEnableSimpleGift() {
        return prefs.getBoolean("enable_simple_gift", false);
    }

    public static void setEnableSimpleGift(boolean enableSimpleGift) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("enable_simple_gift", enableSimpleGift);
        editor.apply();
    }

    /**
     * Returns 0 until setEvaluatedLessonId stores an id.
     */
    public static long getEvaluatedLessonId() {
    return prefs.getLong("evaluated_lesson_id", 0L);
    }

    public static void setEvaluatedLessonId(long evaluatedLessonId) {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putLong("evaluated_lesson_id", evaluatedLessonId);
     editor.apply();
    }

    /**
     * A long request counter stored and returned as-is. It starts at 0.
     */
    public static long getFeedListRequestTimes() {
     return prefs.getLong("feed_list_request_times", 0L);
    }

    public static void setFeedListRequestTimes(long feedListRequestTimes) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("feed_list_request_times", feedListRequestTimes);
        editor.apply();
    }

    public static long getFileCacheSize() {
    return prefs.getLong("FileCacheSize", 0);
    }

    public static void setFileCacheSize(long fileCacheSize) {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putLong("FileCacheSize", fileCacheSize);
     editor.apply();
    }

    /**
     * The contacts-friends and second friends-guide flags below both default to false and are
     * plain, unprefixed keys.
     */
    public static boolean isFinishContactsFriendsGuide() {
      return prefs.getBoolean("finish_contacts_friends_guide", false);
    }

    public static void setFinishContactsFriendsGuide(boolean finishContactsFriendsGuide) {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putBoolean("finish_contacts_friends_guide", finishContactsFriendsGuide);
     editor.apply();
    }

    public static boolean isFinishQqFriendsGuide() {
    return prefs.getBoolean("finish_qq_friends_guide", false);
    }

    public static void setFinishQqFriendsGuide(boolean finishQqFriendsGuide) {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putBoolean("finish_qq_friends_guide", finishQqFriendsGuide);
     editor.apply();
    }

    /**
     * This and the other isFirst getters down to isFirstShowSlidePlayGuide default to true and are
     * cleared by their mark...Done methods, which write false.
     */
    public static boolean isFirstClickTreasureBoxPendant() {
    return prefs.getBoolean("firstClickTreasureBoxPendant", true);
    }

    /**
     * Writes false. No method in this class writes true back to firstClickTreasureBoxPendant.
     */
    public static void markFirstClickTreasureBoxPendantDone() {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putBoolean("firstClickTreasureBoxPendant", false);
     editor.apply();
    }

    public static boolean isFirstGetTreasureBoxKShell() {
    return prefs.getBoolean("firstGetTreasureBoxKShell", true);
    }

    public static void markFirstGetTreasureBoxKShellDone() {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putBoolean("firstGetTreasureBoxKShell", false);
     editor.apply();
    }

    /**
     * Returns 0 until setFirstInstallTime stores a time.
     */
    public static long getFirstInstallTime() {
     return prefs.getLong("FirstInstallTime", 0L);
    }

    public static void setFirstInstallTime(long firstInstallTime) {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putLong("FirstInstallTime", firstInstallTime);
     editor.apply();
    }

    /**
     * Writes false under first_login.
     */
    public static void markFirstLoginDone() {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putBoolean("first_login", false);
     editor.apply();
    }

    /**
     * The broadcast, charity, negative, special-effect and virtual gift flags are five independent
     * keys, each marked done separately.
     */
    public static boolean isFirstSendBroadcastGift() {
     return prefs.getBoolean("firstSendBroadcastGift", true);
    }

    public static void markFirstSendBroadcastGiftDone() {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putBoolean("firstSendBroadcastGift", false);
     editor.apply();
    }

    public static boolean isFirstSendCharityGift() {
        return prefs.getBoolean("firstSendCharityGift", true);
    }

    public static void markFirstSendCharityGiftDone() {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putBoolean("firstSendCharityGift", false);
     editor.apply();
    }

    public static boolean isFirstSendNegativeGift() {
     return prefs.getBoolean("firstSendNegativeGift", true);
    }

    public static void markFirstSendNegativeGiftDone() {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putBoolean("firstSendNegativeGift", false);
     editor.apply();
    }

    public static boolean isFirstSendSpecialEffectGift() {
      return prefs.getBoolean("firstSendSpecialEffectGift", true);
    }

    public static void markFirstSendSpecialEffectGiftDone() {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putBoolean("firstSendSpecialEffectGift", false);
     editor.apply();
    }

    public static boolean isFirstSendVirtualtGift() {
        return prefs.getBoolean("firstSendVirtualtGift", true);
    }

    public static void markFirstSendVirtualtGiftDone() {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putBoolean("firstSendVirtualtGift", false);
     editor.apply();
    }

    public static boolean isFirstShowFollowLiveAutoPlayFreeTip() {
        return prefs.getBoolean("first_show_follow_live_auto_play_free_tip", true);
    }

    public static void markFirstShowFollowLiveAutoPlayFreeTipDone() {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putBoolean("first_show_follow_live_auto_play_free_tip", false);
     editor.apply();
    }

    public static boolean isFirstShowFollowLiveAutoPlayTip() {
        return prefs.getBoolean("first_show_follow_live_auto_play_tip", true);
    }

    public static void markFirstShowFollowLiveAutoPlayTipDone() {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putBoolean("first_show_follow_live_auto_play_tip", false);
     editor.apply();
    }

    public static boolean isFirstShowGiftNewYearActivityGuide() {
        return prefs.getBoolean("first_show_gift_new_year_activity_guide", true);
    }

    public static void markFirstShowGiftNewYearActivityGuideDone() {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putBoolean("first_show_gift_new_year_activity_guide", false);
     editor.apply();
    }

    /**
     * A per-user version of the first-show pattern. markFirstShowGuessBubbleTipsDone clears it
     * only under the prefix active at that call, so it reads true again under another prefix.
     */
    public static boolean isFirstShowGuessBubbleTips() {
        return prefs.getBoolean(ReflectionHelper.getKeyPrefix("user") + "first_show_guess_bubble_tips", true);
    }

    public static void markFirstShowGuessBubbleTipsDone() {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putBoolean(ReflectionHelper.getKeyPrefix("user") + "first_show_guess_bubble_tips", false);
     editor.apply();
    }

    /**
     * The category guide, guide page and manager guide are three keys, each cleared by its own
     * mark method.
     */
    public static boolean isFirstShowHomeCategoryGuide() {
        return prefs.getBoolean("first_show_home_category_guide", true);
    }

    public static void markFirstShowHomeCategoryGuideDone() {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putBoolean("first_show_home_category_guide", false);
     editor.apply();
    }

    public static boolean isFirstShowHomeGuidePage() {
        return prefs.getBoolean("first_show_home_guide_page", true);
    }

    public static void markFirstShowHomeGuidePageDone() {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putBoolean("first_show_home_guide_page", false);
     editor.apply();
    }

    public static boolean isFirstShowHomeManagerGuide() {
        return prefs.getBoolean("first_show_home_manager_guide", true);
    }

    public static void markFirstShowHomeManagerGuideDone() {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putBoolean("first_show_home_manager_guide", false);
     editor.apply();
    }

    public static boolean isFirstShowLiveNewYearActivityGuide() {
        return prefs.getBoolean("first_show_live_new_year_activity_guide", true);
    }

    public static void markFirstShowLiveNewYearActivityGuideDone() {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putBoolean("first_show_live_new_year_activity_guide", false);
     editor.apply();
    }

    public static boolean isFirstShowLiveSeparateSlideGuide() {
        return prefs.getBoolean("first_show_live_separate_slide_guide", true);
    }

    public static void markFirstShowLiveSeparateSlideGuideDone() {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putBoolean("first_show_live_separate_slide_guide", false);
     editor.apply();
    }

    public static boolean isFirstShowLiveSlideGuide() {
        return prefs.getBoolean("first_show_live_slide_guide", true);
    }

    public static void markFirstShowLiveSlideGuideDone() {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putBoolean("first_show_live_slide_guide", false);
     editor.apply();
    }

    /**
     * Defaults to true until markFirstShowMagicFaceGiftDone writes false.
     */
    public static boolean isFirstShowMagicFaceGift() {
        return prefs.getBoolean("first_show_magic_face_gift", true);
    }

    public static void markFirstShowMagicFaceGiftDone() {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putBoolean("first_show_magic_face_gift", false);
     editor.apply();
    }

    public static boolean isFirstShowSlidePlayGuide() {
        return prefs.getBoolean("first_show_slide_play_guide", true);
    }

    public static void markFirstShowSlidePlayGuideDone() {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putBoolean("first_show_slide_play_guide", false);
     editor.apply();
    }

    public static long getFirstStoryPostDeadline() {
     return prefs.getLong("first_story_post_deadline", 0L);
    }

    /**
     * Writes 0, which equals the getter's default, so after a reset the getter cannot distinguish
     * the reset from a value never set.
     */
    public static void resetFirstStoryPostDeadline() {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putLong("first_story_post_deadline", 0);
     editor.apply();
    }

    /**
     * A raw string that is not parsed here. Returns "" when absent.
     */
    public static String getGameBannerClickInfo() {
     return prefs.getString("game_banner_click_info", "");
    }

    public static void setGameBannerClickInfo(String gameBannerClickInfo) {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putString("game_banner_click_info", gameBannerClickInfo);
     editor.apply();
    }

    /**
     * Round-trips with setGameCustomTags through JSON. With nothing stored, the empty default goes
     * to fromJson.
     */
    public static List<RecommendGameTag> getGameCustomTags(Type type) {
        List<RecommendGameTag> response = null;
        String val = prefs.getString("game_custom_tags", "");
        if (val != null){
            response = (List<RecommendGameTag>)ReflectionHelper.fromJson(val, type);
        }
        return response;
    }

    /**
     * Serializes the whole list, replacing the stored tags rather than appending.
     */
    public static void setGameCustomTags(List<RecommendGameTag> gameCustomTags) {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putString("game_custom_tags", ReflectionHelper.toJson((Object) gameCustomTags));
     editor.apply();
    }

    /**
     * Returns false until setGameDetailVolumeOn stores a value.
     */
    public static boolean isGameDetailVolumeOn() {
      return prefs.getBoolean("game_detail_volume_on", false);
    }

    public static void setGameDetailVolumeOn(boolean isOn) {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putBoolean("game_detail_volume_on", isOn);
     editor.apply();
    }

    /**
     * Returns 0 until setGiftComboCount stores a count.
     */
    public static int getGiftComboCount() {
    return prefs.getInt("giftComboCount", 0);
    }

   public static void setGiftComboCount(int giftComboCount) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt("giftComboCount", giftComboCount);
    editor.apply();
   }

   public static boolean isHasInstallShortcut() {
     return prefs.getBoolean("has_install_shortcut", false);
    }

   /**
    * Writes true. No method in this class clears has_install_shortcut.
    */
   public static void markInstallShortcutCreated() {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("has_install_shortcut", true);
    editor.apply();
  }

    public static boolean isHasRequestedQqFriendsPermission() {
      return prefs.getBoolean("has_requested_qq_friends_permission", false);
    }

    /**
     * Writes true. No method in this class clears has_requested_qq_friends_permission.
     */
    public static void markQqFriendsPermissionRequested() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("has_requested_qq_friends_permission", true);
        editor.apply();
    }

    public static boolean isHasShownHomeRefreshTip() {
      return prefs.getBoolean("has_shown_home_refresh_tip", false);
   }

    /**
     * Writes true. No method in this class clears has_shown_home_refresh_tip.
     */
    public static void markHomeRefreshTipShown() {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean("has_shown_home_refresh_tip", true);
      editor.apply();
   }

    public static boolean isHasShownSetAliasHint() {
      return prefs.getBoolean("HasShownSetAliasHint", false);
    }

    /**
     * Unlike the mark methods, this takes a boolean, so the hint flag can be set back to false.
     */
    public static void setHasShownSetAliasHint(boolean hasShownSetAliasHint) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("HasShownSetAliasHint", hasShownSetAliasHint);
        editor.apply();
    }

   /**
    * Returns 0 until setHomeBottomRefreshShowTimestamp stores a timestamp.
    */
   public static long getHomeBottomRefreshShowTimestamp() {
       return prefs.getLong("home_bottom_refresh_show_timestamp", 0L);
   }

   public static void setHomeBottomRefreshShowTimestamp(long ts) {
       SharedPreferences.Editor editor = prefs.edit();
       editor.putLong("home_bottom_refresh_show_timestamp", ts);
       editor.apply();
   }

    public static boolean isHomeGameGuideClickSkip() {
      return prefs.getBoolean("home_game_guide_click_skip", false);
    }

    public static void setHomeGameGuideClickSkip(boolean clickSkip) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("home_game_guide_click_skip", clickSkip);
        editor.apply();
    }

    public static boolean isHomeHotApiHasUploadedImeis() {
      return prefs.getBoolean("HomeHotApiHasUploadedImeis", false);
    }

    /**
     * Writes true under HomeHotApiHasUploadedImeis. No method in this class sets it back.
     */
    public static void markHomeHotApiImeisUploaded() {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("HomeHotApiHasUploadedImeis", true);
    editor.apply();
    }

    /**
     * Stores an int under home_type.
     */
    public static void setHomeType(int homeType) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt("home_type", homeType);
    editor.apply();
    }

    /**
     * Stores a string under hot_bottom_refresh_last_llsid.
     */
    public static void setHotBottomRefreshLastLlsid(String llsid) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("hot_bottom_refresh_last_llsid", llsid);
    editor.apply();
    }

    public static String getInstallReferrer() {
    return prefs.getString("install_referrer", "");
    }

    /**
     * Removes the key, so getInstallReferrer returns "" afterward.
     */
    public static void clearInstallReferrer() {
    prefs.edit().remove("install_referrer").apply();
    }

    /**
     * Returns 0 until setInstalled stores a value.
     */
    public static long getInstalled() {
    return prefs.getLong("installed", 0);
    }

    public static void setInstalled(long installed) {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putLong("installed", installed);
     editor.apply();
    }

    /**
     * Because the flag is persisted, it survives process restarts. After a restart it holds
     * whatever was last written, not the current state.
     */
    public static boolean isAppOnForeground() {
     return prefs.getBoolean("IsAppOnForeground", false);
    }

    public static void setAppOnForeground(boolean onForeground) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean("IsAppOnForeground", onForeground);
      editor.apply();
    }

    public static boolean isHotPageUploadAppList() {
    return prefs.getBoolean("IsHotPageUploadAppList", false);
    }

    /**
     * Writes true. No method in this class sets IsHotPageUploadAppList back to false.
     */
    public static void markHotPageUploadAppList() {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putBoolean("IsHotPageUploadAppList", true);
     editor.apply();
    }

    /**
     * Defaults to true until setLiveTreasureBoxSwitchOn stores a value.
     */
    public static boolean isLiveTreasureBoxSwitchOn() {
     return prefs.getBoolean("is_live_treasure_box_switch_on", true);
    }

    public static void setLiveTreasureBoxSwitchOn(boolean liveTreasureBoxSwitchOn) {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putBoolean("is_live_treasure_box_switch_on", liveTreasureBoxSwitchOn);
     editor.apply();
    }

    /**
     * Returns "" until setLastAppVersion has stored a version.
     */
    public static String getLastAppVersion() {
    return prefs.getString("last_app_version", "");
    }

    public static void setLastAppVersion(String version) {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putString("last_app_version", version);
     editor.apply();
    }

    /**
     * Returns "" until setLastCloseNotifySettingsVersion stores a version.
     */
    public static String getLastCloseNotifySettingsVersion() {
    return prefs.getString("last_close_notify_settings_version", "");
    }

    public static void setLastCloseNotifySettingsVersion(String version) {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putString("last_close_notify_settings_version", version);
     editor.apply();
    }

    /**
     * The last combo gift's stream id, send time and key live in three keys written by separate
     * setters, so a reader can see them from different combos between calls.
     */
    public static String getLastComboGiftLiveStreamId() {
    return prefs.getString("lastComboGiftLiveStreamId", "");
    }


    public static void setLastComboGiftLiveStreamId(String liveStreamId) {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putString("lastComboGiftLiveStreamId", liveStreamId);
     editor.apply();
    }

    /**
     * Returns 0 until setLastComboGiftSendTime stores a time.
     */
    public static long getLastComboGiftSendTime() {
    return prefs.getLong("lastComboGiftSendTime", 0L);
    }

    public static void setLastComboGiftSendTime(long time) {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putLong("lastComboGiftSendTime", time);
     editor.apply();
    }

    /**
     * Returns null until setLastComboKey stores a value.
     */
    public static String getLastComboKey() {
    return prefs.getString("lastComboKey", null);
    }

    /**
     * Passing null removes the key, so getLastComboKey returns null again.
     */
    public static void setLastComboKey(String lastComboKey) {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putString("lastComboKey", lastComboKey);
     editor.apply();
    }

    /**
     * Holds a JSON string supplied by the caller. It is returned as text, not parsed.
     */
    public static String getLastFeedInfo() {
      return prefs.getString("lastFeedInfo", "");
    }

    public static void setLastFeedInfo(String feedInfoJsonString) {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putString("lastFeedInfo", feedInfoJsonString);
     editor.apply();
    }

    /**
     * A per-user timestamp that returns 0 until set under the current prefix.
     */
    public static long getLastLiveVolumeAlertTimestamp() {
      return prefs.getLong(ReflectionHelper.getKeyPrefix("user") + "last_live_volume_alert_timestamp", 0L);
    }

    public static void setLastLiveVolumeAlertTimestamp(long ts) {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putLong(ReflectionHelper.getKeyPrefix("user") + "last_live_volume_alert_timestamp", ts);
     editor.apply();
    }

    /**
     * Returns 0 until setLastNotificationGuideDialogShowTime stores a time.
     */
    public static long getLastNotificationGuideDialogShowTime() {
    return prefs.getLong("LastNotificationGuideDialogShowTime", 0L);
    }

    public static void setLastNotificationGuideDialogShowTime(long time) {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putLong("LastNotificationGuideDialogShowTime", time);
     editor.apply();
    }

    /**
     * Stores the id under last_browse_photo_id.
     */
    public static void setLastBrowsePhotoId(String photoId) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("last_browse_photo_id", photoId);
    editor.apply();
   }

   /**
    * Holds a JSON string supplied by the caller. It is returned as text, not parsed.
    */
   public static String getLastPushSettingsInfo() {
    return prefs.getString("last_push_settings_info", "");
  }

   public static void setLastPushSettingsInfo(String pushSettingsJsonString) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("last_push_settings_info", pushSettingsJsonString);
    editor.apply();
  }

    /**
     * Returns 0 until setLastRechargeMoney stores an amount.
     */
    public static long getLastRechargeMoney() {
    return prefs.getLong("last_recharge_money", 0L);
    }

    public static void setLastRechargeMoney(long money) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putLong("last_recharge_money", money);
    editor.apply();
  }

    /**
     * Defaults to "{}", so with nothing stored fromJson parses an empty object. The caller's Type
     * must produce a Map<String, String>.
     */
    public static Map<String, String> getLastRelationAliasMap(Type type) {
        Map<String, String> response = null;
        String val = prefs.getString("last_relation_alias_map", "{}");
        if (val != null){
            response = (Map<String, String>)ReflectionHelper.fromJson(val, type);
        }
        return response;
    }

    /**
     * Serializes the whole map, replacing the stored one rather than merging.
     */
    public static void setLastRelationAliasMap(Map<String, String> aliasMap) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("last_relation_alias_map", ReflectionHelper.toJson((Object) aliasMap));
    editor.apply();
   }

   /**
    * Returns 0 until setLastShowFlowAlertTime stores a time.
    */
   public static long getLastShowFlowAlertTime() {
    return prefs.getLong("LastShowFlowAlertTime", 0L);
   }

    public static void setLastShowFlowAlertTime(long lastShowFlowAlertTime) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putLong("LastShowFlowAlertTime", lastShowFlowAlertTime);
    editor.apply();
  }

    /**
     * Returns 0 until setLastShowRenwokanPromotionTime stores a time.
     */
    public static long getLastShowRenwokanPromotionTime() {
    return prefs.getLong("LastShowRenwokanPromotionTime", 0L);
    }

    public static void setLastShowRenwokanPromotionTime(long lastShowRenwokanPromotionTime) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putLong("LastShowRenwokanPromotionTime", lastShowRenwokanPromotionTime);
    editor.apply();
  }

    /**
     * Returns 0 until setLastShowUpdateTime stores a time.
     */
    public static long getLastShowUpdateTime() {
    return prefs.getLong("LastShowUpdateTime", 0L);
    }

    public static void setLastShowUpdateTime(long lastShowUpdateTime) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putLong("LastShowUpdateTime", lastShowUpdateTime);
    editor.apply();
  }

    /**
     * Returns -1 until setLastThirdPlatform stores a value.
     */
    public static int getLastThirdPlatform() {
    return prefs.getInt("LastThirdPlatform", -1);
    }

    public static void setLastThirdPlatform(int lastThirdPlatform) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt("LastThirdPlatform", lastThirdPlatform);
    editor.apply();
  }

    /**
     * Returns 0 until setLastUploadContactsTime stores a time.
     */
    public static long getLastUploadContactsTime() {
    return prefs.getLong("last_upload_contacts_time", 0L);
    }

    public static void setLastUploadContactsTime(long lastUploadContactsTime) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putLong("last_upload_contacts_time", lastUploadContactsTime);
    editor.apply();
  }

    /**
     * A per-user timestamp. The getter and the setter must build the prefixed key the same way.
     */
    public static long getLastUsedAppTime() {
    return prefs.getLong(ReflectionHelper.getKeyPrefix("user") + "last_used_app_time", 0L);

    }

    public static void setLastUsedAppTime(long lastUsedAppTime) {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putLong(ReflectionHelper.getKeyPrefix("user") + "last_used_app_time", lastUsedAppTime);
     editor.apply();
    }

    /**
     * The last user's country code, flag resource name, country name, email, name and phone are
     * separate keys, each written by its own apply.
     */
    public static String getLastUserCountryCode() {
    return prefs.getString("LastUserCountryCode", "");
    }

   public static void setLastUserCountryCode(String code) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("LastUserCountryCode", code);
    editor.apply();
  }

    public static void setLastUserCountryFlagRName(String lastUserCountryFlagRName) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("LastUserCountryFlagRName", lastUserCountryFlagRName);
    editor.apply();
  }

    public static void setLastUserCountryName(String name) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("LastUserCountryName", name);
    editor.apply();
  }

    /**
     * Passing null removes LastUserEmail, and getLastUserEmail then returns "".
     */
    public static void setLastUserEmail(String email) {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putString("LastUserEmail", email);
     editor.apply();
    }

    public static String getLastUserEmail() {
    return prefs.getString("LastUserEmail", "");
    }

    public static String getLastUserName() {
       return prefs.getString("lastUserName", "");
    }

    public static void setLastUserName(String name) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("lastUserName", name);
    editor.apply();
    }

    public static String getLastUserPhone() {
    return prefs.getString("LastUserPhone", "");
    }

    public static void setLastUserPhone(String lastUserPhone) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("LastUserPhone", lastUserPhone);
    editor.apply();
    }

    /**
     * Returns 0 until setLatestVersionCode stores a code.
     */
    public static int getLatestVersionCode() {
       return prefs.getInt("LatestVersionCode", 0);
    }

    public static void setLatestVersionCode(int code) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt("LatestVersionCode", code);
    editor.apply();
    }

    /**
     * Returns false when LiveHardwareEncodeEnabled is absent.
     */
    public static boolean isLiveHardwareEncodeEnabled() {
    return prefs.getBoolean("LiveHardwareEncodeEnabled", false);
    }

    /**
     * The pendant's can-show flag, last hide time and showed time are three independent keys with
     * defaults false, 0 and 0.
     */
    public static boolean isLivePendantCanShow() {
       return prefs.getBoolean("LivePendantCanShow", false);
    }

    public static void setLivePendantCanShow(boolean canShow) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("LivePendantCanShow", canShow);
    editor.apply();
    }

    public static long getLivePendantLastHideTimeMs() {
       return prefs.getLong("LivePendantLastHideTimeMs", 0L);
    }

    public static void setLivePendantLastHideTimeMs(long lastHideTimeMs) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putLong("LivePendantLastHideTimeMs", lastHideTimeMs);
    editor.apply();
    }

    public static long getLivePendantShowedTimeMs() {
    return prefs.getLong("LivePendantShowedTimeMs", 0L);
    }

    public static void setLivePendantShowedTimeMs(long livePendantShowedTimeMs) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putLong("LivePendantShowedTimeMs", livePendantShowedTimeMs);
    editor.apply();
    }

    /**
     * Defaults to "{}", so with nothing stored fromJson parses an empty object.
     */
    public static LiveRedPackRainDescriptionShowInfo getLiveRedPackRainDescriptionShowInfo(Type type) {
       LiveRedPackRainDescriptionShowInfo response = null;
       String val = prefs.getString("live_red_pack_rain_description_show_info", "{}");
       if (val != null) {
          response = (LiveRedPackRainDescriptionShowInfo)ReflectionHelper.fromJson(val, type);
       }
        return response;
    }

    /**
     * Serializes the whole info object, replacing the stored one.
     */
    public static void setLiveRedPackRainDescriptionShowInfo(LiveRedPackRainDescriptionShowInfo info) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("live_red_pack_rain_description_show_info",  ReflectionHelper.toJson((Object) info));
    editor.apply();
    }

    /**
     * A per-user status string that returns "" when absent.
     */
    public static String getLiveStreamStatus() {
    return prefs.getString(ReflectionHelper.getKeyPrefix("user") + "live_stream_status", "");
    }

    public static void setLiveStreamStatus(String status) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(ReflectionHelper.getKeyPrefix("user") + "live_stream_status", status);
    editor.apply();
    }

    /**
     * Returns -1 until setLiveTreasureBoxNextShowTime stores a time.
     */
    public static long getLiveTreasureBoxNextShowTime() {
        return prefs.getLong("live_treasure_box_next_show_time", -1L);
    }

    public static void setLiveTreasureBoxNextShowTime(long nextLiveTreasureBoxShowTime) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putLong("live_treasure_box_next_show_time", nextLiveTreasureBoxShowTime);
    editor.apply();
    }

    /**
     * A long request counter stored and returned as-is. It starts at 0.
     */
    public static long getLogRequestTimes() {
      return prefs.getLong("log_request_times", 0L);
    }

    public static void setLogRequestTimes(long logRequestTimes) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("log_request_times", logRequestTimes);
        editor.apply();
    }

    /**
     * Writes true under the prefixed message_im_switch_set key, affecting only the current prefix.
     */
    public static void markMessageImSwitchSet() {
       SharedPreferences.Editor editor = prefs.edit();
       editor.putBoolean(ReflectionHelper.getKeyPrefix("user") + "message_im_switch_set", true);
       editor.apply();
    }

    /**
     * The message-login security value and service token are per-user strings stored under
     * separate prefixed keys.
     */
    public static String getMessageLoginSecurity() {
    return prefs.getString(ReflectionHelper.getKeyPrefix("user") + "message_login_security", "");
    }

    public static void setMessageLoginSecurity(String messageLoginSecurity) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(ReflectionHelper.getKeyPrefix("user") + "message_login_security", messageLoginSecurity);
    editor.apply();
    }

    public static String getMessageLoginServiceToken() {
    return prefs.getString(ReflectionHelper.getKeyPrefix("user") + "message_login_service_token", "");
    }

    public static void setMessageLoginServiceToken(String token) {
       SharedPreferences.Editor editor = prefs.edit();
       editor.putString(ReflectionHelper.getKeyPrefix("user") + "message_login_service_token", token);
       editor.apply();
    }

    /**
     * Returns 0 until setNewDeviceInstallAppTime stores a time.
     */
    public static long getNewDeviceInstallAppTime() {
    return prefs.getLong("new_device_install_app_time", 0L);
    }

    public static void setNewDeviceInstallAppTime(long newDeviceInstallAppTime) {
       SharedPreferences.Editor editor = prefs.edit();
       editor.putLong("new_device_install_app_time", newDeviceInstallAppTime);
       editor.apply();
    }

    /**
     * Returns "UNKNOWN" when no channel is stored.
     */
    public static String getOriginChannel() {
    return prefs.getString("origin_channel", "UNKNOWN");
    }

    /**
     * Defaults to "[]", so with nothing stored fromJson parses an empty array.
     */
    public static List<String> getPlatformTrack(Type type) {
        List<String> response = null;
        String val = prefs.getString("platform_track", "[]");
        if (val != null){
            response = (List<String>)ReflectionHelper.fromJson(val, type);
        }
        return response;
    }

   /**
    * Serializes the whole list, replacing any earlier track.
    */
   public static void setPlatformTrack(List<String> platformTrack) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("platform_track", ReflectionHelper.toJson((Object) platformTrack));
    editor.apply();
   }

   /**
    * The profile tab id and profile user id are per-user keys, defaulting to 0 and "".
    */
   public static int getProfileTabId() {
      return prefs.getInt(ReflectionHelper.getKeyPrefix("user")  + "profile_tab_id", 0);
   }

   public static void setProfileTabId(int profileTabId) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt(ReflectionHelper.getKeyPrefix("user") + "profile_tab_id", profileTabId);
    editor.apply();
   }

   public static String getProfileUserId() {
    return prefs.getString(ReflectionHelper.getKeyPrefix("user") + "profile_user_id", "");
   }

   public static void setProfileUserId(String uid) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(ReflectionHelper.getKeyPrefix("user") + "profile_user_id", uid);
    editor.apply();
   }

   /**
    * Returns "" until setPromoteTag stores a tag.
    */
   public static String getPromoteTag() {
    return prefs.getString("promote_tag", "");
   }

   public static void setPromoteTag(String promoteTag) {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putString("promote_tag", promoteTag);
     editor.apply();
   }

   /**
    * Returns "" until setQqScope stores a scope.
    */
   public static String getQqScope() {
       return prefs.getString("qq_scope", "");
   }

    public static void setQqScope(String qqScope) {
       SharedPreferences.Editor editor = prefs.edit();
       editor.putString("qq_scope", qqScope);
       editor.apply();
    }

    /**
     * Defaults to true until setRateMePrompt stores false.
     */
    public static boolean isRateMePrompt() {
       return prefs.getBoolean("rate_me_prompt", true);
    }

    public static void setRateMePrompt(boolean rateMePrompt) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("rate_me_prompt", rateMePrompt);
    editor.apply();
    }

    /**
     * Returns false when ReceiveMissUBefore is absent.
     */
    public static boolean isReceiveMissUBefore() {
       return prefs.getBoolean("ReceiveMissUBefore", false);
    }

    /**
     * Returns the stored string unparsed, or "" when absent.
     */
    public static String getResourceConfig() {
      return prefs.getString("resource_config", "");
    }

    public static boolean isSameFrameBubbleGuide() {
        return prefs.getBoolean("same_frame_bubble_guide", false);
    }

    /**
     * Writes true under same_frame_bubble_guide. No method in this class sets it back to false.
     */
    public static void markSameFrameBubbleGuideShown() {
       SharedPreferences.Editor editor = prefs.edit();
       editor.putBoolean("same_frame_bubble_guide", true);
       editor.apply();
    }

    /**
     * Returns "" until setSavedLastAuditedCoverFile stores a name.
     */
    public static String getSavedLastAuditedCoverFile() {
        return prefs.getString("SavedLastAuditedCoverFile", "");
    }

    public static void setSavedLastAuditedCoverFile(String fileName) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("SavedLastAuditedCoverFile", fileName);
    editor.apply();
    }

    /**
     * Returns "" until setSecureId stores a value.
     */
    public static String getSecureId() {
      return prefs.getString("SecureID", "");
    }

    public static void setSecureId(String secureId) {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putString("SecureID", secureId);
     editor.apply();
    }

    /**
     * Defaults to true. dismissContactsPermissionGuidance writes false, and no method in this
     * class writes true back.
     */
    public static boolean isShouldShowContactsPermissionGuidance() {
      return prefs.getBoolean("ShouldShowContactsPermissionGuidance", true);
    }

    public static void dismissContactsPermissionGuidance() {
       SharedPreferences.Editor editor = prefs.edit();
       editor.putBoolean("ShouldShowContactsPermissionGuidance", false);
       editor.apply();
    }

    /**
     * Defaults to true. dismissGeneralPermissionGuidance writes false, and no method in this class
     * writes true back.
     */
    public static boolean isShouldShowGeneralPermissionGuidance() {
    return prefs.getBoolean("ShouldShowGeneralPermissionGuidance", true);
    }

    public static void dismissGeneralPermissionGuidance() {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean("ShouldShowGeneralPermissionGuidance", false);
      editor.apply();
    }

    /**
     * The two small-avatar toast flags are per-user, so each prefix keeps its own pair.
     */
    public static boolean isSmallAvatarToasted() {
      return prefs.getBoolean(ReflectionHelper.getKeyPrefix("user") + "smallAvatarToasted", false);
    }

    public static void markSmallAvatarToasted() {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean(ReflectionHelper.getKeyPrefix("user") + "smallAvatarToasted", true);
      editor.apply();
    }

    public static boolean isSmallAvatarToastedOnOthers() {
     return prefs.getBoolean(ReflectionHelper.getKeyPrefix("user") + "smallAvatarToastedOnOthers", false);
    }

    public static void markSmallAvatarToastedOnOthers() {
     SharedPreferences.Editor editor = prefs.edit();
     editor.putBoolean(ReflectionHelper.getKeyPrefix("user") + "smallAvatarToastedOnOthers", true);
     editor.apply();
    }

    /**
     * Stores a long under start_time.
     */
    public static void setStartTime(long startTime) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putLong("start_time", startTime);
    editor.apply();
   }

   /**
    * Returns 0 until setStartup stores a value.
    */
   public static int getStartup() {
       return prefs.getInt("startup", 0);
   }

    public static void setStartup(int startup) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt("startup", startup);
    editor.apply();
   }

    /**
     * Returns 0 until setUnits stores a value.
     */
    public static int getUnits() {
    return prefs.getInt("units", 0);
   }

    public static void setUnits(int units) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt("units", units);
    editor.apply();
   }

    /**
     * Returns 0 until setUpgradeAppDownloadId stores an id.
     */
    public static int getUpgradeAppDownloadId() {
       return prefs.getInt("upgrade_app_download_id", 0);
   }

    public static void setUpgradeAppDownloadId(int upgradeAppDownloadId) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt("upgrade_app_download_id", upgradeAppDownloadId);
    editor.apply();
   }


    /**
     * Defaults to "[]", so with nothing stored fromJson parses an empty array. The caller's Type
     * must produce CDNUrl elements.
     */
    public static List<CDNUrl> getLastUserHeadUrls(Type type) {
        List<CDNUrl> response = null;
        String val = prefs.getString("lastUserHeadUrls", "[]");
        if (val != null) {
            response = (List<CDNUrl>)ReflectionHelper.fromJson(val, type);
        }
        return response;
    }

   /**
    * Serializes the whole list, replacing the stored head URLs.
    */
   public static void setLastUserHeadUrls(List<CDNUrl> headUrls) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("lastUserHeadUrls", ReflectionHelper.toJson((Object)headUrls));
    editor.apply();
   }

   /**
    * Both tokens go through one editor and one apply. A null response throws NullPointerException
    * before apply, so neither key changes. A null token field removes its key, and the matching
    * getter then returns "".
    */
   public static void saveAuthTokens(WechatAuthResponse response) {
       SharedPreferences.Editor editor = prefs.edit();
       editor.putString("AccessToken", response.mAccessToken);
       editor.putString("RefreshToken", response.mRefreshToken);
       editor.apply();
   }

   /**
    * Both values are applied together, so getIntervalInMs and getTimes never observe one updated
    * without the other.
    */
   public static void saveIntervalAndTimes(FrequentSearchWord value) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putLong("IntervalInMs", value.mIntervalInMs);
    editor.putInt("Times", value.mTimes);
    editor.apply();
   }

    /**
     * Copies the LiveConfig fields into flat keys with one apply. The getters near the top, such
     * as isDisableLiveRiddle and isDisableShowPk, read these keys, not the liveConfig JSON.
     */
    public static void saveLiveConfigFlags(LiveConfig liveConfig) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("defaultTuhaoOfflineConfig", liveConfig.mDefaultTuhaoOfflineConfig);
        editor.putBoolean("disableAutoPauseDelayed", liveConfig.mDisableAutoPauseDelayed);
        editor.putBoolean("disableBindPhoneBeforeAnswerQuiz", liveConfig.mDisableBindPhoneBeforeAnswerQuiz);
        editor.putBoolean("disableLastAuditedCover", liveConfig.mDisableLastAuditedCover);
        editor.putBoolean("disableLastAuditedCoverTips", liveConfig.mDisableLastAuditedCoverTips);
        editor.putBoolean("disableLiveEndGetRecommend", liveConfig.mDisableLiveEndGetRecommend);

        editor.putBoolean("disableLiveKtv", liveConfig.mDisableLiveKtv);
        editor.putBoolean("disableLiveRiddle", liveConfig.mDisableLiveRiddle);
        editor.putBoolean("disableLiveTreasureBox", liveConfig.mDisableLiveTreasureBox);

        editor.putBoolean("disableShowGuessRecord", liveConfig.mDisableShowGuessRecord);
        editor.putBoolean("disableShowInvitationEntrance", liveConfig.mDisableShowInvitationEntrance);

        // Note the mapping: the key "disableShowPk" takes mDisableShowLivePk.
        editor.putBoolean("disableShowPk", liveConfig.mDisableShowLivePk);
        editor.putBoolean("disableShowQuizRecord", liveConfig.mDisableShowQuizRecord);
        editor.putBoolean("disableShowRedPackDouCount", liveConfig.mDisableShowRedPackDouCount);
        // The key "disableStartBet" takes mDisableStartKShellGuess, and isDisableStartBet at the
        // end of the class reads it.
        editor.putBoolean("disableStartBet", liveConfig.mDisableStartKShellGuess);
        editor.putBoolean("disableStartPk", liveConfig.mDisableStartPk);
        editor.putBoolean("disableStartQuiz", liveConfig.mDisableStartQuiz);
        editor.putBoolean("enableCameraVerticalFlip", liveConfig.mEnableCameraVerticalFlip);
        editor.putBoolean("enableClickHeadOnQuizAwardList", liveConfig.mEnableClickHeadOnQuizAwardList);
        editor.putBoolean("enable_live_game_adaptive_qos_collect", liveConfig.mEnableLiveGameAdaptiveQosCollect);
        editor.putBoolean("enable_live_game_adaptive_qos_plus_collect", liveConfig.mEnableLiveGameAdaptiveQosPlusCollect);
        editor.putBoolean("enableTuhaoOfflineConfigurable", liveConfig.mEnableTuhaoOfflineConfigurable);
        // Written with putLong, matching getLiveGameAdaptiveQosCollectInterval's getLong.
        editor.putLong("live_game_adaptive_qos_collect_interval", liveConfig.mLiveGameAdaptiveQosCollectInterval);
        editor.putBoolean("supportAryaHeadphoneMonitor", liveConfig.mSupportAryaHeadphoneMonitor);
        editor.putBoolean("useAryaSdk", liveConfig.mUseAryaSdk);
        editor.putLong("xysdkHoldDurationMs", liveConfig.mXysdkHoldDurationMs);
        editor.apply();
    }

    /**
     * Stores the two button strings and the teacher flag in one apply. A null button string
     * removes its key.
     */
    public static void saveCourseAdsConfig(LiveCourseConfig liveCourseConfig) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("courseAdsAudienceButtonNormal", liveCourseConfig.mCourseAdsAudienceButtonNormal);
        editor.putString("courseAdsAudienceButtonPressed", liveCourseConfig.mCourseAdsAudienceButtonPressed);
        editor.putBoolean("isTeacher", liveCourseConfig.mIsTeacher);
        editor.apply();
    }

    /**
     * The style map is stored without a prefix, while the two support flags are per-user, so the
     * map is shared across prefixes and the flags are not.
     */
    public static void saveSharePageConfig(SharePageConfigPojo pojo) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ShareStyleMap", ReflectionHelper.toJson((Object) pojo.mShareStyleMap));
        editor.putBoolean(ReflectionHelper.getKeyPrefix("user") + "supportImGroupOnShare", pojo.mSupportImGroupOnShare);
        editor.putBoolean(ReflectionHelper.getKeyPrefix("user") + "supportNewShare", pojo.mSupportNewShare);
        editor.apply();
    }

    /**
     * Stores only the serialized share path. getSharePathVideo parses it back.
     */
    public static void saveSmallAppConfig(SmallAppConfig config) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("SharePathVideo", ReflectionHelper.toJson((Object) config.mSharePathVideo));
        editor.apply();
    }

    /**
     * Copies a StartupCommonPojo into many keys in one apply, so readers see either all of them
     * updated or none. A null pojo throws on the first field access, before apply, and nothing is
     * written.
     */
    public static void saveStartupConfig(StartupCommonPojo pojo) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("AccountProtectVisible", pojo.mAccountProtectVisible);
        // A nested list stored as JSON. getActivityInfoList parses it back with the caller's Type.
        editor.putString("ActivityInfoList", ReflectionHelper.toJson((Object) pojo.mActivityInfoList));
        editor.putInt("ApiRetryTimes", pojo.mApiRetryTimes);
        editor.putFloat("api_success_log_ratio", pojo.mApiSuccessLogRatio);
        editor.putInt("AppRefreshFeedListInSecond", pojo.mAppRefreshFeedListInSecond);
        editor.putBoolean("block_push_sdk_invoke_app", pojo.mBlockPushSdkInvokeApp);
        // The key "diable_log" takes mClientProtoLogOff, and isDisableLog reads it.
        editor.putBoolean("diable_log", pojo.mClientProtoLogOff);
        editor.putLong("comment_carousel_first_roll_duration", pojo.mCommentCarouselFirstRollDuration);
        editor.putLong("comment_carousel_normal_roll_duration", pojo.mCommentCarouselNormalRollDuration);
        editor.putBoolean("DisableAccountAppeal", pojo.mDisableAccountAppeal);
        editor.putBoolean("DisableAutoUploadUserLog", pojo.mDisableAutoUploadUserLog);
        editor.putBoolean("DisableCoverShowLog", pojo.mDisableCoverShowLog);
        editor.putBoolean("DisableEmojiCompat", pojo.mDisableEmojiCompat);

        editor.putBoolean("DisableForeignAppLogin", pojo.mDisableForeignAppLogin);
        editor.putBoolean("disableGiftComboCountDown", pojo.mDisableGiftComboCountDown);
        editor.putBoolean("disable_live_watching_user_offline_display_for_author", pojo.mDisableLiveWatchingUserOfflineDisplayForAuthor);
        // Prefixed per user, matching isDisableSameFrameFeature.
        editor.putBoolean(ReflectionHelper.getKeyPrefix("user") + "DisableSameFrameFeature", pojo.mDisableSameFrameFeature);
        editor.putBoolean("disable_web_https", pojo.mDisableWebHttps);
        editor.putString("disclaimer_toast", pojo.mDisclaimerToast);

        editor.putBoolean("displayGiftAvatar", pojo.mDisplayGiftAvatar);
        editor.putBoolean("display_wallet", pojo.mDisplayMyWallet);
        editor.putBoolean("EnableClientTriggerPush", pojo.mEnableClientTriggerPush);
        editor.putBoolean("enableCollectLocalMusic", pojo.mEnableCollectLocalMusic);
        editor.putBoolean(ReflectionHelper.getKeyPrefix("user") + "enable_comment_show_upload", pojo.mEnableCommentShowUpload);
        editor.putBoolean("enable_debug_log_of_event", pojo.mEnableDebugLogOfEvent);
        editor.putBoolean("enableFeedAllReplace", pojo.mEnableFeedAllReplace);

        editor.putBoolean("EnableForeignAppReg", pojo.mEnableForeignAppReg);
        editor.putBoolean("EnableGiftKeyframeAnimation", pojo.mEnableGiftKeyframeAnimation);
        editor.putBoolean("EnableHybrid", pojo.mEnableHybrid);
        editor.putBoolean("enableLiveChat", pojo.mEnableLiveChat);
        editor.putBoolean("enable_live_guest_rt_qos_log", pojo.mEnableLiveGuestRTQosLog);
        editor.putBoolean("enable_live_watching_user_offline_display_for_audience", pojo.mEnableLiveWatchingUserOfflineDisplayForAudience);
        editor.putBoolean("enableOpenedAppStat", pojo.mEnableOpenedAppStat);

        editor.putBoolean("enable_photo_detail_drag", pojo.mEnablePhotoDetailDrag);
        editor.putBoolean(ReflectionHelper.getKeyPrefix("user") + "EnablePrivacyNewsSetting", pojo.mEnablePrivacyNewsSetting);
        editor.putBoolean("enable_protector", pojo.mEnableProtector);
        editor.putBoolean("enable_real_time_qos_log", pojo.mEnableRealtimeQosLog);
        editor.putBoolean("EnableRelationAlias", pojo.mEnableRelationAlias);
        editor.putBoolean("EnableStandardSSL", pojo.mEnableStandardSSL);

        editor.putInt("EnableSystemPushDialogPeriod", pojo.mEnableSystemPushDialogPeriod);
        editor.putInt("foldupCommentThreshold", pojo.mFoldupCommentThreshold);
        editor.putInt("FollowLiveMaxCheckNoMorePage", pojo.mFollowLiveMaxCheckNoMorePage);
        // Stored as JSON, and getFriendSources reads it with "[]" as the default.
        editor.putString("friend_sources", ReflectionHelper.toJson((Object) pojo.mFriendSources));
        editor.putInt("gameReviewContentMaxLength", pojo.mGameReviewContentMaxLength);
        editor.putInt("gameReviewContentMinLength", pojo.mGameReviewContentMinLength);

        editor.putLong("giftComboExpireSeconds", pojo.mGiftComboExpireMs);
        editor.putFloat("httpDnsLogRatio", pojo.mHttpDnsLogRatio);
        editor.putBoolean(ReflectionHelper.getKeyPrefix("user") + "im_message_disable", pojo.mIMMessageDisable);
        // Prefixed and stored as JSON, matching getImConfigInfo.
        editor.putString(ReflectionHelper.getKeyPrefix("user") + "im_config_info", ReflectionHelper.toJson((Object) pojo.mImConfigInfo));
        editor.putFloat("image_statistic_ratio", pojo.mImageStatisticRatio);
        editor.putBoolean("in_china", pojo.mInChina);

        editor.putBoolean("getuiPushEnabled", pojo.mIsGetuiPushOn);

        editor.putBoolean("isH265PlayEnabled", pojo.mIsH265PlayEnabled);
        editor.putBoolean("huaweiPushEnabled", pojo.mIsHuaweiPushOn);
        editor.putBoolean(ReflectionHelper.getKeyPrefix("user") + "IsHybridLogEnabled", pojo.mIsHybridLogEnabled);

        editor.putBoolean("xiaomiPushEnabled", pojo.mIsXiaomiPushOn);
        editor.putString("kcard_book_info", ReflectionHelper.toJson((Object) pojo.mKcardBookInfo));
        editor.putBoolean("kcard_on", pojo.mKcardOn);
        editor.putInt("kpgDecoderType", pojo.mKpgDecoderType);

        editor.putInt(ReflectionHelper.getKeyPrefix("user") + "live_comment_max_length", pojo.mLiveCommentMaxLength);

        // The whole LiveConfig stored as JSON. saveLiveConfigFlags writes the flat flag keys
        // separately.
        editor.putString("liveConfig", ReflectionHelper.toJson((Object) pojo.mLiveConfig));
        editor.putString("liveCourseConfig",ReflectionHelper.toJson((Object) pojo.mLiveCourseConfig));
        editor.putLong("live_guest_rt_qos_interval", pojo.mLiveGuestRTQosInterval);
        editor.putBoolean("LivePlayOpenglOn", pojo.mLivePlayOpenglOn);
        editor.putLong("livePlayTrafficReportIntervalMS", pojo.mLivePlayTrafficReportIntervalMs);
        editor.putBoolean("live_comments_long_press_copy", pojo.mLiveStreamEnableLongPressCopy);
        editor.putBoolean("live_watermark_on", pojo.mLiveWatermarkOn);
        editor.putString("media_player_config", pojo.mMediaPlayerConfig);
        editor.putBoolean(ReflectionHelper.getKeyPrefix("user") + "share_to_message_disable", pojo.mMessageShareDisable);

        editor.putFloat("monitorSwitchRatio", pojo.mMonitorSwitchRatio);
        editor.putBoolean(ReflectionHelper.getKeyPrefix("user") + "new_message_privacy_disable", pojo.mNewMessagePrivacyDisable);
        editor.putBoolean("disableNewRegister", pojo.mNewRegister);
        editor.putBoolean(ReflectionHelper.getKeyPrefix("user") + "not_recommend_to_contacts_option", pojo.mNotRecommendToContactsOption);
        editor.putBoolean(ReflectionHelper.getKeyPrefix("user") + "not_recommend_to_qq_friends_option", pojo.mNotRecommendToQQFriendsOption);

        editor.putBoolean("OppoPushInit", pojo.mOppoPushInit);
        editor.putBoolean("OppoPushOn", pojo.mOppoPushOn);
        editor.putFloat("protector_ratio", pojo.mProtectorRatio);
        editor.putString("qqFriendsUrl", pojo.mQQFriendsUrl);
        editor.putInt("qqShareType", pojo.mQQShareType);
        editor.putInt("qqZoneShareType", pojo.mQQZoneShareType);
        editor.putString("QqWesecureUrl", pojo.mQqWesecureUrl);

        editor.putBoolean("rebind_appeal_on", pojo.mRebindApplealOn);
        editor.putString("redPackDomain", pojo.mRedPackDomain);
        editor.putInt("registerAlertCount", pojo.mRegisterAlertCount);
        // Also written by setAliasModifyTime, so the last apply wins.
        editor.putLong("alias_modify_time", pojo.mRelationAliasModifyTime);
        editor.putInt("RemindNewFriendsCount", pojo.mRemindNewFriendsCount);
        editor.putBoolean("RemindNewFriendsJoined", pojo.mRemindNewFriendsJoined);
        editor.putString("renwokan_book_info", ReflectionHelper.toJson((Object) pojo.mRenwokanBookInfo));
        editor.putString("renwokan_promote_video_toast", ReflectionHelper.toJson(pojo.mRenwokanPromoteVideoToast));
        editor.putLong("SearchSuggestInterval", pojo.mSearchSuggestInterval);
        editor.putBoolean(ReflectionHelper.getKeyPrefix("user") + "ShowBindThirdPlatformBadge", pojo.mShowBindThirdPlatformBadge);
        editor.putBoolean(ReflectionHelper.getKeyPrefix("user") + "show_kcard_book_badge", pojo.mShowKcardBookBadge);
        // Overwrites any false left by clearShowRechargeFirstTimeDot with the server value.
        editor.putBoolean("show_recharge_first_time_dot", pojo.mShowRechargeFirstTimeDot);
        editor.putBoolean(ReflectionHelper.getKeyPrefix("user") + "show_renwokan_book_badge", pojo.mShowRenwokanBookBadge);


        editor.putLong("skip_slide_play_live_interval", pojo.mSkipSlidePlayLiveInterval);
        editor.putLong("slide_prefetch_size", pojo.mSlidePrefetchSize);
        editor.putLong("slide_trigger_prefetch_size", pojo.mSlideTriggerPrefetchSize);

        editor.putFloat("sync_ntp_success_log_ratio", pojo.mSyncNtpSuccessLogRatio);
        editor.putBoolean(ReflectionHelper.getKeyPrefix("user") + "enable_sync_session", pojo.mSyncSessionEnable);
        editor.putString("TaoPassRegex", pojo.mTaoPassRegex);

        // The watching-live text and duration use prefixed keys, like their getters.
        editor.putString(ReflectionHelper.getKeyPrefix("user") + "prompt_follow_by_watching_live_text", pojo.mWatchingLiveText);
        editor.putLong(ReflectionHelper.getKeyPrefix("user") + "prompt_follow_by_watching_live_duration", pojo.mWatchingLiveTime);

        editor.putInt("wechatShareType", pojo.mWechatShareType);
        editor.putInt("wechatTimelineShareType", pojo.mWechatTimelineShareType);

        // One apply for the whole batch, so every key above becomes visible to readers in memory
        // at the same moment.
        editor.apply();
    }

 /**
  * Copies a StartupCommonPojo-style stat config into its keys in one apply. Most fields map
  * one-to-one, but the guest-shot flag is converted from an int.
  */
 public static void saveSystemStatConfig(SystemStatCommonPojo pojo) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putLong("_active_rating_time", pojo.mActiveRatingTime);
    // Int-to-boolean conversion: mAnonymShotEnabled = 0 stores false, and 3 stores true.
    editor.putBoolean("GuestShotEnabled", pojo.mAnonymShotEnabled != 0);
    editor.putInt("feed_cover_prefetch_count", pojo.mFeedCoverPrefetchCount);
    editor.putLong("FollowReservePosInSecond", pojo.mFollowReservePosInSecond);
    editor.putString("LiveShareUrl", pojo.mLiveShareUrl);
    editor.putLong("_passive_rating_time", pojo.mPassiveRatingTime);
    editor.putInt("phonecode_interval", pojo.mPhonecodeInterval);
    editor.putInt("_rating_need_startup_count", pojo.mRatingNeedStartupCounts);
    editor.putLong("_rating_need_startup_time", pojo.mRatingNeedStartupTime);
    editor.putString("ShareUrl", pojo.mShareUrl);
    editor.putString("ShareUrlCopy", pojo.mShareUrlCopy);
    editor.putString("ShareUrlqz", pojo.mShareUrlQz);
    editor.putString("profileShareUrl", pojo.mShareUserUrl);
    editor.putString("profileShareUrlqq", pojo.mShareUserUrlQQ);
    editor.putString("profileShareUrlqz", pojo.mShareUserUrlQZone);
    editor.putString("profileShareUrlweixin", pojo.mShareUserUrlWechat);
    editor.putString("profileShareUrltimeline", pojo.mShareUserUrlWechatTimeLine);
    editor.putLong("UpdatePromoteInterval", pojo.mUpdatePromoteInterval);
    // The only per-user key in this batch, matching getUserFlag.
    editor.putString(ReflectionHelper.getKeyPrefix("user") + "UserFlag", pojo.mUserFlag);
    editor.putString("user_name_modify_tip", pojo.mUserNameModifyTip);
    editor.apply();
 }

    /**
     * Copies the ConfigResponse fields in one apply. Nested objects and lists are stored as JSON,
     * as liveRetryConfig is for getLiveRetryConfig.
     */
    public static void saveConfigResponse(ConfigResponse resp) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("auto_origin_name_on", resp.mAutoOriginNameOn);
        editor.putInt("BufferTimeSizeMs", resp.mBufferTimeSizeMs);
        editor.putString("liveRetryConfig", ReflectionHelper.toJson((Object) resp.mLiveRetryConfig));
        editor.putBoolean("origin_name_on", resp.mOriginNameOn);
        editor.putString("security_app_package_names", ReflectionHelper.toJson((Object) resp.mSecurityAppPackageNames));
        editor.putInt("session_timeout_duration", resp.mSessionTimeoutDuration);
        // Replaces the -1 default that getUploadContactsInterval returns when nothing is stored.
        editor.putLong("upload_contacts_interval", resp.mUploadContactsInterval);
        editor.putFloat("upload_contacts_percentage", resp.mUploadContactsPercentage);
        editor.apply();
    }

    /**
     * Returns the raw string, or "" when absent.
     */
    public static String getLiveQosStatConfig() {
        return prefs.getString("live_qos_stat_config", "");
    }

    /**
     * Defaults to true when gift_animation_preload_enabled is absent.
     */
    public static boolean isGiftAnimationPreloadEnabled() {
        return prefs.getBoolean("gift_animation_preload_enabled", true);
    }

    public static boolean isBottomRefreshButtonEnabled() {
        return prefs.getBoolean("bottom_refresh_button_enabled", false);
    }

    /**
     * The badge count and the badge flag below are separate per-user keys with defaults 0 and
     * false.
     */
    public static int getNewFollowerBadgeCount() {
        return prefs.getInt(ReflectionHelper.getKeyPrefix("user") + "new_follower_badge_count", 0);
    }

    public static boolean hasNewFollowerBadge() {
        return prefs.getBoolean(ReflectionHelper.getKeyPrefix("user") + "new_follower_badge", false);
    }

    /**
     * saveLiveConfigFlags fills this key from mDisableStartKShellGuess. Returns false before that.
     */
    public static boolean isDisableStartBet() {
        return prefs.getBoolean("disableStartBet", false);
    }
}

/*
 * Static getters and setters over one private SharedPreferences file named "live_partner", holding
 * encoder choices, floating-window positions and styles, message filters, notices, wishes, guess
 * settings and other live-streaming options. Each getter supplies its own default when the key is
 * absent, and a few defaults depend on other stored values or on dimension resources. Several keys
 * are prefixed with the current user's id, so each account keeps its own value. Structured values
 * are stored as strings: Gson JSON for lists and the QoS snapshot, and SerializationUtils letter
 * text for the recent game list. Most setters call commit(), which writes synchronously; a few use
 * apply(), which writes in the background.
 */
package com.kwai.livepartner.live.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kwai.android.gzone.R;
import com.kwai.livepartner.guess.kshell.model.LivePartnerBetQuestion;
import com.kwai.livepartner.live.model.GameInfoV2;
import com.kwai.livepartner.live.stat.StreamQosSnapshot;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.debug.TestEnvConfig;
import com.velbeno.plugin.live.log.LiveLogSwitch;
import com.velbeno.utility.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class LivePartnerPrefs {
    /**
     * Opened once when the class loads, so the application context must already be available by
     * the first call to any method here.
     */
    private static SharedPreferences prefs = GifshowApplication.getAppContext().getSharedPreferences("live_partner", Context.MODE_PRIVATE);

    /**
     * TextUtils.isEmpty(null) returns true, so the first branch runs and the key is removed, after
     * which getInstallReferrer returns null.
     */
    public static void clearInstallReferrer() {
        if (TextUtils.isEmpty(null)) {
            prefs.edit().remove("install_referrer").commit();
        } else {
            prefs
                .edit().putString("install_referrer", null).commit();
        }
    }

    @Nullable
    public static String getInstallReferrer() {
        return prefs.getString("install_referrer", null);
    }
    
    public static void resetHardwareEncodeEnabled() {
        prefs.edit().putBoolean("LivePartnerHardwareEncodeEnabled", false).commit();
    }

    public static boolean isHardwareEncodeSupported() {
        // Returns true without consulting any stored value or device check.
        return true;
    }

    public static boolean isSoftwareEncodeSupported() {
        return true;
    }

    /**
     * Software encoding is forced in two cases: on API level 22 or lower when AppUtils prefers it,
     * or whenever the stored LivePartnerForceSoftwareEncode flag is true. The stored flag alone
     * can force it on any API level.
     */
    public static boolean isForceSoftwareEncode() {
        return (AppUtils.isSoftwareEncodePreferred() && Build.VERSION.SDK_INT <= 22) || prefs
            .getBoolean("LivePartnerForceSoftwareEncode", false);
    }

    /**
     * The result depends only on isForceSoftwareEncode, and true means hardware encoding may be
     * used. The crash-flag branch writes true only when the flag already reads true, so it leaves
     * the stored value unchanged.
     */
    public static boolean checkHardwareEncodeCrash() {
        if (LiveLogSwitch.isSupported() && getHardwareEncodeCrashFlag()) {
            setHardwareEncodeCrashFlag();
        }
        return !isForceSoftwareEncode();
    }

    public static void setWalletDisplayed() {
        prefs.edit().putBoolean("display_wallet", true).commit();
    }

    public static void setHardwareEncodeCrashFlag() {
        prefs.edit().putBoolean("HardwareEncodeLiveCrashFlag", true).commit();
    }

    public static boolean getHardwareEncodeCrashFlag() {
        return prefs.getBoolean("HardwareEncodeLiveCrashFlag", false);
    }

    public static void setLivePartnerLandscape(boolean landscape) {
        prefs.edit().putBoolean("is_live_partner_landscape", landscape).commit();
    }

    public static boolean isLivePartnerLandscape() {
        return prefs.getBoolean("is_live_partner_landscape", true);
    }

    /**
     * Uses apply() rather than commit(), so the disk write happens in the background while getters
     * in the same process see the new value at once.
     */
    public static void setPushSuperEnabled(boolean enable) {
        prefs.edit().putBoolean("enable_push_super", enable).apply();
    }

    public static boolean isPushSuperEnabled() {
        return prefs.getBoolean("enable_push_super", false);
    }

    public static void setForceEnableCastScreen(boolean enable) {
        prefs.edit().putBoolean("KEY_FORCE_ENABLE_CAST_SCREEN", enable).apply();
    }

    /**
     * The test cast-screen switch from TestEnvConfig overrides the stored value and makes this
     * false. Otherwise the value defaults to true until something is set.
     */
    public static boolean isForceEnableCastScreen() {
        if (TestEnvConfig.isEnableTestCastScreen()) {
            return false;
        }
        return prefs.getBoolean("KEY_FORCE_ENABLE_CAST_SCREEN", true);
    }

    public static void setLiveSharpness(int sharpness) {
        prefs.edit().putInt("is_live_partner_live_sharpness", sharpness).apply();
    }

    /**
     * Defaults to level 1. getResolutionX and getResolutionY pick their larger defaults only when
     * this value exceeds 1.
     */
    public static int getLiveSharpness() {
        return prefs.getInt("is_live_partner_live_sharpness", 1);
    }

    public static void setRecorderHd(boolean hd) {
        prefs.edit().putBoolean("is_live_partner_recorder_hd", hd).commit();
    }

    public static boolean isRecorderHd() {
        return prefs.getBoolean("is_live_partner_recorder_hd", false);
    }

    public static void setRecorderLandscape(boolean landscape) {
        prefs.edit().putBoolean("is_live_partner_recorder_landscape", landscape).commit();
    }

    public static boolean isRecorderLandscape() {
        return prefs.getBoolean("is_live_partner_recorder_landscape", false);
    }

    /**
     * Reads the older recent-list key; setRecentList writes only the v2 key.
     */
    public static String getRecentListV1() {
        return prefs.getString("live_partner_recent_list", "");
    }

    public static String getRecentList() {
        return prefs.getString("live_partner_recent_list_v2", "");
    }

    /**
     * Expects the text produced by SerializationUtils.serialize, because getRecentGameInfo decodes
     * it with SerializationUtils.deserialize.
     */
    public static void setRecentList(String recentList) {
        prefs.edit().putString("live_partner_recent_list_v2", recentList).commit();
    }

    /**
     * Decodes the v2 recent list with SerializationUtils into an Object[] and returns its first
     * element as the most recent game. Empty text, a null result, an empty array or an IOException
     * from bad text all give null. Only IOException is caught, so a stored object that is not an
     * Object[], or that holds elements other than GameInfoV2, throws ClassCastException or
     * ArrayStoreException to the caller.
     */
    public static GameInfoV2 getRecentGameInfo() {
        String recentList = getRecentList();
        if (TextUtils.isEmpty(recentList)) {
            return null;
        }
        try {
            Object[] objects = (Object[]) SerializationUtils.deserialize(recentList);
            if (null == objects) {
                return null;
            }
            GameInfoV2[] gameInfoArray = Arrays.copyOf(objects, objects.length, GameInfoV2[].class);
            List<GameInfoV2> gameInfos = new ArrayList<>(Arrays.asList(gameInfoArray));
            return gameInfos.size() <= 0 ? null : gameInfos.get(0);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Float-window positions fall back to the pixel size of a dimension resource until a position
     * is saved, so the defaults follow screen density.
     */
    public static int getFloatMenuX() {
        int dim = GifshowApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.live_partner_float_menu_x_pos);
        return prefs.getInt("live_partner_float_menu_x", dim);
    }

    public static void setFloatMenuX(int x) {
        prefs.edit().putInt("live_partner_float_menu_x", x).commit();
    }

    public static int getFloatMenuY() {
        int dim = GifshowApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.live_partner_float_menu_y_pos);
        return prefs.getInt("live_partner_float_menu_y", dim);
    }

    public static void setFloatMenuY(int y) {
        prefs.edit().putInt("live_partner_float_menu_y", y).commit();
    }

    public static int getFloatNoticeX() {
        int dim = GifshowApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.live_partner_notice_x_pos);
        return prefs.getInt("live_partner_float_notice_x", dim);
    }

    public static void setFloatNoticeX(int noticeX) {
        prefs.edit().putInt("live_partner_float_notice_x", noticeX).commit();
    }

    public static int getFloatNoticeY() {
        int dim = GifshowApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.live_partner_notice_y_pos);
        return prefs.getInt("live_partner_float_notice_y", dim);
    }

    public static void setFloatNoticeY(int noticeY) {
        prefs.edit().putInt("live_partner_float_notice_y", noticeY).commit();
    }

    public static int getFloatMessageX() {
        int dim = GifshowApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.live_partner_message_list_x_pos);
        return prefs.getInt("live_partner_float_message_x", dim);
    }

    public static void setFloatMessageX(int x) {
        prefs.edit().putInt("live_partner_float_message_x", x).commit();
    }

    public static int getFloatMessageY() {
        int dim = GifshowApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.live_partner_float_menu_y_pos);
        return prefs.getInt("live_partner_float_message_y", dim);
    }

    public static void setFloatMessageY(int y) {
        prefs.edit().putInt("live_partner_float_message_y", y).commit();
    }

    public static int getCastScreenQuality() {
        new VideoResolutionConfig();
        return prefs.getInt("live_partner_cast_screen_quality", 2);
    }

    public static void setCastScreenQuality(int quality) {
        prefs.edit().putInt("live_partner_cast_screen_quality", quality).commit();
    }

    public static void setRealTimeQosLogEnabled(boolean enable) {
        prefs.edit().putBoolean("enable_real_time_qos_log", enable).commit();
    }

    public static boolean isRealTimeQosLogEnabled() {
        return prefs.getBoolean("enable_real_time_qos_log", false);
    }

    public static void setAuthorRtQosInterval(long interval) {
        prefs.edit().putLong("live_author_rt_qos_interval", interval).commit();
    }

    public static long getAuthorRtQosInterval() {
        return prefs.getLong("live_author_rt_qos_interval", 10000);
    }

    public static void setAuthorRtQosLogEnabled(boolean enable) {
        prefs.edit().putBoolean("enable_live_author_rt_qos_Log", enable).commit();
    }

    public static void setGuestRtQosInterval(long interval) {
        prefs.edit().putLong("live_guest_rt_qos_interval", interval).commit();
    }

    public static void setGuestRtQosLogEnabled(boolean enable) {
        prefs.edit().putBoolean("enable_live_guest_rt_qos_log", enable).commit();
    }

    public static void setNoticeFilter(boolean enabled) {
        prefs.edit().putBoolean("filter_notice", enabled).commit();
    }

    public static boolean isNoticeFilter() {
        return prefs.getBoolean("filter_notice", false);
    }

    public static void setCommentFilter(boolean enabled) {
        prefs.edit().putBoolean("filter_comment", enabled).commit();
    }

    public static boolean isCommentFilter() {
        return prefs.getBoolean("filter_comment", false);
    }

    public static void setLikeFilter(boolean enabled) {
        prefs.edit().putBoolean("filter_like", enabled).commit();
    }

    public static boolean isLikeFilter() {
        return prefs.getBoolean("filter_like", false);
    }

    public static void setGiftFilter(boolean enabled) {
        prefs.edit().putBoolean("filter_gift", enabled).commit();
    }

    public static boolean isRedPacketFilter() {
        return prefs.getBoolean("filter_red_packet", false);
    }

    public static void setRedPacketFilter(boolean enabled) {
        prefs.edit().putBoolean("filter_red_packet", enabled).commit();
    }
    
    public static boolean isGiftFilter() {
        return prefs.getBoolean("filter_gift", false);
    }

    public static void setIgnoreKogDialog(boolean enabled) {
        prefs.edit().putBoolean("ignore_kog_dialog", enabled).commit();
    }

    public static boolean isIgnoreKogDialog() {
        return prefs.getBoolean("ignore_kog_dialog", false);
    }

    /**
     * Writes false to show_record_start_tips, which defaults to true, so shouldShowRecordStartTips
     * stays true until this runs once.
     */
    public static void markRecordStartTipsShown() {
        prefs.edit().putBoolean("show_record_start_tips", false).commit();
    }
    
    public static boolean shouldShowRecordStartTips() {
        return prefs.getBoolean("show_record_start_tips", true);
    }

    public static void setIgnoreVivoDialog(boolean enabled) {
        prefs.edit().putBoolean("ignore_vivo_dialog", enabled).commit();
    }

    public static boolean isIgnoreVivoDialog() {
        return prefs.getBoolean("ignore_vivo_dialog", false);
    }

    public static void setInKogTimeList(boolean b) {
        prefs.edit().putBoolean("in_kog_time_list", b).commit();
    }

    public static boolean isInKogTimeList() {
        return prefs.getBoolean("in_kog_time_list", false);
    }

    public static void setPushSnapshot(StreamQosSnapshot snapshot) {
        prefs.edit().putString("push_snapshot", new Gson().toJson(snapshot)).commit();
    }

    /**
     * Gson turns the stored JSON back into a snapshot. clearPushSnapshot stores an empty string,
     * which this maps to null.
     */
    public static StreamQosSnapshot getPushSnapshot() {
        String text = prefs.getString("push_snapshot", "");
        return TextUtils.isEmpty(text) ? null
            : new Gson().fromJson(text, StreamQosSnapshot.class);
    }

    public static void clearPushSnapshot() {
        prefs.edit().putString("push_snapshot", "").commit();
    }

    public static void setResolutionX(int x) {
        prefs.edit().putInt("resolution_x", x).commit();
    }

    public static void setResolutionY(int y) {
        prefs.edit().putInt("resolution_y", y).commit();
    }

    /**
     * With no stored size, the default depends on getLiveSharpness. Sharpness 2 gives 540 here and
     * 960 from getResolutionY, while the default sharpness 1 gives 480 and 854.
     */
    public static int getResolutionX() {
        return prefs.getInt("resolution_x", getLiveSharpness() > 1 ? 540 : 480);
    }

    public static int getResolutionY() {
        return prefs.getInt("resolution_y", getLiveSharpness() > 1 ? 960 : 854);
    }

    public static boolean isRedPacketDotShown() {
        return prefs.getBoolean("red_packet_dot", true);
    }
    
    public static void clearRedPacketDot() {
        prefs.edit().putBoolean("red_packet_dot", false).commit();
    }

    public static void setPingResult(int ping) {
        prefs.edit().putInt("ping_result", ping).commit();
    }

    public static int getPingResult() {
        return prefs.getInt("ping_result", 0);
    }

    public static void setMcuHostName(String host) {
        prefs.edit().putString("mcu_host_name", host).commit();
    }

    public static String getMcuHostName() {
        return prefs.getString("mcu_host_name", "");
    }

    public static void setFeedbackShowBadge(boolean show) {
        prefs.edit().putBoolean("feedback_show_badge", show).commit();
    }

    public static void setLiveAnnouncement(String announcement) {
        // The key is the current user's id followed by "live_announcement", so
        // GifshowApplication.currentUser must be set when this is called.
        prefs.edit().putString(GifshowApplication.currentUser.getId() + "live_announcement", announcement).commit();
    }

    /**
     * Reads the per-user value first and falls back to the key with no user prefix when that value
     * is empty, so an announcement stored under the plain key is still found.
     */
    public static String getLiveAnnouncement() {
        String ret = prefs.getString(GifshowApplication.currentUser.getId() + "live_announcement", "");
        if (TextUtils.isEmpty(ret)) {
            ret = prefs.getString("live_announcement", "");
        }
        return ret;
    }
    
    public static void setStopRecordByNotification(boolean enable) {
        prefs.edit().putBoolean("stop_record_by_notification", enable).commit();
    }

    public static boolean isStopRecordByNotification() {
        return prefs.getBoolean("stop_record_by_notification", false);
    }

    public static void setOpenGiftSpeech(boolean enable) {
        prefs.edit().putBoolean("open_gift_speech", enable).commit();
    }

    public static boolean isOpenGiftSpeech() {
        return prefs.getBoolean("open_gift_speech", false);
    }

    public static void setStopRecordScreenOff(boolean enable) {
        prefs.edit().putBoolean("stop_record_screen_off", enable).commit();
    }

    public static boolean isStopRecordScreenOff() {
        return prefs.getBoolean("stop_record_screen_off", false);
    }

    public static boolean isShowPublishToKwaiDialog() {
        return prefs.getBoolean("show_publish_to_kwai_dialog", true);
    }

    public static void setShowPublishToKwaiDialog(boolean enable) {
        prefs.edit().putBoolean("show_publish_to_kwai_dialog", enable).commit();
    }

    public static void setRecordScreenActivityForeground(boolean enable) {
        prefs.edit().putBoolean("record_screen_activity_foreground", enable).commit();
    }
    
    public static boolean isRecordScreenActivityForeground() {
        return prefs.getBoolean("record_screen_activity_foreground", false);
    }

    public static void setVideoClipsTime(int time) {
        prefs.edit().putInt("video_clips_time", time).commit();
    }

    public static int getVideoClipsTime() {
        return prefs.getInt("video_clips_time", 15);
    }

    /**
     * Keeps index 0 as the fixed first entry and inserts the new notice at index 1 after removing
     * any equal copy, so a repeated notice moves to the front instead of appearing twice. The list
     * is then cut to six entries, saved as JSON, and index 1 is made current. Example: adding F to
     * [first,A,B,C,D,E] gives [first,F,A,B,C,D,E], and the loop drops E. Inserting at index 1
     * needs the index-0 entry, which both the default and the parse-error fallback of
     * getNoticeList provide.
     */
    public static void addNotice(String notice) {
        if (!TextUtils.isEmpty(notice)) {
            List<String> list = getNoticeList();

            if (list.contains(notice)) {
                list.remove(notice);
            }
            list.add(1, notice);

            if (list.size() > 6) {
                for (int i = list.size() - 1; i >= 6; i--) {
                    list.remove(i);
                }
            }

            prefs.edit().putString("notice_list", new Gson().toJson(list)).commit();

            setCurrentNoticeIndex(1);
        }
    }

    /**
     * Replaces the current notice with the new text and moves it to index 1. Entries from 1 up to
     * the one before the current index shift down one place, overwriting the current slot.
     * Example: [first,A,B,C] with index 3 and text X becomes [first,X,A,B] with index 1. Nothing
     * changes for empty text, or when the index is 0 or not below the list size.
     */
    public static void updateCurrentNotice(String notice) {
        if (!TextUtils.isEmpty(notice)) {
            int curIndex = getCurrentNoticeIndex();
            List<String> list = getNoticeList();
            if (curIndex > 0 && curIndex < list.size()) {
                for (int i = curIndex; i > 1; i--) {
                    list.set(i, list.get(i - 1));
                }
                list.set(1, notice);
                prefs.edit().putString("notice_list", new Gson().toJson(list)).commit();

                setCurrentNoticeIndex(1);
            }
        }
    }

    /**
     * The default JSON holds a single entry at index 0, the slot that getCurrentNotice treats as
     * no notice. If the stored text fails to parse, the error is printed and a one-entry list with
     * the hide_notice string resource is returned instead.
     */
    @NonNull
    public static List<String> getNoticeList() {
        String val = prefs.getString("notice_list", "[\"不显示悬浮文字\"]");
        List<String> list = new ArrayList<>();
        try {
            list = new Gson().fromJson(val, new TypeToken<List<String>>() {
            }.getType());
        } catch (Throwable e) {
            e.printStackTrace();
            list.add(GifshowApplication.getAppContext().getString(R.string.hide_notice));
        }
        return list;
    }

    /**
     * Only indexes below the current list size are stored; larger values are ignored and the old
     * index stays.
     */
    public static void setCurrentNoticeIndex(int index) {
        if (index < getNoticeList().size()) {
            prefs.edit().putInt("current_notice_index", index).commit();
        }
    }

    public static int getCurrentNoticeIndex() {
        return prefs.getInt("current_notice_index", 0);
    }

    public static boolean hasCurrentNotice() {
        return getCurrentNoticeIndex() != 0;
    }

    /**
     * Index 0 returns an empty string. Any other index reads that entry from the list, so the
     * stored index must still lie within the list.
     */
    public static String getCurrentNotice() {
        int curIndex = getCurrentNoticeIndex();
        if (curIndex == 0) {
            // 不显示悬浮文字
            return "";
        }
        List<String> list = getNoticeList();
        return list.get(curIndex);
    }

    public static int getKtpFlowMode() {
        return prefs.getInt("ktp_flow_mode", 1);
    }

    public static void setKtpFlowMode(int mode) {
        prefs.edit().putInt("ktp_flow_mode", mode).commit();
    }

    public static int getKeyFrameInterval() {
        return prefs.getInt("key_frame_interval", 4000);
    }

    public static void setKeyFrameInterval(int interval) {
        prefs.edit().putInt("key_frame_interval", interval).commit();
    }

    public static boolean isFrameRateDynAdaptEnabled() {
        return prefs.getBoolean("key_enable_frame_rate_dyn_adapt", true);
    }

    public static void setFrameRateDynAdaptEnabled(boolean enabled) {
        prefs.edit().putBoolean("key_enable_frame_rate_dyn_adapt", enabled).commit();
    }

    public static long getNotifyFansDuration() {
        return prefs.getLong("notify_fans_duration", 60 * 60 * 1000);
    }

    public static void setNotifyFansDuration(long duration) {
        prefs.edit().putLong("notify_fans_duration", duration).commit();
    }

    public static void setNotifyFansEnabled(boolean enabled) {
        prefs.edit().putBoolean("enable_notify_fans", enabled).commit();
    }

    public static boolean isNotifyFansEnabled() {
        return prefs.getBoolean("enable_notify_fans", false);
    }

    public static boolean isNotifyFansTipsShown() {
        return prefs.getBoolean("show_notify_fans_tips", false);
    }

    public static void setNotifyFansTipsShown(boolean shown) {
        prefs.edit().putBoolean("show_notify_fans_tips", shown).commit();
    }

    public static void setGuessDisabled(boolean disabled) {
        prefs.edit().putBoolean("disable_guess", disabled).commit();
    }

    public static boolean isGuessDisabled() {
        return prefs.getBoolean("disable_guess", false);
    }

    public static void setBetGuessDisabled(boolean disabled) {
        prefs.edit().putBoolean("disable_bet_guess", disabled).commit();
    }

    /**
     * Returns false whatever setBetGuessDisabled has stored.
     */
    public static boolean isBetGuessAllowed() {
        return false;
    }

    /**
     * The key is prefixed with the current user's id, so each account has its own cutoff time
     * (default 5), and currentUser must be set.
     */
    public static void setAutoCutoffTime(int time) {
        prefs.edit().putInt(GifshowApplication.currentUser.getId() + "auto_cutoff_time", time)
                .commit();
    }

    public static int getAutoCutoffTime() {
        return prefs.getInt(GifshowApplication.currentUser.getId() + "auto_cutoff_time", 5);
    }

    /**
     * Stored per user as a Gson JSON array under the user-id-prefixed key.
     */
    public static void setBetGuessSelectedQuestions(@NonNull List<LivePartnerBetQuestion> questions) {
        prefs.edit().putString(GifshowApplication.currentUser.getId() + "bet_guess_selected_questions",
                new Gson().toJson(questions)).commit();
    }

    /**
     * Returns null when nothing is stored for the current user. If the JSON fails to parse, the
     * error is printed and the empty list created before the try is returned instead.
     */
    @Nullable
    public static List<LivePartnerBetQuestion> getBetGuessSelectedQuestions() {
        String storeJson = prefs.getString(GifshowApplication.currentUser.getId() +
                "bet_guess_selected_questions", "");

        if (TextUtils.isEmpty(storeJson)) {
            return null;
        }

        List<LivePartnerBetQuestion> list = new ArrayList<>();
        try {
            list = new Gson().fromJson(storeJson, new TypeToken<List<LivePartnerBetQuestion>>() {
            }.getType());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Reads the flag and then clears it, so the first call returns true and every later call
     * returns false until the preference data is cleared.
     */
    public static boolean consumeBetGuessAutoCutoffTips() {
        boolean isFirst = prefs.getBoolean("bet_guess_auto_cutoff_setting_tips", true);
        prefs.edit().putBoolean("bet_guess_auto_cutoff_setting_tips", false).commit();
        return isFirst;
    }

    public static boolean isPushFallbackAllowed() {
        return prefs.getBoolean("allow_push_fallback", true);
    }

    public static void setPushFallbackAllowed(boolean allow) {
        prefs.edit().putBoolean("allow_push_fallback", allow).commit();
    }

    public static long getChangeProviderDelay() {
        return prefs.getLong("change_provider_delay", 0);
    }

    public static void setChangeProviderDelay(long delay) {
        prefs.edit().putLong("change_provider_delay", delay).commit();
    }

    public static void setWishesEnabled(boolean isWishOpen) {
        prefs.edit().putBoolean("enable_wishes", isWishOpen).commit();
    }

    public static boolean isWishesShownToAudience() {
        return prefs.getBoolean("show_wishes_to_audience", true);
    }

    public static void setWishesShownToAudience(boolean shown) {
        prefs.edit().putBoolean("show_wishes_to_audience", shown).commit();
    }

    public static int getWishesShowPosition() {
        return prefs.getInt("wishes_show_position", 2);
    }

    public static void setWishesShowPosition(int position) {
        prefs.edit().putInt("wishes_show_position", position).commit();
    }

    public static void setNewWishesDisabled(boolean disable) {
        prefs.edit().putBoolean("disable_new_wishes", disable).commit();
    }

    public static boolean isNewWishesDisabled() {
        return prefs.getBoolean("disable_new_wishes", false);
    }

    public static void setStartPushCourseEnabled(boolean enabled) {
        prefs.edit().putBoolean("enable_start_push_Course", enabled).commit();
    }

    public static void setPushCdnReason(int reason) {
        prefs.edit().putInt("push_cdn_reason", reason).commit();
    }

    public static int getPushCdnReason() {
        return prefs.getInt("push_cdn_reason", 0);
    }

    public static boolean isLiveShopDisabled() {
        return prefs.getBoolean("disable_live_shop", false);
    }

    public static void setLiveShopDisabled(boolean disable) {
        prefs.edit().putBoolean("disable_live_shop", disable).commit();
    }

    public static int getLiveWarningAnchorTime() {
        return prefs.getInt("live_warning_anchor_time", 1000);
    }

    public static void setLiveWarningAnchorTime(int time) {
        prefs.edit().putInt("live_warning_anchor_time", time).commit();
    }

    public static int getLiveBlockAnchorTime() {
        return prefs.getInt("live_block_anchor_time", 1000);
    }

    public static void setLiveBlockAnchorTime(int time) {
        prefs.edit().putInt("live_block_anchor_time", time).commit();
    }

    public static boolean isAuditedCoverDisabled() {
        return prefs.getBoolean("disable_use_audited_cover", false);
    }

    public static void setAuditedCoverDisabled(boolean disable) {
        prefs.edit().putBoolean("disable_use_audited_cover", disable).commit();
    }

    @NonNull
    public static String getLastAuditedCoverFile() {
        return prefs.getString("saved_last_audited_cover_file", "");
    }

    public static void setLastAuditedCoverFile(String file) {
        prefs.edit().putString("saved_last_audited_cover_file", file).commit();
    }

    public static boolean isLivePlayBackEnabled() {
        return prefs.getBoolean("enable_live_play_back", false);
    }

    public static void setLivePlayBackEnabled(boolean enable) {
        prefs.edit().putBoolean("enable_live_play_back", enable).commit();
    }

    public static void setIgnoreLivePlayBackDialog(boolean enable) {
        prefs.edit().putBoolean("ignore_live_play_back_dialog", enable).commit();
    }

    public static void setFloatViewAlpha(int alpha) {
        prefs.edit().putInt("float_view_alpha", alpha).commit();
    }

    /**
     * @return 0:alphaWeak; 1:alphaNormal; 2:alphaStrong
     */
    public static int getFloatViewAlpha() {
        return prefs.getInt("float_view_alpha", 1);
    }

    /**
     * Maps the stored alpha mode to a colour resource: 0 gives alpha10, 2 gives alpha50, and 1 or
     * any other value falls to the alpha30 default. Example: a stored 5 returns the alpha30
     * colour.
     */
    @ColorRes
    public static int getFloatViewBackgroundColor() {
        int backgroundColor;
        switch (prefs.getInt("float_view_alpha", 1)) {
            case 0: {
                backgroundColor = R.color.live_partner_shape_black_color_alpha10;
                break;
            }
            case 1:
            default: {
                backgroundColor = R.color.live_partner_shape_black_color_alpha30;
                break;
            }
            case 2: {
                backgroundColor = R.color.live_partner_shape_black_color_alpha50;
                break;
            }
        }
        return backgroundColor;
    }

    public static void setFloatViewWidth(int widthMode) {
        prefs.edit().putInt("float_view_width", widthMode).commit();
    }

    /**
     * @return 0:short; 1:middle; 2:long
     */
    public static int getFloatViewWidthMode() {
        return prefs.getInt("float_view_width", 0);
    }

    /**
     * Maps the stored width mode to a dimension resource: modes 1 and 2 give middle and long, and
     * 0 or any unknown value gives the short width.
     */
    @DimenRes
    public static int getFloatViewWidthDimen() {
        int widthDimen;
        switch (prefs.getInt("float_view_width", 0)) {
            default:
            case 0: {
                widthDimen = R.dimen.live_partner_message_window_width_short;
                break;
            }
            case 1: {
                widthDimen = R.dimen.live_partner_message_window_width_middle;
                break;
            }
            case 2: {
                widthDimen = R.dimen.live_partner_message_window_width_long;
                break;
            }
        }
        return widthDimen;
    }

    public static void setStartRedpackRainEnabled(boolean enabled) {
        prefs.edit().putBoolean("enable_start_redpack_rain", enabled).commit();
    }

    public static boolean isStartRedpackRainEnabled() {
        return prefs.getBoolean("enable_start_redpack_rain", false);
    }
}

package com.smile.gifshow;

import android.content.SharedPreferences;

import com.smile.gifshow.annotation.json.ReflectionHelper;

/**
 * Switches kept in the default preference file: message polling and the new message screens, live
 * entries, the follow guide, and the cleaner download.
 */
public final class SoundSettings {

    private static final SharedPreferences prefs =
            (SharedPreferences) ReflectionHelper.getPreferences("DefaultPreferenceHelper");

    private SoundSettings() {
    }

    public static boolean isMessagePollEnabled() {
        return prefs.getBoolean("message_poll_enabled", false);
    }

    public static boolean isNewMessagesEnabled() {
        return prefs.getBoolean("new_messages_enabled", false);
    }

    public static boolean isLiveEnabled() {
        return prefs.getBoolean("live_enabled", true);
    }

    public static String getCleanerDownloadUrl() {
        return prefs.getString("cleaner_download_url", "");
    }

    public static void setNeedShowFollowGuide(boolean needShow) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ReflectionHelper.getKeyPrefix("user") + "need_show_follow_guide", needShow);
        editor.apply();
    }
}

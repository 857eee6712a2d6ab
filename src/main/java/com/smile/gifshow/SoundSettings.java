package com.smile.gifshow;

import android.content.SharedPreferences;

import com.smile.gifshow.annotation.json.ReflectionHelper;

/**
 * Switches the user or the server turns on and off, kept in the default preference file: sound in
 * players, message polling and the new message screens, live entries, and the cleaner download.
 */
public final class SoundSettings {

    private static final SharedPreferences prefs =
            (SharedPreferences) ReflectionHelper.getPreferences("DefaultPreferenceHelper");

    private SoundSettings() {
    }

    public static boolean isSoundOn() {
        return prefs.getBoolean("sound_on", true);
    }

    public static void setSoundOn(boolean soundOn) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("sound_on", soundOn);
        editor.apply();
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

/*
 * Keeps per-user sync settings in SettingStore. It clears the session-list sync offset, decides
 * whether background sync is allowed, and counts relogins that happen while background sync is
 * held back, so that a later foreground task can catch up.
 */
package com.kwai.chat.sdk.internal.session;

import com.kwai.chat.sdk.internal.biz.SettingStore;
import com.kwai.chat.sdk.model.EventDispatcher;
import com.kwai.chat.sdk.model.SignalManager;

public final class SessionSync {
    public static void resetSyncOffset() {
        // The key embeds the current user's key, so each user's offset is stored and cleared
        // separately.
        final String key = String.format("key_session_list_sync_offset_%s",
                "" + SignalManager.getInstance().getUserInfo().key);
        SettingStore.putLong(key, 0);
    }

    public static boolean shouldSyncInBackground() {
        // Background sync is allowed for any user who is not limited. A limited user still syncs
        // while the stored flag is above zero, and the flag reads as 1 when it is unset.
        return !SignalManager.getInstance().getUserInfo().limitBackgroundSync
                || SettingStore.getInt("key_need_sync_session_not_in_app_foreground", 1) > 0;
    }

    //record relogin times when in background
    public static void recordReloginInBackground() {
        // A relogin is counted only when the user is limited, the event dispatcher is not
        // initialized and background sync is refused.
        if (SignalManager.getInstance().getUserInfo().limitBackgroundSync && !EventDispatcher.getInstance().isInitialized()
                && !SessionSync.shouldSyncInBackground()) {
            long times = SettingStore.getLong("key_link_relogin_times_not_in_app_foreground");
            SettingStore.putLong("key_link_relogin_times_not_in_app_foreground", times + 1);
        }
    }

    public static void clearReloginTimes() {
        if (SignalManager.getInstance().getUserInfo().limitBackgroundSync) {
            SettingStore.putLong("key_link_relogin_times_not_in_app_foreground", 0);
        }
    }
}

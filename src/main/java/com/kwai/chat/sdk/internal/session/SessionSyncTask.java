/*
 * Runnable for a background-limited user. It reads the relogin count that SessionSync stored, and
 * if any relogin was recorded it syncs the session list from offset 0 and then clears the count.
 */
package com.kwai.chat.sdk.internal.session;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.internal.biz.SettingStore;
import com.kwai.chat.sdk.internal.conversation.MessageManager;
import com.kwai.chat.sdk.model.SignalManager;

public final class SessionSyncTask implements Runnable {

    public SessionSyncTask() {
    }

    @Override
    public final void run() {
        //relogin from background, sync session list.
        if (SignalManager.getInstance().getUserInfo().limitBackgroundSync) {
            long reloginTimes = SignalManager.getInstance().getUserInfo().limitBackgroundSync ? SettingStore.getLong("key_link_relogin_times_not_in_app_foreground") : 0;

            MyLog.info(" syncSessionIfAppForeground:" + reloginTimes);
            // The count is cleared after the sync, so the next run does nothing until SessionSync
            // records another relogin.
            if (reloginTimes > 0) {
                MessageManager.getInstance().syncSessionList(0);
                SessionSync.clearReloginTimes();
            }
        }
    }
}

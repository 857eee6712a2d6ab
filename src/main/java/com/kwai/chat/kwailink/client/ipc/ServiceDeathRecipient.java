/*
 * Linked to the remote service's binder by KwaiLinkServiceConnector. When that process dies, it
 * reads the stored crash record and calls the ServiceDiedListener unless the service has already
 * crashed too often today.
 */
package com.kwai.chat.kwailink.client.ipc;

import android.os.IBinder;

import com.kwai.chat.components.mylogger.LogSwitches;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.client.ServiceDiedListener;
import com.kwai.chat.kwailink.model.LinkCrashRecord;
import com.kwai.chat.kwailink.util.CrashRecordUtils;

public final class ServiceDeathRecipient implements IBinder.DeathRecipient {

    private ServiceDiedListener listener;

    public ServiceDeathRecipient(ServiceDiedListener listener) {
        this.listener = listener;
    }

    @Override
    public final void binderDied() {
        if (LogSwitches.isLogcatEnabled("log_control_link_mylog")) {
            MyLog.debug("KwaiLinkServiceDeathRecipient", "KwaiLinkService has died.");
        }

        LinkCrashRecord crashRecord = CrashRecordUtils.getCrashRecord();
        // Notification is skipped only for a record that isToday accepts with a count above 3. For
        // example, a count of 4 today suppresses it, while a count of 3, or a record from another
        // day, still notifies.
        if (crashRecord != null && crashRecord.isToday() && crashRecord.count > 3) {
            if (LogSwitches.isFileEnabled("log_control_link_mylog")) {
                MyLog.trace("KwaiLinkServiceDeathRecipient", "KwaiLinkService died. but crashCount is   " + crashRecord.count + " so cancel call service died");
            }
        } else {
            if (this.listener != null) {
                this.listener.onServiceDied();
            }
        }
    }

}

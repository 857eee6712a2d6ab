/*
 * Turns a device stat result into a report event on the log manager's worker thread. The event is
 * placed in a new stat package with a common package that has no experiments. It is then
 * dispatched without force.
 */
package com.velbeno.gifshow.log;

import com.kuaishou.client.log.packages.nano.ClientLog;
import com.kuaishou.client.log.stat.packages.nano.ClientStat;
import com.velbeno.gifshow.log.stat.StatCallback;

final class DeviceStatCallback implements StatCallback.Listener {
    final LogManagerImpl logManager;

    DeviceStatCallback(LogManagerImpl logManager) {
        this.logManager = logManager;
    }

    @Override
    public final void onResult(Object result) {
        // The cast runs on the calling thread, so a result of another type throws before anything
        // is posted. A null result is still posted and sent as a stat package with no device
        // event.
        final ClientStat.DeviceStatEvent deviceStatEvent = (ClientStat.DeviceStatEvent) result;
        logManager.workHandler.post(new Runnable() {
            @Override
            public void run() {
                ClientStat.StatPackage statPackage = new ClientStat.StatPackage();
                statPackage.deviceStatEvent = deviceStatEvent;
                ClientLog.ReportEvent reportEvent = new ClientLog.ReportEvent();
                reportEvent.statPackage = statPackage;
                reportEvent.commonPackage = logManager.buildCommonPackage(false);
                // The force flag is false here, unlike the application stat path.
                logManager.dispatchReportEvent(reportEvent, false);
            }
        });
    }
}

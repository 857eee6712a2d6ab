/*
 * Receives a list of application packages from a stat callback and turns it into one report event.
 * Building and sending happen on the log manager's worker thread, not the caller's. There the list
 * becomes an application stat event inside a stat package. A common package without experiments is
 * attached, and the report is dispatched with force set. A null or empty list produces no report
 * at all.
 */
package com.velbeno.gifshow.log;

import com.kuaishou.client.log.packages.nano.ClientBase;
import com.kuaishou.client.log.packages.nano.ClientLog;
import com.kuaishou.client.log.stat.packages.nano.ClientStat;
import com.velbeno.gifshow.log.stat.StatCallback;

import java.util.List;

/**
 * Holds the manager only to reach its worker handler, common-package builder and dispatcher.
 */
final class AppStatCallback implements StatCallback.Listener {

    final LogManagerImpl logManager;

    AppStatCallback(LogManagerImpl logManager) {
        this.logManager = logManager;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onResult(Object result) {
        // The unchecked cast runs on the caller's thread. A non-list result fails here, before
        // anything is posted.
        final List<ClientBase.ApplicationPackage> applicationPackages = (List<ClientBase.ApplicationPackage>) result;
        // Posting puts buildCommonPackage and dispatchReportEvent in order with the manager's
        // other worker-thread tasks.
        logManager.workHandler.post(new Runnable() {
            @Override
            public void run() {
                if (applicationPackages != null && !applicationPackages.isEmpty()) {
                    ClientStat.StatPackage statPackage = new ClientStat.StatPackage();
                    ClientStat.ApplicationStatEvent applicationStatEvent = new ClientStat.ApplicationStatEvent();

                    // The sized array keeps the list's order, one element per package.
                    applicationStatEvent.app = applicationPackages
                            .toArray(new ClientBase.ApplicationPackage[applicationPackages.size()]);
                    statPackage.applicationStatEvent = applicationStatEvent;
                    ClientLog.ReportEvent reportEvent = new ClientLog.ReportEvent();
                    reportEvent.statPackage = statPackage;
                    reportEvent.commonPackage = logManager.buildCommonPackage(false);
                    // Passes force=true, while DeviceStatCallback passes false for its stat
                    // package.
                    logManager.dispatchReportEvent(reportEvent, true);
                }
            }
        });
    }
}

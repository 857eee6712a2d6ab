/*
 * Callback interface through which monitors hand results to the host: typed stat events, a
 * performance status, exceptions and plain key-value events. The descriptor reporter uses
 * reportEvent.
 */
package kuaishou.perf.env;

import com.kuaishou.client.log.packages.nano.ClientBase;
import com.kuaishou.client.log.stat.packages.nano.ClientStat;

public interface MonitorReporter {
    void reportPerformance(ClientBase.PerformanceMonitoringStatus status);

    void reportActivityLaunch(ClientStat.ActivityLaunchEvent event);

    void reportBatteryStat(ClientStat.BatteryStatEvent event);

    void reportMainThreadBlock(ClientStat.MainThreadBlockEvent event);

    void reportException(Exception exception);

    void reportEvent(String key, String value);

    void reportThrowable(String message, Throwable throwable);
}

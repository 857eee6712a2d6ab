/*
 * Interface that a host implements to give the monitoring code its application, process, build
 * flags, settings, reporter and sampling ratios.
 */
package kuaishou.perf.env;

import android.app.Application;

public interface ConfigProvider {
    Application getApplication();

    boolean isOnline();

    boolean isDebug();

    boolean isBackground();

    MonitorSettings getSettings();

    MonitorReporter getReporter();

    String getProcessName();

    String getVersionName();

    RatioConfig getRatioConfig();

    float getMonitorRatio();
}

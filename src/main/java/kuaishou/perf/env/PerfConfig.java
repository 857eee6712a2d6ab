/*
 * Process-wide mutable holder of monitoring flags, ratios, paths and host objects. It is created
 * on the first getInstance call and filled in through its public fields. Static initializers in
 * MonitorPaths, BaseMonitor and FileDescriptorMonitor read it once. So tag, sampleCount,
 * monitorRatio, fdRatio and application must be set before those classes are first loaded, and
 * later changes do not reach their constants.
 */
package kuaishou.perf.env;

import android.app.Application;

import java.util.concurrent.TimeUnit;

public final class PerfConfig {
    private static PerfConfig instance;
    public boolean batteryMonitorEnabled;
    public boolean crashMonitorEnabled;
    public boolean debugMode;
    public boolean fdMonitorEnabled;
    public float fdRatio;
    public boolean launchMonitorEnabled;
    public long lastRunTime;
    public boolean memoryMonitorEnabled;
    public boolean monitorHEnabled;
    public boolean reportLocal;
    public boolean threadMonitorEnabled;
    public boolean initialized = false;
    public boolean started = false;
    /**
     * Defaults to 1000 ms.
     */
    public long intervalMillis = TimeUnit.SECONDS.toMillis(1);
    public boolean enabled;
    public boolean hasNetworkAccess;
    public boolean onlineSwitch;
    public MonitorSettings settings;
    public MonitorReporter reporter;
    public float monitorRatio;
    public RatioConfig ratioConfig;
    public Application application;
    public String processName;
    public String sdcardDir;
    public int sampleCount;
    public String channel;
    public String tag;
    public boolean logEnabled;
    public boolean strictMode;
    public boolean blockMonitorEnabled;
    public boolean fpsMonitorEnabled;
    public boolean isMainProcess;
    public String currentProcessName;
    public String processInfo;
    /**
     * Activities whose class name starts with this count as the host's; empty means all of them.
     */
    public String packagePrefix;

    private PerfConfig() {
        this.lastRunTime = 0L;
    }

    public static PerfConfig getInstance() {
        if (instance == null) {
            instance = new PerfConfig();
        }

        return instance;
    }

    /**
     * Returns tag, storing the four-letter string "null" when it is unset. MonitorPaths therefore
     * builds its sdcard path with "null" if no tag was set.
     */
    public final String getVersionName() {
        if (this.tag == null) {
            this.tag = "null";
        }

        return this.tag;
    }
}

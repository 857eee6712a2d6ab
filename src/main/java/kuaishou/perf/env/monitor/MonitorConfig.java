package kuaishou.perf.env.monitor;

/**
 * Which monitors attached in this process: each monitor's attach sets its own flag, and the
 * monitor manager reports them as the monitoring status.
 */
public final class MonitorConfig {
    public boolean activityLaunchEnabled;
    public boolean blockEnabled;
    public boolean threadCountEnabled;
    public boolean jvmHeapEnabled;
    public boolean batteryEnabled;
    public boolean sharedPreferencesEnabled;
    public boolean frameRateEnabled;
    /**
     * The file descriptor monitor's flag.
     */
    public boolean enabled;
}

/*
 * One pass through onApplicationCreate, guarded by MonitorState.enabled, copies every value from
 * the nested PerformanceSDKConfig into the PerfConfig singleton. It then loads and initializes the
 * monitors and sets the per-monitor flags from the returned MonitorConfig. The nested
 * ReportManager turns monitor results into ClientLogger stat or custom events, and FileSenderImpl
 * is handed over as the settings object. The later home-activity callback asks the heap monitor
 * for a report when its flag is on.
 */
package com.velbeno.gifshow.init.module;

import android.app.Application;
import android.os.Build;

import com.kuaishou.client.log.packages.nano.ClientBase;
import com.kuaishou.client.log.stat.packages.nano.ClientStat;
import com.kwai.async.AsyncHandlers;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.debug.TestEnvConfig;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.utility.AppConfig;
import com.velbeno.utility.AppUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.config.Defaults;

import kuaishou.perf.env.ConfigProvider;
import kuaishou.perf.env.MonitorReporter;
import kuaishou.perf.env.MonitorSettings;
import kuaishou.perf.env.PerfConfig;
import kuaishou.perf.env.RatioConfig;
import kuaishou.perf.env.monitor.BaseMonitor;
import kuaishou.perf.env.monitor.MonitorConfig;
import kuaishou.perf.sdk.MonitorManager;
import kuaishou.perf.sdk.MonitorState;
import kuaishou.perf.sdk.OomUncaughtHandler;
import kuaishou.perf.sdk.StartMonitorsTask;
import kuaishou.perf.sdk.DefaultRatioProvider;
import kuaishou.perf.util.pref.PreferenceHelper;
import kuaishou.perf.util.reflect.performance.JvmHeapMonitor;
import kuaishou.perf.util.tool.PerfLog;
import kuaishou.perf.util.tool.DebugHelper;
import kuaishou.perf.util.tool.PerfPreferences;
import kuaishou.perf.util.tool.ProcessUtils;
import kuaishou.perf.util.tool.StackTraceFormatter;

/**
 * Sets up the performance SDK at application create. It fills PerfConfig, installs the OOM
 * uncaught-exception handler and posts the monitor start.
 */
public class PerformanceSdkInitModule extends AppInitModule {

  @Override
  public final void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    // Every SDK setting below is read through this provider, so changing a getter in
    // PerformanceSDKConfig changes what PerfConfig receives.
    ConfigProvider config = new PerformanceSDKConfig(application);
    MonitorState state = MonitorState.InstanceHolder.getInstance();
    // MonitorState is a process-wide singleton and the flag is set just below, so a second call in
    // the same process throws instead of running setup again.
    if (state.enabled) {
      throw new RuntimeException("Duplicated init method call");
    }
    PerfLog.info("init in performance init module");
    state.enabled = true;
    Application app = config.getApplication();
    // getVersionName returns "gzone", so the comparison is false and AppConfig.init runs on every
    // pass.
    if (!config.getVersionName().equals("ks")) {
      AppConfig.init(app);
    }
    // Debug preferences are read from the "performance_pref" store.
    DebugHelper.preferences = PreferenceHelper.getPreferences(app, "performance_pref");
    PerfConfig perfContext = PerfConfig.getInstance();
    perfContext.application = config.getApplication();
    perfContext.onlineSwitch = config.isOnline();
    perfContext.debugMode = config.isDebug();
    // A null process info is stored as an empty string rather than null.
    perfContext.processInfo = StringUtils.emptyIfNull(ProcessUtils.getProcessInfo(perfContext.application));
    perfContext.isMainProcess = ProcessUtils.isMainProcess(perfContext.application);
    perfContext.currentProcessName = ProcessUtils.getProcessName(perfContext.application);
    perfContext.lastRunTime = System.currentTimeMillis();
    perfContext.reporter = config.getReporter();
    // reportLocal follows isBackground, which returns the test-environment flag.
    perfContext.reportLocal = config.isBackground();
    perfContext.settings = config.getSettings();
    perfContext.logEnabled = false;
    // monitorRatio comes from the monitor switch ratio preference.
    perfContext.monitorRatio = config.getMonitorRatio();
    perfContext.processName = config.getProcessName();
    perfContext.tag = config.getVersionName();
    perfContext.strictMode = false;
    perfContext.ratioConfig = config.getRatioConfig();
    // sampleCount, fdRatio and intervalMillis are fixed here instead of coming from the provider;
    // the interval is 2000 ms.
    perfContext.sampleCount = 300;
    perfContext.fdRatio = 0.8F;
    perfContext.intervalMillis = 2000L;
    // The loaded monitors are kept on MonitorState and read back below for initMonitors.
    state.monitors = MonitorManager.getInstance().loadMonitors(app);
    OomUncaughtHandler handler = OomUncaughtHandler.getInstance();
    // The previous default handler must be saved before the OOM handler replaces it; swapping
    // these two lines would store the OOM handler as its own default.
    handler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(handler);
    MonitorState currentState = MonitorState.InstanceHolder.getInstance();
    MonitorConfig monitorConfig = MonitorManager.getInstance().initMonitors(currentState.monitors);
    PerfLog.debug("initMonitor finish... check proc");
    PerfConfig monitorContext = PerfConfig.getInstance();
    // PerfConfig is a singleton. On a second pass only a warning is logged and the first set of
    // flags is kept.
    if (monitorContext.initialized) {
      PerfLog.warn("context init more than once!");
    } else {
      monitorContext.initialized = true;
      // Each flag copies the matching MonitorConfig field; both memoryMonitorEnabled and
      // monitorHEnabled take jvmHeapEnabled.
      monitorContext.launchMonitorEnabled = monitorConfig.activityLaunchEnabled;
      monitorContext.blockMonitorEnabled = monitorConfig.blockEnabled;
      monitorContext.batteryMonitorEnabled = monitorConfig.batteryEnabled;
      monitorContext.fpsMonitorEnabled = monitorConfig.frameRateEnabled;
      monitorContext.memoryMonitorEnabled = monitorConfig.jvmHeapEnabled;
      monitorContext.threadMonitorEnabled = monitorConfig.threadCountEnabled;
      monitorContext.monitorHEnabled = monitorConfig.jvmHeapEnabled;
      // A false value from the stored preference turns the launch monitor off for this run.
      boolean canMonitorLaunch = PerfPreferences.canMonitorActivityLaunch();
      if (!canMonitorLaunch) {
        PerfLog.warn("activity launch monitor has been canceled because of something wrong happens!");
      }
      // True only on API 17 and above, so on API 16 launchMonitorEnabled ends false even when
      // MonitorConfig and the preference allow it.
      boolean sdkSupported = Build.VERSION.SDK_INT > 16;
      monitorContext.launchMonitorEnabled = monitorContext.launchMonitorEnabled && canMonitorLaunch && sdkSupported;
      // The process role from ProcessUtils must agree with the name check: the main process must
      // carry the package name and any other process must not, or setup stops with
      // IllegalArgumentException.
      boolean processNameEqualsPackage = monitorContext.application.getPackageName().equals(monitorContext.currentProcessName);
      if (monitorContext.isMainProcess && !processNameEqualsPackage) {
        PerfLog.warn("exception happens, mainprocess %s  isProcessNameEqualsPkgName %s", monitorContext.isMainProcess, processNameEqualsPackage);
        throw new IllegalArgumentException("package name should be equal to current process name, while env is main process!!");
      }
      if (!monitorContext.isMainProcess && processNameEqualsPackage) {
        PerfLog.warn("exception happens not in main process");
        throw new IllegalArgumentException("package name should NOT be equal to current process name, while env is NOT main process!!");
      }
    }
    PerfLog.debug("scheduleStartMonitors...");
    // Monitors start later on the shared background handler, not on the calling thread.
    AsyncHandlers.getBackgroundHandler().post(StartMonitorsTask.INSTANCE);
    PerfLog.debug("init done");
  }

  @Override
  public final void onHomeActivityLoadFinishedOrAfterCreate10s() {
    MonitorState.InstanceHolder.getInstance();
    BaseMonitor heapMonitor = MonitorManager.getInstance().jvmHeapMonitor;
    // Reports only when a heap monitor was loaded and monitorHEnabled, which mirrors
    // jvmHeapEnabled, is on.
    if (heapMonitor != null && PerfConfig.getInstance().monitorHEnabled) {
      // The report runs through JvmHeapMonitor.doHeapReportIfNeeded, called with the heap monitor
      // as its target.
      JvmHeapMonitor.doHeapReportIfNeeded.call(heapMonitor);
    }
  }
  
  /**
   * Supplies the SDK configuration from app preferences, build flags and fixed strings;
   * onApplicationCreate reads each getter during setup.
   */
  private static class PerformanceSDKConfig implements ConfigProvider {
  
    Application application;
  
    PerformanceSDKConfig(Application application) {
      this.application = application;
    }
    
    @Override
    public final Application getApplication() {
      return application;
    }
    
    @Override
    public final boolean isOnline() {
      // The online switch follows Defaults.enabled.
      return Defaults.enabled;
    }
    
    @Override
    public final boolean isDebug() {
      return AppUtils.isDebug();
    }
    
    @Override
    public final boolean isBackground() {
      // Returns whether the test environment is active, which onApplicationCreate stores as
      // reportLocal.
      return TestEnvConfig.isTestEnv();
    }
    
    @Override
    public final MonitorSettings getSettings() {
      return FileSenderImpl.getInstance();
    }

    @Override
    public final MonitorReporter getReporter() {
      return ReportManager.getInstance();
    }

    @Override
    public final String getProcessName() {
      // Fixed name stored in PerfConfig.processName, separate from the runtime name kept in
      // currentProcessName.
      return "com.velbeno";
    }

    @Override
    public final String getVersionName() {
      // Also becomes PerfConfig.tag and decides the AppConfig.init check in onApplicationCreate.
      return "gzone";
    }

    @Override
    public final RatioConfig getRatioConfig() {
      // The ratio config is the default provider's shared instance.
      return DefaultRatioProvider.InstanceHolder.instance;
    }

    @Override
    public final float getMonitorRatio() {
      return AppPreferences.getMonitorSwitchRatio();
    }
  }

  /**
   * Routes each SDK report to ClientLogger: typed events go into the matching field of a new
   * StatPackage, while errors and plain events go out as custom events.
   */
  private static final class ReportManager implements MonitorReporter {
    private ReportManager() {
    }

    public static ReportManager getInstance() {
      return Holder.instance;
    }

    @Override
    public final void reportMainThreadBlock(ClientStat.MainThreadBlockEvent event) {
      ClientStat.StatPackage ret = new ClientStat.StatPackage();
      ret.mainThreadBlockEvent = event;
      ClientLogger.logStatEvent(ret);
    }

    @Override
    public final void reportActivityLaunch(ClientStat.ActivityLaunchEvent event) {
      ClientStat.StatPackage ret = new ClientStat.StatPackage();
      ret.activityLaunchEvent = event;
      ClientLogger.logStatEvent(ret);
    }

    @Override
    public final void reportException(Exception e) {
      // Every exception passed here is logged under "performance_err" with the "block_hook_fail"
      // prefix, whatever its source.
      ClientLogger.logCustomEvent("performance_err", "block_hook_fail: " + e);
    }

    @Override
    public final void reportThrowable(String key, Throwable result) {
      // Logs only the formatted stack trace, not the throwable's message, under the caller's key.
      ClientLogger.logCustomEvent("performance_err", key + ": " + StackTraceFormatter.format(result.getStackTrace()));
    }

    @Override
    public final void reportEvent(String name, String value) {
      ClientLogger.logCustomEvent(name, value);
    }

    @Override
    public final void reportPerformance(ClientBase.PerformanceMonitoringStatus event) {
      ClientStat.StatPackage ret = new ClientStat.StatPackage();
      ret.performanceMonitorStatus = event;
      ClientLogger.logStatEvent(ret);
    }

    @Override
    public final void reportBatteryStat(ClientStat.BatteryStatEvent event) {
      ClientStat.StatPackage ret = new ClientStat.StatPackage();
      ret.batteryStatEvent = event;
      ClientLogger.logStatEvent(ret);
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation happen once.
     */
    private static class Holder {
      static ReportManager instance = new ReportManager();
    }
  }

  /**
   * Settings object handed to the SDK; it declares no methods of its own, only the private
   * constructor and the holder.
   */
  private static final class FileSenderImpl implements MonitorSettings {
    private FileSenderImpl() {
    }

    static FileSenderImpl getInstance() {
      return Holder.instance;
    }

    static class Holder {
      static FileSenderImpl instance = new FileSenderImpl();
    }
  }
}

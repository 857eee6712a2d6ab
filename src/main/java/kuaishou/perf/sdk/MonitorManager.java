/*
 * Loads, configures and starts the performance monitors in three steps, which StartMonitorsTask
 * completes. loadMonitors resolves each listed class by name, uses its MonitorAnnotation thread
 * value to decide whether it runs in this process, builds it through a reflective constructor
 * helper and sets its online ratio from RatioConfig or stored preferences, falling back to a
 * no-argument constructor for names the switch does not match. initMonitors passes the one shared
 * MonitorConfig to each monitor, registers the ones that attach by name and in a started list, and
 * reports the enabled flags from the main process. startMonitors then starts the registered
 * monitors in that order. The lists and map are static and grow on each call.
 */
package kuaishou.perf.sdk;

import android.content.Context;

import com.kuaishou.client.log.packages.nano.ClientBase;
import com.velbeno.utility.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kuaishou.perf.env.PerfConfig;
import kuaishou.perf.env.RatioConfig;
import kuaishou.perf.env.monitor.BaseMonitor;
import kuaishou.perf.env.monitor.MonitorAnnotation;
import kuaishou.perf.env.monitor.MonitorConfig;
import kuaishou.perf.util.reflect.performance.ActivitySwitchManager;
import kuaishou.perf.util.reflect.performance.AwakeMonitor;
import kuaishou.perf.util.reflect.performance.FileDescriptorMonitor;
import kuaishou.perf.util.reflect.performance.FrameRateMonitor;
import kuaishou.perf.util.reflect.performance.FrameRateMonitorArgs;
import kuaishou.perf.util.reflect.performance.JvmHeapMonitor;
import kuaishou.perf.util.reflect.performance.MainThreadBlockDetector;
import kuaishou.perf.util.reflect.performance.SharedPreferenceMonitor;
import kuaishou.perf.util.reflect.performance.ThreadCountMonitor;
import kuaishou.perf.util.tool.DebugHelper;
import kuaishou.perf.util.tool.PerfLog;
import kuaishou.perf.util.tool.ProcessUtils;

/**
 * Description : 负责加载、初始化并启动各个监控
 */
public final class MonitorManager {

  /**
   * A HashSet, so classes are loaded in hash order, not the order they are added below.
   */
  private static Set<String> monitorClassNames = new HashSet<>();
  /**
   * Keyed by getName(); a second monitor with the same name replaces the first.
   */
  static HashMap<String, BaseMonitor> monitorsByName = new HashMap<>();

  /**
   * Filled by initMonitors and walked by startMonitors; entries are never removed.
   */
  static List<BaseMonitor> startedMonitors = new ArrayList<>();
  /**
   * Static and returned directly, so each loadMonitors call appends to the same list.
   */
  private static List<BaseMonitor> initializedMonitors = new ArrayList<>();

  /**
   * Set only for the JvmHeapMonitor case in loadMonitors; it stays null if that monitor is not
   * loaded in this process.
   */
  public BaseMonitor jvmHeapMonitor;
  private BaseMonitor frameRateMonitor;
  private BaseMonitor activityMonitor;
  private BaseMonitor blockMonitor;
  private BaseMonitor batteryMonitor;

  /**
   * Shared by every monitor's initMonitor call, each writing its own enabled flag into it.
   */
  MonitorConfig config = new MonitorConfig();

  static {
    monitorClassNames.add("kuaishou.perf.activity.ActivitySwitchManager");
    monitorClassNames.add("kuaishou.perf.block.MainThreadBlockDetector");
    monitorClassNames.add("kuaishou.perf.sp.SharedPreferenceMonitor");
    monitorClassNames.add("kuaishou.perf.thread.ThreadCountMonitor");
    monitorClassNames.add("kuaishou.perf.mem.JvmHeapMonitor");
    monitorClassNames.add("kuaishou.perf.fps.ManualFrameRateMonitor");
    monitorClassNames.add("kuaishou.perf.battery.allprocess.awake.AwakeMonitor");
    monitorClassNames.add("kuaishou.perf.fd.FileDescriptorMonitor");
  }

  private MonitorManager() {
  }

  public static MonitorManager getInstance() {
    return InstanceHolder.instance;
  }

  public final List<BaseMonitor> loadMonitors(Context context) {
    for (String monitorClassName : monitorClassNames) {
      Class<? extends BaseMonitor> monitorClasss = null;
      try {
        monitorClasss = (Class<? extends BaseMonitor>) Class.forName(monitorClassName);
      } catch (ClassNotFoundException e) {
        // A missing class is logged and skipped; the loop continues with the next name.
        PerfLog.error("class %s not found", monitorClassName);
        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
      }

      if (null != monitorClasss) {

        MonitorAnnotation annotation = monitorClasss.getAnnotation(MonitorAnnotation.class);
        String thread = annotation.thread();
        boolean allRun = false;
        // "all" loads the monitor in every process, "main" only in the main process, and any other
        // value skips it.
        if (StringUtils.equals((CharSequence) thread, (CharSequence) "all")) {
          allRun = true;
        } else if (StringUtils.equals((CharSequence) thread, (CharSequence) "main")) {
          allRun = ProcessUtils.isMainProcess(context);
        } else {
          allRun = false;
        }

        if (allRun) {

          PerfLog.info("prepare to init %s monitorin %s ", annotation.name(),
              ProcessUtils.getProcessName(context));

          BaseMonitor monitor = null;
          float defaultRatio = PerfConfig.getInstance().monitorRatio;
          RatioConfig ratioConfig = PerfConfig.getInstance().ratioConfig;
          float currentRatio;

          // Matches on the annotation's name, not the class name; each case builds the monitor
          // through the mCtor handle of the same-named helper in the reflection package.
          switch (annotation.name()) {
            case "ActivitySwitchManager":
              monitor = (BaseMonitor) ActivitySwitchManager.mCtor.newInstance(context);
              currentRatio = ratioConfig.getActivityLaunchRatio();
              // Example: with monitorRatio 0.01, a RatioConfig value of 0.05 is used as is, while
              // a value of 0.01 defers to the stored preference, which defaults to 0.001.
              if (currentRatio != defaultRatio) {
                monitor.setOnlineSwitchRatio(currentRatio);
              } else {
                monitor.setOnlineSwitchRatio(
                    DebugHelper.preferences.getFloat("activityLaunchMonitorRatio", 0.001f));
              }
              activityMonitor = monitor;
              break;
            case "MainThreadBlockDetector":
              monitor = (BaseMonitor) MainThreadBlockDetector.mCtor.newInstance();
              currentRatio = ratioConfig.getBlockRatio();
              if (currentRatio != defaultRatio) {
                monitor.setOnlineSwitchRatio(currentRatio);
              } else {
                monitor.setOnlineSwitchRatio(
                    DebugHelper.preferences.getFloat("blockMonitorSwitchRatio", 0.001f));
              }
              blockMonitor = monitor;
              break;
            case "SharedPreferenceMonitor":
              monitor = (BaseMonitor) SharedPreferenceMonitor.mCtor.newInstance();
              // Fixed at -1 whatever RatioConfig says.
              monitor.setOnlineSwitchRatio(-1);
              break;
            case "ThreadCountMonitor":
              monitor = (BaseMonitor) ThreadCountMonitor.mCtor.newInstance();
              currentRatio = ratioConfig.getThreadCountRatio();
              if (currentRatio != defaultRatio) {
                monitor.setOnlineSwitchRatio(currentRatio);
              } else {
                monitor.setOnlineSwitchRatio(
                    DebugHelper.preferences.getFloat("threadCountMonitorSwitchRatio", 0.001f));
              }
              break;
            case "JvmHeapMonitor":
              monitor = (BaseMonitor) JvmHeapMonitor.mCtor.newInstance();
              currentRatio = ratioConfig.getJvmHeapRatio();
              if (currentRatio != defaultRatio) {
                monitor.setOnlineSwitchRatio(currentRatio);
              } else {
                monitor.setOnlineSwitchRatio(
                    DebugHelper.preferences.getFloat("jvmHeapMonitorSwitchRatio", 0.001f));
              }
              jvmHeapMonitor = monitor;
              break;
            case "ManualFrameRateMonitor":
              // The frame-rate monitor is built around a separately constructed args object passed
              // to its constructor.
              Object frameRateMonitorObj = FrameRateMonitorArgs.mCtor.newInstance();
              monitor = (BaseMonitor) FrameRateMonitor.mCtor.newInstance(frameRateMonitorObj);
              frameRateMonitor = monitor;
              currentRatio = ratioConfig.getFrameRateRatio();
              if (currentRatio != defaultRatio) {
                monitor.setOnlineSwitchRatio(currentRatio);
              } else {
                monitor.setOnlineSwitchRatio(
                    DebugHelper.preferences.getFloat("frameRateSwitchRatio", 0.001f));
              }
              break;
            case "AwakeMonitor":
              monitor = (BaseMonitor) AwakeMonitor.mCtor.newInstance(context);
              // Fixed at 0.0, so the stored battery preference is used only when monitorRatio is
              // also 0.0.
              currentRatio = 0.0f;
              if (currentRatio != defaultRatio) {
                monitor.setOnlineSwitchRatio(currentRatio);
              } else {
                monitor.setOnlineSwitchRatio(
                    DebugHelper.preferences.getFloat("batteryMonitorSwitchRatio", 0.001f));
              }
              batteryMonitor = monitor;
              break;
            case "FileDescriptorMonitor":
              monitor = (BaseMonitor) FileDescriptorMonitor.mCtor.newInstance();
              currentRatio = ratioConfig.getFileDescriptorRatio();
              if (currentRatio != defaultRatio) {
                monitor.setOnlineSwitchRatio(currentRatio);
              } else {
                monitor.setOnlineSwitchRatio(
                    DebugHelper.getFdMonitorRatio());
              }
              break;

          }

          // Covers annotation names the switch does not match; if the no-argument constructor also
          // fails, the class is skipped.
          if (monitor == null) {
            monitor = createMonitor(monitorClasss);

            if (monitor == null) {
              continue;
            }
          }

          initializedMonitors.add(monitor);
        }
      }
    }
    return initializedMonitors;
  }

  public final MonitorConfig initMonitors(List<BaseMonitor> initialMonitors) {
    // Becomes true once any monitor attaches, which gates the status report below.
    boolean config_changed = false;
    for (BaseMonitor initialMonitor : initialMonitors) {
      boolean attachd = initialMonitor.initMonitor(config);
      PerfLog.info(" init monitor %s,  acitive %s", initialMonitor.getName(), attachd);
      // Only attached monitors are registered; the others are left out of both the map and the
      // start list.
      if (attachd) {
        config_changed = true;
        monitorsByName.put(initialMonitor.getName(), initialMonitor);
        startedMonitors.add(initialMonitor);
      }
    }

    // Reported only from the main process and only when at least one monitor attached.
    if (config_changed && ProcessUtils.isMainProcess(PerfConfig.getInstance().application)) {
      MonitorConfig monitorConfig = this.config;
      ClientBase.PerformanceMonitoringStatus monitoringStatus =
          new ClientBase.PerformanceMonitoringStatus();
      monitoringStatus.activityLaunchMonitoringEnabled = monitorConfig.activityLaunchEnabled;
      monitoringStatus.blockMonitoringEnabled = monitorConfig.blockEnabled;
      monitoringStatus.threadCountMonitoringEnabled = monitorConfig.threadCountEnabled;
      monitoringStatus.jvmHeapMonitoringEnabled = monitorConfig.jvmHeapEnabled;
      monitoringStatus.batteryMonitoringEnabled = monitorConfig.batteryEnabled;
      monitoringStatus.sharedPreferencesMonitoringEnabled =
          monitorConfig.sharedPreferencesEnabled;
      monitoringStatus.frameRateMonitoringEnabled = monitorConfig.frameRateEnabled;
      // The process field is filled with the configured version name.
      monitoringStatus.process = PerfConfig.getInstance().getVersionName();
      PerfConfig.getInstance().reporter.reportPerformance(monitoringStatus);
    }
    return config;
  }

  /**
   * Must run after initMonitors, since only monitors it registered are started.
   */
  static void startMonitors() {
    for (BaseMonitor startedMonitor : startedMonitors) {
      PerfLog.info("monitor %s is startting ", startedMonitor.getName());
      startedMonitor.startMonitor();
    }
  }

  /**
   * Returns the live map, not a copy, so callers see later registrations.
   */
  public static HashMap<String, BaseMonitor> getMonitorMap() {
    return monitorsByName;
  }

  /**
   * Any of the four reflective failures is printed and yields null, which loadMonitors treats as
   * "skip this class".
   */
  private static BaseMonitor createMonitor(Class<? extends BaseMonitor> monitorClas) {
    BaseMonitor monitor = null;
    try {
      monitor = monitorClas.getDeclaredConstructor().newInstance();
    } catch (InstantiationException e) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    } catch (IllegalAccessException e) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    } catch (InvocationTargetException e) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    } catch (NoSuchMethodException e) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    }
    return monitor;
  }

  static final class InstanceHolder {
    private static final MonitorManager instance = new MonitorManager();
  }
}

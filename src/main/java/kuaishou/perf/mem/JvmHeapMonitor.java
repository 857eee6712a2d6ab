/*
 * Writes a JVM heap dump to a timestamped .hprof file once monitoring has been started, and hands
 * the processing of earlier dumps to JvmHeapReporter. The started flag is static, so start, stop
 * and dumpToFile act the same across instances. The storage paths are static, non-final fields
 * that the constructor can rewrite, and JvmHeapReporter copies the memory root into its own static
 * constants when it is first loaded.
 */
package kuaishou.perf.mem;

import android.os.Debug;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kuaishou.perf.env.PerfConfig;
import kuaishou.perf.env.monitor.BaseMonitor;
import kuaishou.perf.env.monitor.MonitorAnnotation;
import kuaishou.perf.env.monitor.MonitorConfig;
import kuaishou.perf.env.monitor.MonitorPaths;
import kuaishou.perf.util.tool.PerfLog;

@MonitorAnnotation(name = "JvmHeapMonitor")
public class JvmHeapMonitor extends BaseMonitor {

  /**
   * Mutable on purpose of the constructor below; JvmHeapReporter reads this value during its class
   * initialization, so it sees the sdcard path only if a JvmHeapMonitor was constructed first.
   */
  public static String MEMORY_ROOT_PATH = MonitorPaths.PERFORMANCE_DIR + "/memory";
  public static String HPROF_FILE_DIRECTORY = MEMORY_ROOT_PATH + "/hprof";
  private static boolean mStarting = false;

  JvmHeapMonitor() {
    PerfConfig perfConfig = PerfConfig.getInstance();
    // Any version name other than "ks" moves both paths under the sdcard performance directory.
    if (!TextUtils.equals("ks", perfConfig.getVersionName())) {
      MEMORY_ROOT_PATH = MonitorPaths.SDCARD_PERFORMANCE_DIR + "/memory";
      HPROF_FILE_DIRECTORY = MEMORY_ROOT_PATH + "/hprof";
    }
  }

  public void dumpToFile() {
    // No dump is written unless startMonitor has run and stopMonitor has not run since.
    if (mStarting) {

      PerfLog.info("jvmheamp monitor report");

      try {
        String heapFile = getDumpFilePath();

        File file = new File(heapFile);
        if (!file.exists()) {
          // Parent directories and the empty file are created before dumping so the dump has a
          // target.
          file.getParentFile().mkdirs();
          file.createNewFile();
        }

        // Writes the current heap to the given path; I/O failures are printed and otherwise
        // ignored.
        Debug.dumpHprofData(heapFile);
      } catch (IOException e) {
        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
      }
    }
  }

  private String getDumpFilePath() {

    // The quoted '/' and '.hprof' are literals, so the result is the hprof directory plus a slash,
    // a date and time down to milliseconds, and the extension; Locale.US keeps the digits in
    // ASCII.
    return HPROF_FILE_DIRECTORY + new SimpleDateFormat("'/'yyyy-MM-dd_HH-mm-ss_SSS'.hprof'",
            Locale.US)
        .format(new Date())
        ;
  }

  @Override
  protected boolean monitorHandle() {
    return false;
  }

  @Override
  protected boolean attach(MonitorConfig config) {
    config.jvmHeapEnabled = isMonitorEnabled();
    return config.jvmHeapEnabled;

  }

  @Override
  public void startMonitor() {
    mStarting = true;
  }

  @Override
  public void stopMonitor() {
    mStarting = false;
  }

  @Override
  protected boolean isMonitorEnabled() {
    // Enabled whenever PerfConfig reports started, and otherwise by the base class's own check.
    return PerfConfig.getInstance().started || super.isMonitorEnabled();
  }

  @Override
  public String getName() {
    return getClass().getSimpleName();

  }

  /**
   * 处理OOM时dump出的内存镜像
   */
  public void doHeapReportIfNeeded() {

    JvmHeapReporter.getInstance().reportJvmHeapIfNeeded();
  }

}

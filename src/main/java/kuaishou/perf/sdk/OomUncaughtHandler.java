/*
 * Uncaught-exception handler that tries to write a heap dump on an OutOfMemoryError and then
 * passes every exception on to the handler that was the default when it was created. It dumps only
 * if used heap is over 90% of MAX_HEAP_BYTES now or was at an earlier OutOfMemoryError, and only
 * if a monitor named "JvmHeapMonitor" is registered. Errors thrown while dumping are reported, and
 * the passing on happens in a finally block.
 */
package kuaishou.perf.sdk;

import kuaishou.perf.env.PerfConfig;
import kuaishou.perf.env.monitor.BaseMonitor;
import kuaishou.perf.env.monitor.MonitorPaths;
import kuaishou.perf.util.reflect.performance.JvmHeapMonitor;

public final class OomUncaughtHandler implements Thread.UncaughtExceptionHandler {

  boolean oomDetected;
  /**
   * Captured when the singleton is created, so it holds whichever handler was installed at that
   * moment.
   */
  public Thread.UncaughtExceptionHandler defaultHandler =
      Thread.getDefaultUncaughtExceptionHandler();

  OomUncaughtHandler() {
  }

  public final static OomUncaughtHandler getInstance() {
    return InstanceHolder.instance;
  }


  @Override
  public final void uncaughtException(Thread t, Throwable e) {

    try {
      if (e instanceof OutOfMemoryError) {
        // Example: with MAX_HEAP_BYTES at 536,870,912, the threshold is about 483,183,821 bytes in
        // use.
        if (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory() >
            MonitorPaths.MAX_HEAP_BYTES * 0.9) {
          // Sticky: once set, a later OutOfMemoryError dumps even if heap use has dropped below
          // the threshold.
          oomDetected = true;
        }
        if (oomDetected) {

          BaseMonitor baseMonitor =
              MonitorManager.getInstance().getMonitorMap().get("JvmHeapMonitor");

          if (baseMonitor != null) {
            // Invokes dumpToFile on the registered monitor through the reflection helper.
            JvmHeapMonitor.dumpToFile.call(baseMonitor);
          }

        }
      }

    } catch (Throwable throwable) {
      PerfConfig.getInstance().reporter.reportThrowable("PerformanceUncaughtExceptionHandler", throwable);
    } finally {

      // In a finally block, so the previous handler still receives the crash when the dump fails.
      defaultHandler.uncaughtException(t, e);
    }

  }

  static final class InstanceHolder {

    static OomUncaughtHandler instance = new OomUncaughtHandler();

  }
}

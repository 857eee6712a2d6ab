/*
 * Lazily created per-process holder of the context that AwakeMonitor sets and CpuMonitor's reports
 * read.
 */
package kuaishou.perf.battery.allprocess.context;

import android.content.Context;

public final class ProcessContext {
  private static ProcessContext instance = null;

  public Context context;

  public static ProcessContext getInstance() {
    if (instance == null) {
      instance = new ProcessContext();
    }
    return instance;
  }
}

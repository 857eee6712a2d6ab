package kuaishou.perf.util.tool;

/**
 * Flags the SDK keeps across runs, in DebugHelper.preferences.
 */
public final class PerfPreferences {

  private PerfPreferences() {
  }

  /**
   * False once the activity launch monitor was switched off after a failure in an earlier run.
   */
  public static boolean canMonitorActivityLaunch() {
    return DebugHelper.preferences.getBoolean("canMonitorActivityLaunch", true);
  }
}

package kuaishou.perf.util.tool;

import android.content.SharedPreferences;

import kuaishou.perf.env.PerfConfig;

/**
 * Debug switches and ratios kept in the SDK's preferences (set at init), and marks that print
 * where the code passed in debug mode.
 */
public final class DebugHelper {

  public static SharedPreferences preferences;

  private DebugHelper() {
  }

  public static boolean isDebug() {
    return PerfConfig.getInstance().debugMode;
  }

  public static boolean isEnabled() {
    return isDebug();
  }

  public static void breakpoint() {
    PerfLog.printThrowable(new Throwable("breakpoint"));
  }

  public static void checkpoint() {
    PerfLog.printThrowable(new Throwable("checkpoint"));
  }

  public static void trigger() {
    PerfLog.printThrowable(new Throwable("trigger"));
  }

  /**
   * The awake (battery) monitor switch read back under "IS_AWAKE_MONITOR_SWITCH_OPEN".
   */
  public static void setSwitch(boolean open) {
    preferences.edit().putBoolean("IS_AWAKE_MONITOR_SWITCH_OPEN", open).apply();
  }

  /**
   * Share of the open-file limit at which descriptors are dumped; 0.8 unless set.
   */
  public static float getFdCountRatio() {
    return preferences.getFloat("fdCountRatio", 0.8f);
  }

  public static float getFdMonitorRatio() {
    return preferences.getFloat("fdMonitorSwitchRatio", 0.001f);
  }
}

/*
 * Static holders for the context, switch manager and tracker shared by the hooks.
 */
package kuaishou.perf.activity.hook;

import android.content.Context;

import kuaishou.perf.activity.ActivitySwitchManager;

public final class HookState {
  public static Context context;
  public static ActivitySwitchManager switchManager;
  public static ActivityTracker activityTracker;

  public HookState() {
  }
}

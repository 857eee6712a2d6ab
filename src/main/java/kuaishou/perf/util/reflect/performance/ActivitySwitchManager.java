/*
 * Loading this mirror resolves the SDK class by name and binds mCtor to its Context constructor,
 * so callers can build it reflectively. mCtor stays null when that class or constructor is absent.
 */
package kuaishou.perf.util.reflect.performance;

import android.content.Context;

import kuaishou.perf.util.reflect.RefClass;
import kuaishou.perf.util.reflect.RefConstructor;
import kuaishou.perf.util.reflect.MethodParams;
/**
 * Mirror of kuaishou.perf.activity.ActivitySwitchManager, whose constructor the SDK's monitor loader calls.
 */
public final class ActivitySwitchManager {
  public static final Class<?> TYPE = RefClass.load(ActivitySwitchManager.class, "kuaishou.perf.activity.ActivitySwitchManager");
  @MethodParams(Context.class)
  public static RefConstructor<Object> mCtor;

  private ActivitySwitchManager() {
  }
}

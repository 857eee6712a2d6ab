package kuaishou.perf.util.reflect.performance;

import kuaishou.perf.util.reflect.RefClass;
import kuaishou.perf.util.reflect.RefConstructor;

/**
 * Mirror of kuaishou.perf.sp.SharedPreferenceMonitor, whose constructor the SDK's monitor loader calls.
 */
public final class SharedPreferenceMonitor {
  public static final Class<?> TYPE = RefClass.load(SharedPreferenceMonitor.class, "kuaishou.perf.sp.SharedPreferenceMonitor");

  public static RefConstructor<Object> mCtor;

  private SharedPreferenceMonitor() {
  }
}

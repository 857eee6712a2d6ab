/*
 * Static handles on kuaishou.perf.mem.JvmHeapMonitor. TYPE is resolved once, when this class
 * initializes, and the constructor and two methods are reached through it.
 */
package kuaishou.perf.util.reflect.performance;

import kuaishou.perf.util.reflect.RefClass;
import kuaishou.perf.util.reflect.RefConstructor;
import kuaishou.perf.util.reflect.RefMethod;
/**
 * Mirror of kuaishou.perf.mem.JvmHeapMonitor, whose constructor the SDK's monitor loader calls.
 */
public final class JvmHeapMonitor {
  public static final Class<?> TYPE = RefClass.load(JvmHeapMonitor.class, "kuaishou.perf.mem.JvmHeapMonitor");

  public static RefConstructor<Object> mCtor;

  /**
   * Typed Void because both methods are called only for their effect and return nothing.
   */
  public static RefMethod<Void> dumpToFile;
  public static RefMethod<Void> doHeapReportIfNeeded;
  private JvmHeapMonitor() {
  }
}

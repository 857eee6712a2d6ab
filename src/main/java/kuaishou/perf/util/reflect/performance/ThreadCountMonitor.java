package kuaishou.perf.util.reflect.performance;

import kuaishou.perf.util.reflect.RefClass;
import kuaishou.perf.util.reflect.RefConstructor;

/**
 * Mirror of kuaishou.perf.thread.ThreadCountMonitor, whose constructor the SDK's monitor loader calls.
 */
public final class ThreadCountMonitor {
  public static final Class<?> TYPE = RefClass.load(ThreadCountMonitor.class, "kuaishou.perf.thread.ThreadCountMonitor");

  public static RefConstructor<Object> mCtor;

  private ThreadCountMonitor() {
  }
}

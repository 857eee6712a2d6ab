package kuaishou.perf.util.reflect.performance;

import kuaishou.perf.util.reflect.RefClass;
import kuaishou.perf.util.reflect.RefConstructor;

/**
 * Mirror of kuaishou.perf.fps.FrameRateMonitor, whose constructor the SDK's monitor loader calls.
 */
public final class FrameRateMonitorArgs {
  public static final Class<?> TYPE = RefClass.load(FrameRateMonitorArgs.class, "kuaishou.perf.fps.FrameRateMonitor");

  public static RefConstructor<Object> mCtor;

  private FrameRateMonitorArgs() {
  }
}

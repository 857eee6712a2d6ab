/*
 * Holds reflective handles for kuaishou.perf.fps.ManualFrameRateMonitor. TYPE is resolved once,
 * when this class initializes, through RefClass.load with this class and the mirrored class's
 * name.
 */
package kuaishou.perf.util.reflect.performance;

import kuaishou.perf.util.reflect.RefClass;
import kuaishou.perf.util.reflect.RefConstructor;
import kuaishou.perf.util.reflect.MethodParams;
/**
 * Mirror of kuaishou.perf.fps.ManualFrameRateMonitor, whose constructor the SDK's monitor loader calls.
 */
public final class FrameRateMonitor {
  public static final Class<?> TYPE = RefClass.load(FrameRateMonitor.class, "kuaishou.perf.fps.ManualFrameRateMonitor");
  /**
   * Names kuaishou.perf.fps.FrameRateMonitor as the constructor's parameter type.
   * FrameRateMonitorArgs mirrors that class.
   */
  @MethodParams(kuaishou.perf.fps.FrameRateMonitor.class)
  public static RefConstructor<Object> mCtor;

  private FrameRateMonitor() {
  }
}

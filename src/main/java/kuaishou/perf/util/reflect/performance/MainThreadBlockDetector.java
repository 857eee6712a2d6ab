package kuaishou.perf.util.reflect.performance;

import kuaishou.perf.util.reflect.RefClass;
import kuaishou.perf.util.reflect.RefConstructor;

/**
 * Mirror of kuaishou.perf.block.MainThreadBlockDetector, whose constructor the SDK's monitor loader calls.
 */
public final class MainThreadBlockDetector {
  public static final Class<?> TYPE = RefClass.load(MainThreadBlockDetector.class, "kuaishou.perf.block.MainThreadBlockDetector");

  public static RefConstructor<Object> mCtor;

  private MainThreadBlockDetector() {
  }
}

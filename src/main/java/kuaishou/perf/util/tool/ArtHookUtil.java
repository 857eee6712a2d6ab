package kuaishou.perf.util.tool;

import java.lang.reflect.Method;

/**
 * Replacing a method's code in the ART runtime needs a native hook engine, which this build does
 * not ship: hook always fails, and the caller reports the failure and runs without the hook.
 */
public final class ArtHookUtil {

  private ArtHookUtil() {
  }

  public static void hook(Method origin, Method replacement) {
    throw new UnsupportedOperationException("no ART hook engine: cannot hook " + origin.getName()
        + " with " + replacement.getName());
  }
}

package kuaishou.perf.activity.cpp;

import java.lang.reflect.Constructor;

import kuaishou.perf.util.tool.PerfLog;

/**
 * Java side of the SDK's native class hack (library "classhack"): clears the final flag of a
 * framework class and makes its constructors overridable, so that dexmaker can build proxies of
 * them. Without the native library setup fails and the other calls do nothing.
 */
public final class ClassHack {
  private static boolean sSetupSuccessed;

  private ClassHack() {
  }

  public static boolean isSetupSuccessed() {
    return sSetupSuccessed;
  }

  public static void setup() {
    try {
      System.loadLibrary("classhack");
      sSetupSuccessed = nativeSetup();
    } catch (Throwable e) {
      PerfLog.warn("class hack setup failed: " + e);
      sSetupSuccessed = false;
    }
  }

  public static void setClassUnfinal(Class<?> clazz) {
    if (sSetupSuccessed && clazz != null) {
      nativeSetClassUnfinal(clazz);
    }
  }

  public static void setConstructorHookable(Constructor<?> constructor) {
    if (sSetupSuccessed && constructor != null) {
      nativeSetConstructorHookable(constructor);
    }
  }

  private static native boolean nativeSetup();

  private static native void nativeSetClassUnfinal(Class<?> clazz);

  private static native void nativeSetConstructorHookable(Constructor<?> constructor);
}

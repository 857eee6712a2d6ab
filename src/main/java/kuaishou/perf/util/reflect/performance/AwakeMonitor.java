/*
 * Loading this mirror resolves the monitor class by name and binds mCtor to its Context
 * constructor for reflective creation. mCtor stays null if either the class or the constructor
 * can't be found.
 */
package kuaishou.perf.util.reflect.performance;

import android.content.Context;

import kuaishou.perf.util.reflect.RefClass;
import kuaishou.perf.util.reflect.RefConstructor;
import kuaishou.perf.util.reflect.MethodParams;
/**
 * Mirror of kuaishou.perf.battery.allprocess.awake.AwakeMonitor, whose constructor the SDK's monitor loader calls.
 */
public final class AwakeMonitor {
  public static final Class<?> TYPE = RefClass.load(AwakeMonitor.class, "kuaishou.perf.battery.allprocess.awake.AwakeMonitor");
  @MethodParams(Context.class)
  public static RefConstructor<Object> mCtor;

  private AwakeMonitor() {
  }
}

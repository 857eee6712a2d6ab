/*
 * Resolves the hidden IAlarmManager.Stub class when this mirror class initialises and binds
 * asInterface to its static asInterface(IBinder). If the class or the method is missing, TYPE or
 * asInterface stays null.
 */
package kuaishou.perf.util.reflect.app;

import android.os.IBinder;
import android.os.IInterface;

import kuaishou.perf.util.reflect.MethodParams;
import kuaishou.perf.util.reflect.RefClass;
import kuaishou.perf.util.reflect.RefStaticMethod;

/**
 * Mirror of android.app.IAlarmManager.Stub: turns the "alarm" service binder into its interface.
 */
public final class IAlarmManager {
  public static final Class<?> TYPE = RefClass.load(IAlarmManager.class, "android.app.IAlarmManager$Stub");

  @MethodParams(IBinder.class)
  public static RefStaticMethod<IInterface> asInterface;

  private IAlarmManager() {
  }
}

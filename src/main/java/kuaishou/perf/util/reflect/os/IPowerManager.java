/*
 * Loading this mirror resolves the hidden IPowerManager.Stub class and binds asInterface to its
 * static asInterface(IBinder). TYPE is null if the class is absent, and asInterface is null if the
 * method is absent.
 */
package kuaishou.perf.util.reflect.os;

import android.os.IBinder;
import android.os.IInterface;

import kuaishou.perf.util.reflect.MethodParams;
import kuaishou.perf.util.reflect.RefClass;
import kuaishou.perf.util.reflect.RefStaticMethod;

/**
 * Mirror of android.os.IPowerManager.Stub: turns the "power" service binder into its interface.
 */
public final class IPowerManager {
  public static final Class<?> TYPE = RefClass.load(IPowerManager.class, "android.os.IPowerManager$Stub");

  @MethodParams(IBinder.class)
  public static RefStaticMethod<IInterface> asInterface;

  private IPowerManager() {
  }
}

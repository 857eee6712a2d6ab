package kuaishou.perf.util.reflect.os;

import android.os.IBinder;

import java.util.Map;

import kuaishou.perf.util.reflect.MethodParams;
import kuaishou.perf.util.reflect.RefClass;
import kuaishou.perf.util.reflect.RefStaticMethod;
import kuaishou.perf.util.reflect.RefStaticObject;

/**
 * Mirror of android.os.ServiceManager: the service lookup and its cache of binders by name.
 */
public final class ServiceManager {
  public static final Class<?> TYPE = RefClass.load(ServiceManager.class, "android.os.ServiceManager");

  @MethodParams(String.class)
  public static RefStaticMethod<IBinder> getService;
  public static RefStaticObject<Map<String, IBinder>> sCache;

  private ServiceManager() {
  }
}

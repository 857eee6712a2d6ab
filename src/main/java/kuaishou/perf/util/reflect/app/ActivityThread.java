package kuaishou.perf.util.reflect.app;

import kuaishou.perf.util.reflect.RefClass;
import kuaishou.perf.util.reflect.RefStaticObject;

/**
 * Mirror of android.app.ActivityThread: the message codes of its handler H.
 */
public final class ActivityThread {

  private ActivityThread() {
  }

  public static final class H {
    public static final Class<?> TYPE = RefClass.load(H.class, "android.app.ActivityThread$H");

    public static RefStaticObject<Integer> LAUNCH_ACTIVITY;

    private H() {
    }
  }
}

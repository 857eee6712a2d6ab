/*
 * Looks up hidden framework classes and fields by name and publishes them in public static slots,
 * with each field already made accessible. init() runs all the lookups in a fixed order. A class
 * that can't be loaded is logged, and every field looked up on it is then null too, because
 * findField returns null for a null class. Field lookups on classes resolved earlier reuse the
 * stored class rather than loading it again. isInited reports only that init() has run, not that
 * any lookup succeeded.
 */
package kuaishou.perf.util.reflect;

import java.lang.reflect.Field;

import kuaishou.perf.util.tool.PerfLog;

/**
 * The hidden framework classes and fields the activity launch hooks read and replace, resolved
 * once by init(). A class or field missing in this Android version stays null.
 */
public final class ReflectCommon {
  /**
   * Set to true at the end of init() and never reset.
   */
  private static boolean sInited;

  public static Class<?> sCLASS_DECOR_CONTEXT;
  public static Class<?> sCLASS_I_ACTIVITY_MANAGER;
  public static Class<?> sCLASS_VIEW_ROOT_IMPL;
  public static Class<?> sCLASS_VIEW_ROOT_IMPL$TRAVERSAL_RUNNABLE;
  public static Class<?> sCLASS_WINDOW_MANAGER_GLOBAL;

  public static Field sFIELD_IActivityManagerSingleton_CLASS_ACTIVITY_MANAGER;
  public static Field sFIELD_gDefault_CLASS_ACTIVITY_MANAGER_NATIVE;
  public static Field sFIELD_mCallback_CLASS_HANDLER;
  public static Field sFIELD_mContext_CLASS_VIEW_ROOT_IMPL;
  public static Field sFIELD_mGlobal_CLASS_WINDOW_MANAGER_IMPL;
  public static Field sFIELD_mH_CLASS_ACTIVITY_THREAD;
  public static Field sFIELD_mInstance_CLASS_SINGLETON;
  public static Field sFIELD_mPhoneWindow_CLASS_DECOR_CONTEXT;
  public static Field sFIELD_mRoots_CLASS_WINDOW_MANAGER_GLOBAL;
  public static Field sFIELD_mTraversalRunnable_CLASS_VIEW_ROOT_IMPL;
  public static Field sFIELD_mWindowControllerCallback_CLASS_WINDOW;
  public static Field sFIELD_sCurrentActivityThread_CLASS_ACTIVITY_THREAD;
  public static Field sFIELD_sDefaultWindowManager_CLASS_WINDOW_MANAGER_GLOBAL;

  private ReflectCommon() {
  }

  public static boolean isInited() {
    return sInited;
  }

  public static void init() {
    sCLASS_DECOR_CONTEXT = findClass("com.android.internal.policy.DecorContext");
    sCLASS_I_ACTIVITY_MANAGER = findClass("android.app.IActivityManager");
    sCLASS_VIEW_ROOT_IMPL = findClass("android.view.ViewRootImpl");
    sCLASS_VIEW_ROOT_IMPL$TRAVERSAL_RUNNABLE = findClass("android.view.ViewRootImpl$TraversalRunnable");
    sCLASS_WINDOW_MANAGER_GLOBAL = findClass("android.view.WindowManagerGlobal");
    // Kept local because only the two ActivityThread fields below need it.
    Class<?> activityThread = findClass("android.app.ActivityThread");
    // Both activity manager singleton fields are looked up, since on a given Android version one
    // of the classes or fields may be absent, and its slot then stays null.
    sFIELD_IActivityManagerSingleton_CLASS_ACTIVITY_MANAGER = findField(findClass("android.app.ActivityManager"), "IActivityManagerSingleton");
    sFIELD_gDefault_CLASS_ACTIVITY_MANAGER_NATIVE = findField(findClass("android.app.ActivityManagerNative"), "gDefault");
    sFIELD_mCallback_CLASS_HANDLER = findField(android.os.Handler.class, "mCallback");
    // Depends on the ViewRootImpl lookup above; moving this line earlier would pass null and leave
    // this field null.
    sFIELD_mContext_CLASS_VIEW_ROOT_IMPL = findField(sCLASS_VIEW_ROOT_IMPL, "mContext");
    sFIELD_mGlobal_CLASS_WINDOW_MANAGER_IMPL = findField(findClass("android.view.WindowManagerImpl"), "mGlobal");
    sFIELD_mH_CLASS_ACTIVITY_THREAD = findField(activityThread, "mH");
    sFIELD_mInstance_CLASS_SINGLETON = findField(findClass("android.util.Singleton"), "mInstance");
    sFIELD_mPhoneWindow_CLASS_DECOR_CONTEXT = findField(sCLASS_DECOR_CONTEXT, "mPhoneWindow");
    sFIELD_mRoots_CLASS_WINDOW_MANAGER_GLOBAL = findField(sCLASS_WINDOW_MANAGER_GLOBAL, "mRoots");
    sFIELD_mTraversalRunnable_CLASS_VIEW_ROOT_IMPL = findField(sCLASS_VIEW_ROOT_IMPL, "mTraversalRunnable");
    sFIELD_mWindowControllerCallback_CLASS_WINDOW = findField(android.view.Window.class, "mWindowControllerCallback");
    sFIELD_sCurrentActivityThread_CLASS_ACTIVITY_THREAD = findField(activityThread, "sCurrentActivityThread");
    sFIELD_sDefaultWindowManager_CLASS_WINDOW_MANAGER_GLOBAL = findField(sCLASS_WINDOW_MANAGER_GLOBAL, "sDefaultWindowManager");
    // Set even when every lookup failed.
    sInited = true;
  }

  private static Class<?> findClass(String name) {
    try {
      return Class.forName(name);
    } catch (Throwable e) {
      PerfLog.warn("class not found: " + name);
      return null;
    }
  }

  private static Field findField(Class<?> clazz, String name) {
    // Skips both the lookup and the log, so a missing class is warned about only once, in
    // findClass.
    if (clazz == null) {
      return null;
    }
    try {
      Field field = clazz.getDeclaredField(name);
      field.setAccessible(true);
      return field;
    } catch (Throwable e) {
      PerfLog.warn("field not found: " + clazz.getName() + "." + name);
      return null;
    }
  }
}

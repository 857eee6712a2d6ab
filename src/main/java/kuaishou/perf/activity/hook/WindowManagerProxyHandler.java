/*
 * Invocation handler for a proxy around the window manager global object: every call runs on the
 * real target first, and after addView the last entry of the target's mRoots array, taken as the
 * view root just added, goes to the listener.
 */
package kuaishou.perf.activity.hook;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kuaishou.perf.util.reflect.ReflectCommon;

public final class WindowManagerProxyHandler implements InvocationHandler {
  private final Object target;
  private final HookArrayList.ListListener listener;

  public WindowManagerProxyHandler(Object target, HookArrayList.ListListener listener) {
    this.target = target;
    this.listener = listener;
  }

  @Override
  public final Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
    // If the real addView throws, method.invoke throws here and the listener never runs.
    Object result = method.invoke(target, args);
    if ("addView".equals(method.getName())) {
      Object mRootsObj = ReflectCommon.sFIELD_mRoots_CLASS_WINDOW_MANAGER_GLOBAL.get(target);
      Object[] mRootsArray = (Object[]) mRootsObj;
      // A null or empty array skips the listener; it runs synchronously on the caller's thread
      // before addView's result is returned.
      if (mRootsArray != null && mRootsArray.length > 0) {
        listener.onAdd(mRootsArray[mRootsArray.length - 1]);
      }
    }
    return result;
  }
}

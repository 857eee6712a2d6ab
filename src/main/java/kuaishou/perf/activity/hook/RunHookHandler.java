/*
 * Wraps a target for one activity. The first call to a method named run, in any letter case, is
 * bracketed by first layout, measure and draw begin and end reports to the tracker's switch
 * manager; later calls are only forwarded. Target failures are unwrapped from reflection and
 * rethrown after the end report, with checked ones wrapped in UndeclaredThrowableException.
 */
package kuaishou.perf.activity.hook;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;

final class RunHookHandler implements InvocationHandler {
  final ActivityTracker tracker;
  final String activityName;
  final Object target;
  /**
   * Stays true until the first run call has reported its end.
   */
  boolean started;

  RunHookHandler(
      ActivityTracker tracker,
      String activityName,
      Object target) {
    this.tracker = tracker;
    this.activityName = activityName;
    this.target = target;
    this.started = true;
  }

  @Override
  public final Object invoke(Object proxy, Method method, Object[] args) {
    boolean isRun = method.getName().equalsIgnoreCase("run");
    if (isRun && started) {
      tracker.switchManager.onFirstLayoutMeasureDrawUiBegin(activityName);
    }
    Object returnValue = null;
    Throwable failure = null;
    try {
      returnValue = method.invoke(target, args);
    } catch (Throwable throwable) {
      // Failures of the target are caught here, so end is still reported before they are rethrown.
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(throwable);
      // An InvocationTargetException carries the target's own exception, so that cause is the one
      // rethrown.
      failure = throwable instanceof InvocationTargetException ? throwable.getCause() : throwable;
    }
    // only the first run() is reported
    if (isRun && started) {
      tracker.switchManager.onFirstLayoutMeasureDrawUiEnd(activityName);
      // Cleared after the first end report, so later run calls report nothing.
      started = false;
    }
    if (failure instanceof RuntimeException) {
      throw (RuntimeException) failure;
    }
    if (failure instanceof Error) {
      throw (Error) failure;
    }
    if (failure != null) {
      throw new UndeclaredThrowableException(failure);
    }
    return returnValue;
  }
}

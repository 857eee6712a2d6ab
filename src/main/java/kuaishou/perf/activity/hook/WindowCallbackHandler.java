/*
 * Invocation handler behind the Window.Callback proxy: it stores the wall-clock time of each touch
 * ACTION_UP in the tracker's motionUpEventTime, then forwards every call, touch or not, to the
 * callback it wraps.
 */
package kuaishou.perf.activity.hook;

import android.view.MotionEvent;
import android.view.Window;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kuaishou.perf.util.tool.PerfLog;

final class WindowCallbackHandler implements InvocationHandler {
  private final ActivityTracker hook;
  /**
   * May be null, in which case every call, including dispatchTouchEvent, returns null.
   */
  private final Window.Callback callback;

  WindowCallbackHandler(ActivityTracker hook, Window.Callback callback) {
    this.hook = hook;
    this.callback = callback;
  }

  @Override
  public final Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
    ActivityTracker myHook = this.hook;
    Window.Callback myCB = this.callback;
    if (method.getName().equals("dispatchTouchEvent")) {
      // touch event
      MotionEvent event = (MotionEvent) args[0];
      switch (event.getAction()) {
        // Only ACTION_UP is timed and each one overwrites the last, so the field holds the latest
        // release; other actions pass straight through.
        case MotionEvent.ACTION_UP:
          // Here for window callback, once action up touched,
          // record the event time.
          myHook.motionUpEventTime = System.currentTimeMillis();
          PerfLog.debug("Window callback method: " + method.getName() + ", event up!");
          break;
        default:
          break;
      }
    }
    // 转发给原来的callback.
    return myCB != null ? method.invoke(myCB, args) : null;
  }
}

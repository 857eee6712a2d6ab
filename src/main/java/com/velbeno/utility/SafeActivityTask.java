package com.velbeno.utility;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 接收一个Activity引用的Runnable.
 * 仅在Activity仍存活时执行任务.
 * 
 */
public abstract class SafeActivityTask<T extends Activity> implements Runnable {

  public final WeakReference<T> activityRef;

  public SafeActivityTask(T activity) {
    activityRef = new WeakReference<T>(activity);
  }

  /**
   * 判断activity是否存活,是则执行任务.
   */
  @Override
  public void run() {
    // Skipped once the activity has been collected or is finishing. RuntimeExceptions are dropped
    // unless AppConfig.debugMode is set, in which case they are rethrown. Errors always
    // propagate.
    Activity activity = activityRef.get();
    if (activity != null && !activity.isFinishing()) {
      try {
        execute();
      } catch (RuntimeException e) {
        if (AppConfig.debugMode) {
          throw e;
        }
      }
    }
  }

  /**
   * 继承本类后需实现的方法.
   */
  public abstract void execute();
}

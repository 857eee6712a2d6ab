/*
 * Base class for one unit of startup work. Every hook is an empty method, so a subclass overrides
 * only the ones it needs while the dispatcher calls all of them. Helpers hand tasks to one shared
 * background pool after a main-thread delay. Equality is by concrete class, so a set keeps one
 * instance per module type.
 */
package com.velbeno.gifshow.init;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kwai.async.AsyncThreadPoolExecutor;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.utility.AppUtils;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.utility.concurrent.NamedThreadFactory;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Module for Application initializing
 */
public abstract class AppInitModule {
  private static final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * With zero core threads, at most one thread and an unbounded queue, submitted tasks run one at
   * a time in order, and an idle thread ends after 10 seconds.
   */
  public static final ThreadPoolExecutor backgroundPool = new AsyncThreadPoolExecutor(0, 1, 10L,
    TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("background-pool")) {
    @Override
    protected final void afterExecute(Runnable r, Throwable t) {
      super.afterExecute(r, t);
      ThreadUtils.handleAfterExecute(r, t);
    }
  };


  /**
   * The 3000 ms wait happens on the main thread; only the submit itself reaches the pool.
   */
  public static void runInBackgroundDelayed(Runnable task) {
    mainHandler.postDelayed(() -> backgroundPool.submit(task), 3000);
  }

  /**
   * Same hand-off as runInBackgroundDelayed, but the wait is 5000 ms and the submit goes through
   * PoolSubmitRunnable.
   */
  public final void runDelayed(Runnable task) {
    mainHandler.postDelayed(new PoolSubmitRunnable(this, task), 5000);
  }

  /**
   * Returns false instead of propagating when the runnable throws anything, Errors included.
   */
  public static final boolean runSafely(Runnable runnable) {
    try {
      runnable.run();
      return true;
    } catch (Throwable e) {
    }
    return false;
  }

  @Override
  public int hashCode() {
    return this.getClass().hashCode();
  }

  /**
   * Two instances of the same subclass compare equal, which matches hashCode above.
   */
  @Override
  public boolean equals(Object o) {
    return this.getClass() == o.getClass();
  }

  /**
   * True in the main process, or when the process name comes back empty.
   */
  public static boolean isLoginInfoMissing() {
    return AppUtils.isMainProcess(GifshowApplication.getAppContext()) || TextUtils
      .isEmpty(AppUtils.getProcessName(GifshowApplication.getAppContext()));
  }

  public void onApplicationAttachBaseContext(Context context) {
  }

  public void onApplicationCreate(Application app) {
  }

  public void onHomeActivityCreate(HomeActivity activity, Bundle savedInstanceState) {
  }

  public void onHomeActivityResume(HomeActivity activity) {
  }

  public void onHomeActivityDestroy(HomeActivity activity) {
  }

  public void onHomeActivityDisplayedOrAfterCreate5s() {
  }

  public void onHomeActivityLoadFinishedOrAfterCreate10s() {
  }

  public void onBackground() {
  }

  public void onForeground() {
  }

  public void onLoginFinished() {
  }

}

package com.velbeno.gifshow.log;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the opened-app stat task on the main thread while the app is in the background. task is
 * the pending run (null when none), counter counts the runs since the last start.
 */
public final class StatLogger {
  public static int counter;
  public final Handler handler = new Handler(Looper.getMainLooper());
  public Runnable task;
  public boolean running;

  /**
   * Cancels the pending run, so a later start schedules afresh.
   */
  public void stop() {
    if (task != null) {
      handler.removeCallbacks(task);
      task = null;
    }
    running = false;
  }
}

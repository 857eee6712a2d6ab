package com.velbeno.utility.concurrent;

import com.velbeno.utility.Log;

/**
 * A Runnable whose failure is logged instead of ending the thread (or the app, on the main
 * thread).
 */
public abstract class SafeRunnable implements Runnable {

  @Override
  public final void run() {
    try {
      doRun();
    } catch (Throwable throwable) {
      Log.e("SafeRunnable", "task failed", throwable);
    }
  }

  protected abstract void doRun();
}

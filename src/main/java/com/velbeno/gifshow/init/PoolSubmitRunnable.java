/*
 * Runs on the main thread once AppInitModule.runDelayed's delay ends. It then submits the task to
 * the shared single-thread background pool inside a SafeRunnable whose doRun calls it.
 */
package com.velbeno.gifshow.init;

import com.velbeno.utility.concurrent.SafeRunnable;

final class PoolSubmitRunnable implements Runnable {

  private final AppInitModule module;
  private final Runnable task;

  PoolSubmitRunnable(AppInitModule module, Runnable task) {
    this.module = module;
    this.task = task;
  }

  @Override
  public final void run() {
    AppInitModule.backgroundPool.submit(new SafeRunnable() {
      @Override
      protected final void doRun() {
        task.run();
      }
    });
  }
}

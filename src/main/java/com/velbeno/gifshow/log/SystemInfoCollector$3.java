package com.velbeno.gifshow.log;

import com.kwai.async.AsyncExecutor;

/**
 * The collector's repeating step: starts a collection off the main thread unless one is still
 * running, and comes back after the interval.
 */
final class SystemInfoCollector$3 implements Runnable {
  final SystemInfoCollector this$0;

  SystemInfoCollector$3(SystemInfoCollector collector) {
    this.this$0 = collector;
  }

  @Override
  public void run() {
    if (SystemInfoCollector.startCollecting()) {
      AsyncExecutor.submit(new SystemInfoTask(this));
    }
    this$0.mHandler.postDelayed(this, SystemInfoCollector.COLLECT_INTERVAL_MS);
  }
}

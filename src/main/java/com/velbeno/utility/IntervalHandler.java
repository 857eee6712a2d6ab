package com.velbeno.utility;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the given looper every interval, from start() until stop(); the first run is at
 * once.
 */
public class IntervalHandler {

  private final Handler mHandler;
  private final long mInterval;
  private final Runnable mTask;
  /** True until start() and again after stop(). */
  public boolean stopped = true;

  private final Runnable mTick = new Runnable() {
    @Override
    public void run() {
      if (stopped) {
        return;
      }
      mTask.run();
      if (!stopped) {
        mHandler.postDelayed(this, mInterval);
      }
    }
  };

  public IntervalHandler(Looper looper, long interval, Runnable task) {
    mHandler = new Handler(looper);
    mInterval = interval;
    mTask = task;
  }

  public void start() {
    mHandler.removeCallbacks(mTick);
    stopped = false;
    mHandler.post(mTick);
  }

  public void stop() {
    stopped = true;
    mHandler.removeCallbacks(mTick);
  }
}

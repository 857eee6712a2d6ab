package com.velbeno.utility;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A Handler that runs a task on its looper every interval, from start() until stop(); start()
 * runs the first time at once. Each run is message 0 on this handler.
 */
public class IntervalHandler extends Handler {

  public final long interval;
  private final Runnable mTask;
  /** True until start() and again after stop(). */
  public boolean stopped = true;

  public IntervalHandler(Looper looper, long interval, Runnable task) {
    super(looper);
    this.interval = interval;
    mTask = task;
  }

  public void start() {
    removeMessages(0);
    stopped = false;
    sendEmptyMessage(0);
  }

  public void stop() {
    stopped = true;
    removeMessages(0);
  }

  @Override
  public void handleMessage(Message msg) {
    if (stopped) {
      return;
    }
    mTask.run();
    if (!stopped) {
      sendEmptyMessageDelayed(0, interval);
    }
  }
}

package com.velbeno.utility;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Ticks on the main thread every interval from start() until stop(). Each tick calls onTick with
 * the time since start(); by default that runs the task given to the constructor.
 */
public class IntervalTimer {

  private final Handler mHandler = new Handler(Looper.getMainLooper());
  private final long mInterval;
  private final Runnable mTask;
  private long mStartTime;
  private boolean mRunning;

  private final Runnable mTick = new Runnable() {
    @Override
    public void run() {
      if (!mRunning) {
        return;
      }
      mHandler.postDelayed(this, mInterval);
      onTick(SystemClock.elapsedRealtime() - mStartTime);
    }
  };

  public IntervalTimer(long interval) {
    this(interval, null);
  }

  public IntervalTimer(long interval, Runnable task) {
    mInterval = interval;
    mTask = task;
  }

  /** Starts (or restarts) counting from now; the first tick comes one interval later. */
  public void start() {
    mHandler.removeCallbacks(mTick);
    mStartTime = SystemClock.elapsedRealtime();
    mRunning = true;
    mHandler.postDelayed(mTick, mInterval);
  }

  public void stop() {
    mRunning = false;
    mHandler.removeCallbacks(mTick);
  }

  /** Milliseconds since start(); 0 before the first start. */
  public long getDuration() {
    return mStartTime == 0 ? 0 : SystemClock.elapsedRealtime() - mStartTime;
  }

  protected void onTick(long elapsedMillis) {
    if (mTask != null) {
      mTask.run();
    }
  }
}

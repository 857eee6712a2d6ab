/*
 * Counts down on the main thread by reposting one Runnable: start() resets the counter and posts
 * it, and each run ticks and decrements until the counter reaches zero.
 */
package com.velbeno.utility;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts down whole steps on the main thread: onTick(count), onTick(count - 1), ... onTick(1),
 * one interval apart, then onFinish().
 */
public abstract class CountDownTimer {

  private final Handler mHandler = new Handler(Looper.getMainLooper());
  private final int mCount;
  private final long mInterval;
  private int mLeft;

  private final Runnable mStep = new Runnable() {
    @Override
    public void run() {
      // A count of zero or less calls onFinish at once with no tick; after onTick(1), the run one
      // interval later finishes.
      if (mLeft <= 0) {
        onFinish();
        return;
      }
      onTick(mLeft);
      mLeft--;
      mHandler.postDelayed(this, mInterval);
    }
  };

  public CountDownTimer(int count, long interval) {
    mCount = count;
    mInterval = interval;
  }

  public void start() {
    // Removing first keeps a restart from running two chains at once.
    mHandler.removeCallbacks(mStep);
    mLeft = mCount;
    mHandler.post(mStep);
  }

  public void cancel() {
    mHandler.removeCallbacks(mStep);
  }

  public abstract void onTick(int leftTime);

  public abstract void onFinish();
}

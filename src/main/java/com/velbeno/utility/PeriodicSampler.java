/*
 * Runs a subclass's fetch and onSample again and again on one background thread that all samplers
 * share, started by the first constructor. start() clears any queued run, resets the start time
 * and posts the first sample at once. Each run reposts itself after the interval, so the spacing
 * counts from the end of a sample.
 */
package com.velbeno.utility;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

/**
 * Takes a sample every interval on a background thread and hands it to onSample with the time
 * since start().
 */
public abstract class PeriodicSampler<T> {

  /**
   * All samplers queue on this one looper, so a slow fetch in one delays the others.
   */
  private static HandlerThread sThread;

  private final long mInterval;
  private final Handler mHandler;
  private long mStartTime;
  private volatile boolean mRunning;

  private final Runnable mSample = new Runnable() {
    @Override
    public void run() {
      if (!mRunning) {
        return;
      }
      onSample(SystemClock.elapsedRealtime() - mStartTime, fetch());
      // Checked again because stop() may run on another thread while onSample runs; without this
      // check the sample would be rescheduled after stop.
      if (mRunning) {
        mHandler.postDelayed(this, mInterval);
      }
    }
  };

  public PeriodicSampler(long interval) {
    mInterval = interval;
    mHandler = new Handler(samplerLooper());
  }

  private static synchronized android.os.Looper samplerLooper() {
    if (sThread == null) {
      sThread = new HandlerThread("periodic-sampler");
      sThread.start();
    }
    return sThread.getLooper();
  }

  public void start() {
    // Drops a queued run so that calling start() twice does not leave two sample chains running.
    mHandler.removeCallbacks(mSample);
    mStartTime = SystemClock.elapsedRealtime();
    mRunning = true;
    mHandler.post(mSample);
  }

  public void stop() {
    mRunning = false;
    mHandler.removeCallbacks(mSample);
  }

  protected abstract T fetch();

  protected abstract void onSample(long timeMs, T sample);
}

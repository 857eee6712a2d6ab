/*
 * Sets the given CastScreenFragment's stopRequested flag back to false when run, holding a
 * reference to that fragment until then.
 */
package com.kwai.livepartner.live.fragment;

public final class StopRequestRunnable implements Runnable {
  private final CastScreenFragment fragment;

  public StopRequestRunnable(CastScreenFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.stopRequested = false;
  }
}

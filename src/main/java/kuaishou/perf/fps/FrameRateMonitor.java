/*
 * Measures frames per second by counting Choreographer frame callbacks between a start and a stop
 * call. Starting resets the counters, stamps System.nanoTime and posts the first callback, and
 * each doFrame re-posts itself while detection is on. Stopping removes the pending callback,
 * stamps the end time and divides the frame count by the elapsed seconds, while cancelling ends
 * detection without a result. Choreographer.getInstance is per thread and needs a Looper, so
 * start, stop and cancel should run on the same Looper thread, which also keeps the unsynchronized
 * fields consistent.
 */
package kuaishou.perf.fps;

import android.annotation.TargetApi;
import android.view.Choreographer;

import kuaishou.perf.util.tool.PerfLog;

@TargetApi(16)
public class FrameRateMonitor implements Choreographer.FrameCallback {
  private long mStartDetectTime;
  private long mStopDetectTime;
  private int mFrameCount;
  private boolean mIsDetecting;

  private static final double SECOND_NANO_SECOND_FACTOR = 1e9;

  public FrameRateMonitor() {
    mStartDetectTime = 0;
    mStopDetectTime = 0;
    mFrameCount = 0;
    mIsDetecting = false;
  }

  public void startFrameRateDetect() {
    if (!isDetecting()) {
      mStartDetectTime = System.nanoTime();
      mStopDetectTime = mStartDetectTime;
      mFrameCount = 0;
      mIsDetecting = true;
      // Only this first callback is posted here; doFrame keeps the chain going one frame at a
      // time.
      Choreographer.getInstance().postFrameCallback(this);
    }
  }

  public FrameRateResult stopFrameRateDetect() {
    PerfLog.info("stopFrameRateDetect in framerate monitor");
    FrameRateResult frameRateResult = null;
    if (isDetecting()) {
      // The callback is removed and the flag cleared before the end time is stamped, so no further
      // frame can be counted into the window.
      stopDetectWithoutCompute();
      mStopDetectTime = System.nanoTime();
      double fps = computeFrameRate();
      frameRateResult = new FrameRateResult();
      frameRateResult.frameRate = fps;
      frameRateResult.stopTime = mStopDetectTime;
      frameRateResult.startTime = mStartDetectTime;
    } else {
      PerfLog.error("fps result null");
    }
    return frameRateResult;
  }

  public void cancelFrameRateDetect() {
    if (isDetecting()) {
      stopDetectWithoutCompute();
    }
  }

  private void stopDetectWithoutCompute() {
    mIsDetecting = false;
    Choreographer.getInstance().removeFrameCallback(this);
  }

  private double computeFrameRate() {
    long diff = mStopDetectTime - mStartDetectTime;
    // Guards the division below; a zero-length window reports 0 instead of a non-finite value.
    if (diff == 0) {
      return 0;
    }
    double diffSecond = diff / SECOND_NANO_SECOND_FACTOR;
    // Example: 120 frames over 2,000,000,000 ns gives 2.0 s and 60.0 fps.
    return mFrameCount / diffSecond;
  }

  public boolean isDetecting() {
    return mIsDetecting;
  }

  @Override
  public void doFrame(long frameTimeNanos) {
    // Counts before checking the flag, so a frame already dispatched when detection stops is still
    // included.
    mFrameCount++;
    // Re-posting only while detecting is what ends the callback chain after stop or cancel.
    if (mIsDetecting) {
      Choreographer.getInstance().postFrameCallback(this);
    }
  }
}

/*
 * Wraps a FrameRateMonitor as a pluggable monitor whose measurements are started on demand rather
 * than by the monitor framework. startMonitor only arms a gate; startInner then begins detection
 * and, given a positive delay and a callback, schedules a stop on the main looper after that many
 * milliseconds. stop and cancel first drop any pending scheduled task, then end detection with or
 * without a result, and stopMonitor disarms the gate and cancels. The scheduled stop only logs its
 * result.
 */
package kuaishou.perf.fps;

import android.os.Handler;
import android.os.Looper;

import kuaishou.perf.env.monitor.BaseMonitor;
import kuaishou.perf.env.monitor.MonitorAnnotation;
import kuaishou.perf.env.monitor.MonitorConfig;
import kuaishou.perf.util.tool.PerfLog;

@MonitorAnnotation(name = "ManualFrameRateMonitor")
public class ManualFrameRateMonitor extends BaseMonitor {

  private final FrameRateMonitor mFrameRateMonitor;
  /**
   * Gate for startInner: set by startMonitor, cleared by stopMonitor.
   */
  private boolean mIsStarting = false;
  private Handler mHandler;

  public ManualFrameRateMonitor(FrameRateMonitor frameRateMonitor) {
    mFrameRateMonitor = frameRateMonitor;
  }

  @Override
  public void startMonitor() {
    PerfLog.info("mIsStarting is true in manual fps monitor");
    mIsStarting = true;
  }

  public void startInner(FrameRateCallback callback, long ms) {
    if (!mIsStarting) {
      PerfLog.info("startInner invoked but is starting false");
      return;
    }
    // A call while a measurement is already running does nothing, so no second handler or timed
    // stop is created.
    if (!mFrameRateMonitor.isDetecting()) {
      PerfLog.info("fps detector running");
      mFrameRateMonitor.startFrameRateDetect();
      // A fresh Handler is made per measurement; stop and cancel can only clear tasks on the most
      // recent one.
      mHandler = new Handler(Looper.getMainLooper());
      // Without a positive delay and a non-null callback, detection runs until stop or cancel is
      // called.
      if (ms > 0 && callback != null) {
        mHandler.postDelayed(() -> {
          FrameRateResult frameRateResult;
          // Re-checks because stop or cancel may have ended detection before this task ran.
          if (mFrameRateMonitor.isDetecting()) {
            frameRateResult = mFrameRateMonitor.stopFrameRateDetect();
            if (frameRateResult != null) {
              PerfLog.info("report fps in manual monitor");
            }

          } else {
            PerfLog.warn("detect has been stopped already, please check if reasonable.");
          }
        }, ms);
      }
    }
  }

  public void cancel() {
    PerfLog.info("cancle invoked in fps monitor");
    if (mFrameRateMonitor != null && mFrameRateMonitor.isDetecting()) {
      if (mHandler != null) {
        // A null token removes every pending post on this handler, including the timed stop.
        mHandler.removeCallbacksAndMessages(null);
      }
      mFrameRateMonitor.cancelFrameRateDetect();
    }
  }

  public FrameRateResult stop() {
    PerfLog.info("stop invoked in fps monitor");
    FrameRateResult frameRateResult = null;
    // Returns null when nothing is being measured.
    if (mFrameRateMonitor.isDetecting()) {
      if (mHandler != null) {
        mHandler.removeCallbacksAndMessages(null);
      }
      frameRateResult = mFrameRateMonitor.stopFrameRateDetect();
    }
    return frameRateResult;
  }

  public boolean isDetecting() {
    return mFrameRateMonitor != null && mFrameRateMonitor.isDetecting();
  }

  @Override
  protected boolean monitorHandle() {
    return false;
  }

  @Override
  protected boolean attach(MonitorConfig config) {
    // Records the enabled state in the shared config; the same value tells the caller whether this
    // monitor attached.
    config.frameRateEnabled = isMonitorEnabled();
    return config.frameRateEnabled;
  }

  @Override
  public String getName() {
    return getClass().getSimpleName();
  }

  @Override
  public void stopMonitor() {
    // The gate is cleared before cancelling so a later startInner cannot begin a new measurement.
    mIsStarting = false;
    cancel();
  }

}

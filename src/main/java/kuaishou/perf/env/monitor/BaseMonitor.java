/*
 * Base for monitors that poll on a handler until their check succeeds. initMonitor delegates to
 * attach, where subclasses decide whether to run, typically through the random sampling in
 * getOnlineSwitch. startMonitor then posts MonitorRunnable after getDelayMills. The runnable calls
 * monitorHandle and reposts itself until that returns true, and stopMonitor removes any pending
 * post.
 */
package kuaishou.perf.env.monitor;

import android.os.Handler;

import com.kwai.async.AsyncHandlers;

import java.util.Random;

import kuaishou.perf.env.PerfConfig;
import kuaishou.perf.util.tool.PerfLog;

public abstract class BaseMonitor {
    /**
     * Read once when this class loads, so PerfConfig.monitorRatio must be set before the first
     * monitor class is loaded.
     */
    private static final float ONLINE_MONITOR_RATIO = PerfConfig.getInstance().monitorRatio;
    private boolean mHasHandled = false;
    private float mOnlineSwitchRatio;
    private Handler mHandler;
    private BaseMonitor.MonitorRunnable mMonitorRunnable;

    public BaseMonitor() {
        this.mOnlineSwitchRatio = ONLINE_MONITOR_RATIO;
        this.mHandler = AsyncHandlers.getBackgroundHandler();
        this.mMonitorRunnable = new BaseMonitor.MonitorRunnable();
    }

    protected boolean isMonitorEnabled() {
        return this.getOnlineSwitch();
    }

    public void startMonitor() {
        // Removing first keeps at most one pending run, so calling startMonitor twice does not
        // double the polling.
        this.mHandler.removeCallbacks(this.mMonitorRunnable);
        this.mHandler.postDelayed(this.mMonitorRunnable, this.getDelayMills());
    }

    public void stopMonitor() {
        this.mHandler.removeCallbacks(this.mMonitorRunnable);
    }

    protected long getDelayMills() {
        return 2000L;
    }

    public boolean initMonitor(MonitorConfig config) {
        return this.attach(config);
    }

    protected abstract boolean attach(MonitorConfig config);

    protected abstract boolean monitorHandle();

    public abstract String getName();

    protected float getOnlineSwitchRatio() {
        return this.mOnlineSwitchRatio;
    }

    public void setOnlineSwitchRatio(float mOnlineSwitchRatio) {
        this.mOnlineSwitchRatio = mOnlineSwitchRatio;
    }

    protected boolean getOnlineSwitch() {
        // A ratio of -1 skips sampling and uses PerfConfig.onlineSwitch as it is.
        if (this.mOnlineSwitchRatio == -1) {
            return PerfConfig.getInstance().onlineSwitch;
        } else {
            PerfLog.log("monitor %s,  check isHuiDuOrDebug %s, ", this.getName(), PerfConfig.getInstance().debugMode);
            // Debug builds sample at a fixed ratio instead of the configured one
            float ratio;
            if (!PerfConfig.getInstance().debugMode) {
                ratio = this.getOnlineSwitchRatio();

            } else {
                ratio = 0.95F;
            }

            float clampedRatio = ratio;
            if ((double) ratio > 1D) {
                clampedRatio = 1;
            } else if ((double) ratio < 0D) {
                clampedRatio = 0;
            }

            // Each call draws anew, so a ratio of 0.3 makes about 30% of calls return true. A
            // ratio above 1 clamps to 1 and always passes, since nextFloat is below 1. A ratio
            // below 0 clamps to 0 and never passes.
            boolean isOnlineSwitchOpen = (new Random()).nextFloat() < clampedRatio;
            PerfLog.log("monitor %s,  ratio %s", this.getName(), ratio);
            return isOnlineSwitchOpen;
        }
    }

    final class MonitorRunnable implements Runnable {
        @Override
        public final void run() {
            // Once monitorHandle returns true nothing is reposted, so the monitor stays idle until
            // startMonitor is called again.
            BaseMonitor.this.mHasHandled = BaseMonitor.this.monitorHandle();
            // Keep polling until the monitor reports that it has handled its work
            if (!BaseMonitor.this.mHasHandled) {
                BaseMonitor.this.mHandler.removeCallbacks(BaseMonitor.this.mMonitorRunnable);
                BaseMonitor.this.mHandler.postDelayed(BaseMonitor.this.mMonitorRunnable, BaseMonitor.this.getDelayMills());
            }

        }
    }
}

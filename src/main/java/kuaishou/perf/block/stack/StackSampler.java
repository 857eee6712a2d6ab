/*
 * Periodically copies the main thread's stack into a bounded queue on a background HandlerThread,
 * dropping the oldest sample when the queue is full. The runnable reschedules itself every
 * intervalMillis while running is true. drainSamples hands the buffered samples to a caller and
 * empties the queue, and both sides lock on the queue.
 */
package kuaishou.perf.block.stack;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;

import java.util.ArrayDeque;
import java.util.ArrayList;

import kuaishou.perf.env.PerfConfig;
import kuaishou.perf.util.tool.PerfLog;

public final class StackSampler {
    /**
     * Read by the runnable on the watcher thread; clearing it ends the self-rescheduling loop at
     * its next run.
     */
    public boolean running = false;
    private final HandlerThread watcherThread = new HandlerThread("write-thread-watcher", Process.THREAD_PRIORITY_BACKGROUND);
    public final Handler handler;
    final ArrayDeque<StackSample> samples;
    public final long intervalMillis;
    final long bufferSize;

    public final Runnable sampleRunnable = new Runnable() {
        @Override
        public final void run() {
            long now = SystemClock.elapsedRealtime();
            if (running) {
                StackTraceElement[] stackTraceElements = Looper.getMainLooper().getThread().getStackTrace();
                synchronized (samples) {
                    if (samples.size() >= bufferSize) {
                        samples.removeFirst();
                    }

                    StackSample e = new StackSample(stackTraceElements, System.currentTimeMillis());
                    samples.add(e);
                }
                // Checked again so that a stop made while sampling prevents another post.
                if (running) {
                    handler.postDelayed(this, intervalMillis);
                }
            }
            long after = SystemClock.elapsedRealtime();
            PerfLog.debug("stack collect time: " + (after - now));
        }
    };

    public StackSampler(long buffer, long interval) {
        this.watcherThread.start();

        // Capacity is six buffer windows divided by the interval, e.g. buffer 1000 and interval
        // 200 give 6000 / 200 = 30 samples; interval must be non-zero or this throws
        // ArithmeticException.
        this.bufferSize = buffer * 6 / interval;
        this.samples = new ArrayDeque<>((int) bufferSize);
        this.intervalMillis = interval;
        this.handler = new Handler(watcherThread.getLooper());
        if (PerfConfig.getInstance().onlineSwitch)
            PerfLog.info("Start sampling stack trace, sampling buffer size is " + bufferSize + ", sample interval is: " + this.intervalMillis);
    }

    public final ArrayList<StackSample> drainSamples() {
        ArrayList<StackSample> currentSamples;
        synchronized (samples) {
            currentSamples = new ArrayList<>(samples);
            samples.clear();
        }
        return currentSamples;
    }
}

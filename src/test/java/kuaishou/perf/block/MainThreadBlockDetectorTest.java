/*
 * Drives MainThreadBlockDetector by hand: the test reads the Printer the detector installed as the
 * main Looper's message logger and feeds it the dispatch and finish lines Looper prints, running
 * each message in between. SlowTask supplies a message that outlasts the threshold taken from
 * PerfConfig, sleeping in real time while advancing Robolectric's clock so the sampler's delayed
 * work runs. A RecordingReporter keeps the block events, whose count, duration, handler class,
 * runnable text and stack samples are then checked. The second test swaps in a fresh
 * BlockMonitorState and lastRunTime and restores them afterwards.
 */
package kuaishou.perf.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Printer;

import com.kuaishou.client.log.packages.nano.ClientBase;
import com.kuaishou.client.log.stat.packages.nano.ClientStat;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kuaishou.perf.block.config.BlockMonitorState;
import kuaishou.perf.env.MonitorReporter;
import kuaishou.perf.env.PerfConfig;
import kuaishou.perf.env.monitor.MonitorConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainThreadBlockDetectorTest {

  @Test
  public void reportsAMainThreadMessageThatRunsPastTheThreshold() throws Exception {
    // The app's start (its performance module) has set the block threshold already: 2 s.
    PerfConfig config = PerfConfig.getInstance();
    // Kept in a static field so SlowTask, a static nested class made without arguments, can size
    // its loop from it.
    sBlockMillis = config.intervalMillis;
    RecordingReporter reporter = new RecordingReporter();
    config.reporter = reporter;

    MainThreadBlockDetector detector = new MainThreadBlockDetector();
    // Ratio 1 keeps the detector switched in, as the next two assertions check; initMonitor writes
    // its result into the MonitorConfig.
    detector.setOnlineSwitchRatio(1f);
    MonitorConfig monitorConfig = new MonitorConfig();
    assertTrue(detector.initMonitor(monitorConfig));
    assertTrue(monitorConfig.blockEnabled);
    // Installs the Printer read below; stopMonitor removes it again, leaving mLogging null.
    detector.startMonitor();

    // Robolectric's main Looper runs messages without calling its Printer, so the messages are
    // dispatched here the way Looper.loopOnce does it, through the Printer the monitor installed.
    Printer printer = ReflectionHelpers.getField(Looper.getMainLooper(), "mLogging");
    Handler handler = new Handler(Looper.getMainLooper());
    // A no-op message ends far below the threshold and must produce no event.
    dispatch(printer, handler, () -> { });
    dispatch(printer, handler, new SlowTask());
    // a second block within 30 s of the last upload is dropped
    dispatch(printer, handler, new SlowTask());
    detector.stopMonitor();
    assertNull(ReflectionHelpers.getField(Looper.getMainLooper(), "mLogging"));

    assertEquals(1, reporter.blocks.size());
    ClientStat.MainThreadBlockEvent event = reporter.blocks.get(0);
    // Duration at least the threshold; the message shows the value if it is not.
    assertTrue("duration " + event.blockDuration, event.blockDuration >= sBlockMillis);
    // The dispatch line carries Handler.toString, Handler (android.os.Handler) {hash}, which holds
    // the expected class name.
    assertEquals("android.os.Handler", event.handlerClassName);
    // SlowTask has no toString, so the callback prints as
    // MainThreadBlockDetectorTest$SlowTask@hash.
    assertTrue(event.messageRunnable, event.messageRunnable.contains("SlowTask"));
    // True when any non-null sample caught the main thread inside SlowTask.run, that is, the
    // sampler ran during the block.
    boolean sampledTheSleep = false;
    for (ClientStat.StackTraceSample sample : event.stackTraceSample) {
      sampledTheSleep |= sample != null && sample.stackTraceDetail.contains("SlowTask.run");
    }
    assertTrue(sampledTheSleep);
  }

  @Test
  public void reportsTheHandlerOfABlockingFirstMessage() throws Exception {
    // the monitor starts (from the SDK's thread) while the main thread runs a message: it sees
    // that message's end first, then the slow one; the upload throttle starts afresh
    PerfConfig config = PerfConfig.getInstance();
    sBlockMillis = config.intervalMillis;
    RecordingReporter reporter = new RecordingReporter();
    config.reporter = reporter;
    // The shared state and lastRunTime are saved, replaced with fresh values for this test, and
    // restored in finally even if the block throws, so later tests see the values they had.
    BlockMonitorState state = BlockMonitorState.Holder.INSTANCE;
    long lastRunTime = config.lastRunTime;
    BlockMonitorState.Holder.INSTANCE = new BlockMonitorState();
    config.lastRunTime = 0;
    try {
      MainThreadBlockDetector detector = new MainThreadBlockDetector();
      detector.setOnlineSwitchRatio(1f);
      assertTrue(detector.initMonitor(new MonitorConfig()));
      detector.startMonitor();
      Printer printer = ReflectionHelpers.getField(Looper.getMainLooper(), "mLogging");
      Handler handler = new Handler(Looper.getMainLooper());
      // A finish line with no dispatch line before it and a null callback, as Looper prints for a
      // message that began before the Printer was installed.
      printer.println("<<<<< Finished to " + handler + " null");
      dispatch(printer, handler, new SlowTask());
      detector.stopMonitor();
    } finally {
      BlockMonitorState.Holder.INSTANCE = state;
      config.lastRunTime = lastRunTime;
    }

    // Only the slow message is reported.
    assertEquals(1, reporter.blocks.size());
    assertEquals("android.os.Handler", reporter.blocks.get(0).handlerClassName);
    assertTrue(reporter.blocks.get(0).messageRunnable, reporter.blocks.get(0).messageRunnable.contains("SlowTask"));
  }

  /**
   * Mirrors Looper's logging format: the dispatch line with target, callback and what before, the
   * finish line with target and callback after; Message.obtain(handler, callback) leaves what at
   * 0, and dispatchMessage runs the callback on the calling thread.
   */
  private static void dispatch(Printer printer, Handler handler, Runnable callback) {
    Message message = Message.obtain(handler, callback);
    printer.println(">>>>> Dispatching to " + handler + " " + callback + ": " + message.what);
    handler.dispatchMessage(message);
    printer.println("<<<<< Finished to " + handler + " " + callback);
  }

  /**
   * Block threshold in milliseconds, set by each test before any SlowTask runs.
   */
  private static long sBlockMillis;

  /**
   * With a 2000 ms threshold the loop runs 2000 / 50 + 8 = 48 times, about 2400 ms of real and
   * virtual time, 400 ms past the threshold.
   */
  static final class SlowTask implements Runnable {
    @Override
    public void run() {
      // Real time passes for the block; the shared clock moves too, so that the sampler's
      // delayed runs on its own looper come due.
      for (int i = 0; i < sBlockMillis / 50 + 8; i++) {
        try {
          Thread.sleep(50);
        } catch (InterruptedException e) {
          // An interruption would cut the block short, so it fails the test.
          throw new AssertionError(e);
        }
        // Moves the virtual clock by the same 50 ms the sleep took.
        ShadowSystemClock.advanceBy(Duration.ofMillis(50));
      }
    }
  }

  /**
   * Keeps the block events in order; other report kinds are dropped.
   */
  static final class RecordingReporter implements MonitorReporter {
    final List<ClientStat.MainThreadBlockEvent> blocks = new ArrayList<>();

    @Override
    public void reportMainThreadBlock(ClientStat.MainThreadBlockEvent event) {
      blocks.add(event);
    }

    @Override
    public void reportPerformance(ClientBase.PerformanceMonitoringStatus status) {
    }

    @Override
    public void reportActivityLaunch(ClientStat.ActivityLaunchEvent event) {
    }

    @Override
    public void reportBatteryStat(ClientStat.BatteryStatEvent event) {
    }

    @Override
    public void reportException(Exception exception) {
    }

    @Override
    public void reportEvent(String key, String value) {
    }

    @Override
    public void reportThrowable(String message, Throwable throwable) {
    }
  }
}

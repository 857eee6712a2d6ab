package kuaishou.perf.sdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Printer;

import com.kuaishou.client.log.packages.nano.ClientBase;
import com.kuaishou.client.log.packages.nano.ClientLog;
import com.kuaishou.client.log.stat.packages.nano.ClientStat;
import com.kwai.async.AsyncHandlers;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.TestGifshowApplication;
import com.velbeno.gifshow.log.LogManagerImpl;
import com.velbeno.gifshow.log.service.LogService;
import com.velbeno.gifshow.log.storage.LogRecordStorage;
import com.velbeno.gifshow.login.Screens;

import java.time.Duration;

import kuaishou.perf.env.PerfConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/**
 * The performance SDK from the app's start on a phone whose stored sampling ratios take the
 * monitors in: the start attaches them, logs which attached, starts them on its background
 * thread, and a main-thread message that runs past the 2 s threshold is logged as a block.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PerformanceSdkStartTest.SampledInApplication.class)
public class PerformanceSdkStartTest {

  /** The start, with the SDK's sampling ratios stored at 1 (the SDK reads them at the start). */
  public static class SampledInApplication extends TestGifshowApplication {
    @Override
    protected void attachBaseContext(Context context) {
      context.getSharedPreferences("performance_pref", Context.MODE_PRIVATE).edit()
          .putFloat("blockMonitorSwitchRatio", 1f)
          .putFloat("frameRateSwitchRatio", 1f)
          .putFloat("threadCountMonitorSwitchRatio", 1f)
          .putFloat("jvmHeapMonitorSwitchRatio", 1f)
          .putFloat("fdMonitorSwitchRatio", 1f)
          .commit();
      super.attachBaseContext(context);
    }
  }

  @Test
  public void monitorsAttachAtTheStartAndAMainThreadBlockIsLogged() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Object detector = MonitorManager.getMonitorMap().get("MainThreadBlockDetector");
    assertNotNull(MonitorManager.getMonitorMap().keySet().toString(), detector);
    // the start posted the monitors' start to its background thread: the detector watches the main looper
    Looper sdkThread = AsyncHandlers.getBackgroundHandler().getLooper();
    Screens.await("block detector on the main looper", () -> {
      shadowOf(sdkThread).idle();
      return ReflectionHelpers.getField(Looper.getMainLooper(), "mLogging") == ReflectionHelpers.getField(detector, "mBlockDetector");
    });

    // blocks in the first 3 s after the start are not reported: the app runs a while first (the
    // detector reads the JVM's own clock, which Robolectric's idling does not move)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    Thread.sleep(Math.max(0, 3100 - (System.currentTimeMillis() - PerfConfig.getInstance().lastRunTime)));
    // Robolectric's main looper runs messages without its Printer: dispatched here as Looper does
    Printer printer = ReflectionHelpers.getField(Looper.getMainLooper(), "mLogging");
    Handler handler = new Handler(Looper.getMainLooper());
    long blockMillis = PerfConfig.getInstance().intervalMillis;
    Runnable slowTask = () -> {
      for (int i = 0; i < blockMillis / 50 + 8; i++) {
        try {
          Thread.sleep(50);
        } catch (InterruptedException e) {
          throw new AssertionError(e);
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(50));
      }
    };
    // the detector times a message from the begin line after its first one: a quick message, then the slow one
    for (Runnable task : new Runnable[] {() -> { }, slowTask}) {
      Message message = Message.obtain(handler, task);
      printer.println(">>>>> Dispatching to " + handler + " " + task + ": " + message.what);
      handler.dispatchMessage(message);
      printer.println("<<<<< Finished to " + handler + " " + task);
    }

    // both reports reach the log service's storage through ClientLogger
    ServiceController<LogService> service = Robolectric.buildService(LogService.class).create();
    LogRecordStorage storage = new LogRecordStorage(app, LogManagerImpl.sConfigProvider.getDatabaseName());
    ClientBase.PerformanceMonitoringStatus[] status = new ClientBase.PerformanceMonitoringStatus[1];
    ClientStat.MainThreadBlockEvent[] block = new ClientStat.MainThreadBlockEvent[1];
    // the log manager's thread hands each report to the service, whose thread stores it: each look
    // first runs the work both threads hold (however long a loaded machine takes for it)
    Looper logThread = ((Handler) ReflectionHelpers.getField(GifshowApplication.getLogManager(), "workHandler")).getLooper();
    Looper storeThread = ((Handler) ReflectionHelpers.getField(service.get(), "mHandler")).getLooper();
    Screens.await("status and block in the log", () -> {
      shadowOf(logThread).idle();
      Intent started;
      while ((started = shadowOf(app).getNextStartedService()) != null) {
        service.get().onStartCommand(started, 0, 1);
      }
      shadowOf(storeThread).idle();
      for (ClientLog.ReportEvent event : storage.queryNormalEvents()) {
        if (event.statPackage != null && event.statPackage.performanceMonitorStatus != null) {
          status[0] = event.statPackage.performanceMonitorStatus;
        } else if (event.statPackage != null && event.statPackage.mainThreadBlockEvent != null) {
          block[0] = event.statPackage.mainThreadBlockEvent;
        }
      }
      return status[0] != null && block[0] != null;
    });
    assertTrue(status[0].blockMonitoringEnabled);
    assertTrue(status[0].frameRateMonitoringEnabled);
    assertTrue(status[0].threadCountMonitoringEnabled);
    assertTrue(status[0].jvmHeapMonitoringEnabled);
    assertTrue("duration " + block[0].blockDuration, block[0].blockDuration >= blockMillis);
    assertTrue(block[0].messageRunnable, block[0].messageRunnable.contains("PerformanceSdkStartTest"));
    assertSame(detector, MonitorManager.getMonitorMap().get("MainThreadBlockDetector"));
  }
}

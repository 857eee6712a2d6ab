package kuaishou.perf.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.kuaishou.client.log.packages.nano.ClientLog;
import com.kuaishou.client.log.stat.packages.nano.ClientStat;
import com.kwai.async.AsyncHandlers;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.TestGifshowApplication;
import com.velbeno.gifshow.log.LogManagerImpl;
import com.velbeno.gifshow.log.service.LogService;
import com.velbeno.gifshow.log.storage.LogRecordStorage;
import com.velbeno.gifshow.login.Screens;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import kuaishou.perf.fd.ShadowLinuxReadlink;
import kuaishou.perf.thread.ShadowStackUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

/**
 * The performance SDK's reports from the app's start, on a phone whose startup config set the
 * global monitor ratio to 0 (each monitor then takes its own stored ratio, the battery monitor
 * included) and whose stored descriptor share is 0: open descriptors, a thread count over the
 * SDK's limit and, after half an hour in the background, the battery stats reach the log.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PerformanceReportsStartTest.StoredRatiosApplication.class,
    shadows = {ShadowLinuxReadlink.class, ShadowStackUtil.class})
public class PerformanceReportsStartTest {

  /** The start, with the startup config's and the SDK's stored ratios written before it. */
  public static class StoredRatiosApplication extends TestGifshowApplication {
    @Override
    protected void attachBaseContext(Context context) {
      context.getSharedPreferences("kwaiGame", Context.MODE_PRIVATE).edit()
          .putFloat("monitorSwitchRatio", 0f)
          .commit();
      context.getSharedPreferences("performance_pref", Context.MODE_PRIVATE).edit()
          .putFloat("batteryMonitorSwitchRatio", 1f)
          .putFloat("fdMonitorSwitchRatio", 1f)
          .putFloat("threadCountMonitorSwitchRatio", 1f)
          .putFloat("fdCountRatio", 0f)
          .commit();
      // as on a phone, the process's id is the one /proc/self names (the CPU monitor matches them)
      ShadowProcess.setPid((int) ProcessHandle.current().pid());
      super.attachBaseContext(context);
    }

    @Override
    public void onCreate() {
      // as on a phone, the process's providers start before the application's onCreate (Robolectric
      // starts one only when it is first asked for): the lifecycle library's one tracks the app's
      // foreground and background
      getContentResolver().acquireContentProviderClient("com.kwai.android.gzone.lifecycle-trojan").close();
      super.onCreate();
    }
  }

  @Test
  public void descriptorsThreadsAndBackgroundBatteryAreLogged() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    ServiceController<LogService> service = Robolectric.buildService(LogService.class).create();
    LogRecordStorage storage = new LogRecordStorage(app, LogManagerImpl.sConfigProvider.getDatabaseName());
    Map<String, String> custom = new HashMap<>();
    ClientStat.BatteryStatEvent[] battery = new ClientStat.BatteryStatEvent[1];
    // the monitors report on the SDK's thread, the log manager's thread hands each report to the
    // service, whose thread stores it: each look first runs the work these threads hold that is due
    // (however long a loaded machine takes for it)
    Looper sdkThread = AsyncHandlers.getBackgroundHandler().getLooper();
    Looper logThread = ((Handler) ReflectionHelpers.getField(GifshowApplication.getLogManager(), "workHandler")).getLooper();
    Looper storeThread = ((Handler) ReflectionHelpers.getField(service.get(), "mHandler")).getLooper();
    Runnable readLog = () -> {
      shadowOf(sdkThread).idle();
      shadowOf(logThread).idle();
      Intent started;
      while ((started = shadowOf(app).getNextStartedService()) != null) {
        service.get().onStartCommand(started, 0, 1);
      }
      shadowOf(storeThread).idle();
      for (ClientLog.ReportEvent event : storage.queryNormalEvents()) {
        if (event.eventPackage != null && event.eventPackage.customEvent != null) {
          custom.put(event.eventPackage.customEvent.key, event.eventPackage.customEvent.value);
        } else if (event.statPackage != null && event.statPackage.batteryStatEvent != null) {
          battery[0] = event.statPackage.batteryStatEvent;
        }
      }
    };

    // a thread leak: more threads than the SDK's limit (300) wait in the process
    CountDownLatch release = new CountDownLatch(1);
    for (int i = 0; i < 310; i++) {
      Thread leaked = new Thread(() -> {
        try {
          release.await();
        } catch (InterruptedException ignored) {
        }
      });
      leaked.setDaemon(true);
      leaked.start();
    }
    // the monitors poll every 2 s on the SDK's background thread
    Screens.await("descriptor and thread reports in the log", () -> {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
      readLog.run();
      return custom.containsKey("fd_info") && custom.containsKey("thread_count_over_threshold");
    });
    release.countDown();
    assertTrue(custom.get("fd_info"), custom.get("fd_info").contains("\"file\""));
    assertTrue(custom.get("thread_count_over_threshold").contains("300"));

    // the user opens the app, then leaves it: half an hour in the background sends the battery stats
    ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
    home.pause().stop();
    // the SDK thread samples the process's CPU time every 10 s: each step of the half hour first
    // runs the samples that are due, as time passes on a phone
    for (int seconds = 0; seconds < 31 * 60; seconds += 10) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
      shadowOf(sdkThread).idle();
    }
    Screens.await("battery stats in the log", () -> {
      readLog.run();
      return battery[0] != null;
    });
    assertNotNull(battery[0].wakelockInfo);
    // the CPU time the process spent in the background, by process
    assertEquals("gzone", battery[0].cpuTimeInfo.cpuTime[0].process);
  }
}

/*
 * Robolectric test of launch-time logging on a cold start from the launcher. The custom
 * application resets the shared launch monitor and activity counters, then fakes a launcher task
 * before the normal start runs. The test opens home with a launcher intent, then pauses and stops
 * it. It then drives the log service by hand until a launch event shows up in the log storage or
 * 10 s pass.
 */
package com.velbeno.gifshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kuaishou.client.log.packages.nano.ClientLog;
import com.velbeno.gifshow.init.module.ActivityContextInitModule;
import com.velbeno.gifshow.log.LogManagerImpl;
import com.velbeno.gifshow.log.service.LogService;
import com.velbeno.gifshow.log.storage.LogRecordStorage;
import com.velbeno.utility.impl.ImplRegistry;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowLooper;

/** Launch-time measurement: a cold start from the launcher icon logs a launch event with its phases. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LaunchTimeTest.LauncherStart.class)
public class LaunchTimeTest {

  /** The process starts for a tap on the launcher icon: its task's base intent names the launcher activity. */
  public static class LauncherStart extends TestGifshowApplication {
    @Override
    protected void attachBaseContext(Context context) {
      // a new process: no launch monitor yet and no activity counted (this JVM still holds the
      // earlier tests' monitor and their activities, which are never stopped)
      try {
        // Reaches the registry's private static map by reflection and drops the LaunchMonitor
        // entry, so the start builds a new monitor instead of reusing one from an earlier test.
        Field instances = ImplRegistry.class.getDeclaredField("instances");
        instances.setAccessible(true);
        ((Map<?, ?>) instances.get(null)).remove(LaunchMonitor.class);
        // Both counters are zeroed so the start counts as having no live or started activities.
        for (String counter : new String[] {"mStartedCount", "mAliveCount"}) {
          Field count = ActivityContextInitModule.ActivityContext.class.getDeclaredField(counter);
          count.setAccessible(true);
          count.setInt(ActivityContextInitModule.getActivityContext(), 0);
        }
      } catch (ReflectiveOperationException e) {
        // A missing field or denied access fails the test at once, not at a later assertion.
        throw new AssertionError(e);
      }
      // The only app task the ActivityManager reports has a MAIN/LAUNCHER base intent for
      // HomeActivity, which is how this process looks started from the icon.
      ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
      task.baseIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
          .setClassName(context, HomeActivity.class.getName());
      ActivityManager.AppTask appTask = ShadowAppTask.newInstance();
      shadowOf(appTask).setTaskInfo(task);
      shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
          .setAppTasks(Collections.singletonList(appTask));
      // Called last so the application's own start already sees the reset state and the task.
      super.attachBaseContext(context);
    }
  }

  @Test
  public void coldStartFromTheLauncherLogsALaunchEvent() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    TestApi api = TestApi.start(app);
    // Created but not started: Robolectric only records service starts, so the loop below hands
    // each recorded intent to onStartCommand.
    ServiceController<LogService> service = Robolectric.buildService(LogService.class).create();
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(app, HomeActivity.class);

    ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, launcher).setup();
    ShadowLooper.idleMainLooper();
    // the user leaves while the feeds still load: the launch ends there
    home.pause().stop();

    // Opened with the log manager's own database name, so it reads what the service stored.
    LogRecordStorage storage = new LogRecordStorage(app, LogManagerImpl.sConfigProvider.getDatabaseName());
    ClientEvent.LaunchEvent launch = null;
    // Wall-clock deadline of 10 s, since the events are written off the test thread.
    long deadline = System.currentTimeMillis() + 10000;
    while (launch == null && System.currentTimeMillis() < deadline) {
      Intent started;
      while ((started = shadowOf(app).getNextStartedService()) != null) {
        service.get().onStartCommand(started, 0, 1);
      }
      // Each pass runs pending main-thread work, then sleeps 20 ms to let background writes land.
      ShadowLooper.idleMainLooper();
      Thread.sleep(20);
      // Every pass rescans all normal events; the last one carrying a launch event is kept.
      for (ClientLog.ReportEvent event : storage.queryNormalEvents()) {
        if (event.eventPackage != null && event.eventPackage.launchEvent != null) {
          launch = event.eventPackage.launchEvent;
        }
      }
    }
    // Stopped before the assertions so that a failure does not leave the server running.
    api.stop();
    assertNotNull(launch);
    assertTrue(launch.cold);
    assertEquals(1, launch.source);
    assertEquals("ks://home", launch.target);
    assertTrue(launch.frameworkCost >= 0);
    // home came up and asked for its feeds
    assertTrue(launch.launchHomeActivityCost >= 0);
    // The stat text is also the failure message; pausing and stopping home is expected to add the
    // background note.
    assertTrue(launch.extraStatInfo, launch.extraStatInfo.contains("User switch app to background."));
  }
}

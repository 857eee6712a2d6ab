/*
 * Wires PerfConfig to the Robolectric application and to a reporter that collects battery events,
 * initialises the wake-lock monitor, and checks that MainProcessBackgroundBatteryReporter emits
 * one event 30 minutes after the app goes to background. A wake lock taken before the switch and
 * one taken after let the test check that only the second counts as a background acquire. The main
 * looper's virtual clock moves in two steps, 29 minutes then 1, so the event must appear between
 * the two marks.
 */
package kuaishou.perf.battery.allprocess.upload;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Binder;

import com.kuaishou.client.log.packages.nano.ClientBase;
import com.kuaishou.client.log.stat.packages.nano.ClientStat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kuaishou.perf.battery.allprocess.awake.AwakeMonitor;
import kuaishou.perf.battery.allprocess.awake.AwakeReporter;
import kuaishou.perf.env.MonitorReporter;
import kuaishou.perf.env.PerfConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainProcessBackgroundBatteryReporterTest {

  @Test
  public void reportsBackgroundWakeLocksAfterThirtyMinutesInBackground() {
    Application app = RuntimeEnvironment.getApplication();
    PerfConfig.getInstance().application = app;
    List<ClientStat.BatteryStatEvent> events = new ArrayList<>();
    PerfConfig.getInstance().reporter = new BatteryReporter(events);
    AwakeMonitor.initMonitorInternal(app);
    MainProcessBackgroundBatteryReporter battery = MainProcessBackgroundBatteryReporter.getInstance();
    // Runs anything already posted to the main looper, so it does not mix with the timed steps
    // below.
    ShadowLooper.idleMainLooper();

    // Taken while still in foreground; it must not count in backgroundAcquireCnt.
    AwakeReporter.getInstance().reportWakeLockAcquire(new Throwable(), new Binder(), 1, "fg:lock");
    battery.onSwitchToBackground();
    AwakeReporter.getInstance().reportWakeLockAcquire(new Throwable(), new Binder(), 1, "bg:lock");
    // Advances the virtual clock and runs the tasks that come due; 29 minutes is still short of
    // the report.
    ShadowLooper.idleMainLooper(29, TimeUnit.MINUTES);
    assertEquals(0, events.size());

    ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
    // Exactly one event after 30 minutes in total.
    assertEquals(1, events.size());
    assertEquals(1, events.get(0).wakelockInfo.backgroundAcquireCnt);
    // No alarm was set during the test, so the alarm count stays 0.
    assertEquals(0, events.get(0).alarmInfo.totalAlarmCnt);
  }

  /**
   * Collects every battery event in order; the other report kinds are dropped.
   */
  static final class BatteryReporter implements MonitorReporter {
    final List<ClientStat.BatteryStatEvent> events;

    BatteryReporter(List<ClientStat.BatteryStatEvent> events) {
      this.events = events;
    }

    @Override
    public void reportBatteryStat(ClientStat.BatteryStatEvent event) {
      events.add(event);
    }

    @Override
    public void reportPerformance(ClientBase.PerformanceMonitoringStatus status) {
    }

    @Override
    public void reportActivityLaunch(ClientStat.ActivityLaunchEvent event) {
    }

    @Override
    public void reportMainThreadBlock(ClientStat.MainThreadBlockEvent event) {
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

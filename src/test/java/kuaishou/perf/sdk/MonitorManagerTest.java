/*
 * Runs MonitorManager's load and init over a PerfConfig whose default monitor ratio is 0.5, with
 * FixedRatios supplying per-monitor ratios and the performance_pref preferences holding fallback
 * ratios for three monitors. It checks which monitors the returned MonitorConfig enables, that the
 * static monitor map holds exactly the two attached monitors keyed by class name, and that one
 * PerformanceMonitoringStatus reaches the reporter with matching flags and the configured tag as
 * its process.
 */
package kuaishou.perf.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.kuaishou.client.log.packages.nano.ClientBase;
import com.kuaishou.client.log.stat.packages.nano.ClientStat;

import java.util.ArrayList;
import java.util.List;

import kuaishou.perf.env.MonitorReporter;
import kuaishou.perf.env.PerfConfig;
import kuaishou.perf.env.RatioConfig;
import kuaishou.perf.env.monitor.BaseMonitor;
import kuaishou.perf.env.monitor.MonitorConfig;
import kuaishou.perf.util.tool.DebugHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MonitorManagerTest {

  /**
   * A ratio that differs from the default ratio wins; one equal to it falls back to the ratio
   * kept in the preferences. Ratio 1 always samples the monitor in, 0 never.
   */
  @Test
  public void loadsMonitorsWithTheirRatiosAndReportsWhichAttached() {
    Application app = RuntimeEnvironment.getApplication();
    PerfConfig config = PerfConfig.getInstance();
    config.application = app;
    config.tag = "gzone";
    // Default ratio that every FixedRatios value is compared with.
    config.monitorRatio = 0.5f;
    config.ratioConfig = new FixedRatios();
    List<ClientBase.PerformanceMonitoringStatus> statuses = new ArrayList<>();
    config.reporter = new StatusReporter(statuses);
    // Points DebugHelper at the preferences file holding the fallback ratios; commit writes
    // synchronously, so the values are in place before loadMonitors.
    DebugHelper.preferences = app.getSharedPreferences("performance_pref", Context.MODE_PRIVATE);
    DebugHelper.preferences.edit()
        .putFloat("frameRateSwitchRatio", 1f)
        .putFloat("threadCountMonitorSwitchRatio", 0f)
        .putFloat("fdMonitorSwitchRatio", 0f)
        .commit();

    MonitorManager manager = MonitorManager.getInstance();
    List<BaseMonitor> loaded = manager.loadMonitors(app);
    // initMonitors returns a MonitorConfig whose flags are checked below.
    MonitorConfig monitorConfig = manager.initMonitors(loaded);

    // Block ratio 1 differs from 0.5, so it is used directly.
    assertTrue(monitorConfig.blockEnabled);
    // Frame-rate ratio equals 0.5, so the stored 1 decides.
    assertTrue(monitorConfig.frameRateEnabled);
    // Heap ratio 0 differs from 0.5 and switches that monitor off.
    assertFalse(monitorConfig.jvmHeapEnabled);
    // Thread-count ratio equals 0.5; the stored 0 switches it off.
    assertFalse(monitorConfig.threadCountEnabled);
    assertFalse(monitorConfig.sharedPreferencesEnabled);
    // Only the two enabled monitors are registered, keyed by simple class name.
    assertEquals(2, MonitorManager.getMonitorMap().size());
    assertTrue(MonitorManager.getMonitorMap().containsKey("MainThreadBlockDetector"));
    assertTrue(MonitorManager.getMonitorMap().containsKey("ManualFrameRateMonitor"));

    // A single status report follows initialisation.
    assertEquals(1, statuses.size());
    assertTrue(statuses.get(0).blockMonitoringEnabled);
    assertTrue(statuses.get(0).frameRateMonitoringEnabled);
    assertFalse(statuses.get(0).jvmHeapMonitoringEnabled);
    assertEquals("gzone", statuses.get(0).process);
  }

  /**
   * Block 1 and heap 0 differ from the 0.5 default and decide on their own; thread count, frame
   * rate and file descriptors return 0.5 and so fall back to the stored 0, 1 and 0. Activity
   * launch also returns 0.5 and has no stored ratio.
   */
  static final class FixedRatios implements RatioConfig {
    @Override
    public float getActivityLaunchRatio() {
      return 0.5f;
    }

    @Override
    public float getBlockRatio() {
      return 1f;
    }

    @Override
    public float getThreadCountRatio() {
      return 0.5f;
    }

    @Override
    public float getFrameRateRatio() {
      return 0.5f;
    }

    @Override
    public float getJvmHeapRatio() {
      return 0f;
    }

    @Override
    public float getFileDescriptorRatio() {
      return 0.5f;
    }
  }

  /**
   * Keeps the status reports; every other report kind is dropped.
   */
  static final class StatusReporter implements MonitorReporter {
    final List<ClientBase.PerformanceMonitoringStatus> statuses;

    StatusReporter(List<ClientBase.PerformanceMonitoringStatus> statuses) {
      this.statuses = statuses;
    }

    @Override
    public void reportPerformance(ClientBase.PerformanceMonitoringStatus status) {
      statuses.add(status);
    }

    @Override
    public void reportActivityLaunch(ClientStat.ActivityLaunchEvent event) {
    }

    @Override
    public void reportBatteryStat(ClientStat.BatteryStatEvent event) {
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

/*
 * Battery monitor that starts the per-process CPU sampler, the main-process network sampler and
 * the hooks from HookRegistry. initMonitorInternal must run before attach, because
 * isMonitorEnabled needs the provider Uri it builds. The enable switch is decided in the main
 * process and shared with other processes through that provider.
 */
package kuaishou.perf.battery.allprocess.awake;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.velbeno.utility.AppUtils;

import kuaishou.perf.battery.CpuMonitor;
import kuaishou.perf.battery.NetworkMonitor;
import kuaishou.perf.battery.allprocess.context.ProcessContext;
import kuaishou.perf.env.HookRegistry;
import kuaishou.perf.env.monitor.BaseMonitor;
import kuaishou.perf.env.monitor.MonitorAnnotation;
import kuaishou.perf.env.monitor.MonitorConfig;
import kuaishou.perf.util.provider.ContentProviderCalls;

@MonitorAnnotation(thread = "all", name = "AwakeMonitor")
public class AwakeMonitor extends BaseMonitor {
  Context mContext;
  private static CpuMonitor mCpuMonitor;
  private static NetworkMonitor mNetworkMonitor;

  public static boolean sIsHooked = false;
  /**
   * Static, so the authority suffix is prefixed at most once per process even if several instances
   * are initialised. Without this guard, a second call would prepend the package name again.
   */
  private static boolean sIsInited = false;
  private static Uri sUri;

  public AwakeMonitor(Context context) {
    this.mContext = context;
  }

  public static void initMonitorInternal(Context context) {
    if (!sIsInited) {
      sIsInited = true;
      AwakeConstants.authoritySuffix = context.getPackageName() + AwakeConstants.authoritySuffix;

      sUri = Uri.parse("content://" + AwakeConstants.authoritySuffix);

      // Stores the context that AwakeReporter and CpuMonitor's reports use. Both singletons hold
      // null until this runs.
      AwakeReporter.getInstance().context = context;
      ProcessContext.getInstance().context = context;
    }
  }

  @Override
  protected boolean monitorHandle() {
    return false;
  }

  @Override
  protected boolean attach(MonitorConfig monitorSwitches) {
    monitorSwitches.batteryEnabled = isMonitorEnabled();
    return monitorSwitches.batteryEnabled;
  }

  @Override
  public boolean initMonitor(MonitorConfig monitorConfig) {
    initMonitorInternal(mContext);
    super.initMonitor(monitorConfig);
    return monitorConfig.batteryEnabled;
  }

  @Override
  public void startMonitor() {
    // Network sampling starts only in the main process, first after two seconds. CPU sampling
    // starts in every process, first after one second.
    if (AppUtils.isMainProcess(mContext)) {
      mNetworkMonitor = new NetworkMonitor();
      mNetworkMonitor.handler.postDelayed(mNetworkMonitor.pollTask, mNetworkMonitor.startDelayMs);
    }

    mCpuMonitor = new CpuMonitor(mContext);
    mCpuMonitor.handler.postDelayed(mCpuMonitor.pollTask, CpuMonitor.sampleIntervalMs);

    HookRegistry.registerHooks();
  }

  @Override
  public void stopMonitor() {
    // The null checks cover stopMonitor being called before startMonitor. Removing callbacks only
    // drops runs that are still waiting in the queue.
    if (mNetworkMonitor != null) {
      mNetworkMonitor.handler.removeCallbacks(mNetworkMonitor.pollTask);
    }

    if (mCpuMonitor != null) {
      mCpuMonitor.handler.removeCallbacks(mCpuMonitor.pollTask);
    }
  }

  @Override
  public String getName() {
    return getClass().getSimpleName();
  }

  // The main process publishes the switch through the provider; other processes read it from there
  @Override
  protected boolean isMonitorEnabled() {
    boolean isEnabled;

    // A null bundle from the provider call counts as disabled.
    if (!AppUtils.isMainProcess(mContext)) {
      Bundle bundle = ContentProviderCalls.call2(mContext, sUri, "switch:getter", null, null);
      if (bundle != null) {
        isEnabled = bundle.getBoolean("switch:key");
      } else {
        isEnabled = false;
      }
      return isEnabled;
    }

    isEnabled = super.isMonitorEnabled();
    // Publishes the main process's value as the text true or false for other processes to read.
    ContentProviderCalls.call2(mContext, sUri, "switch:setter", String.valueOf(isEnabled), null);
    return isEnabled;
  }
}

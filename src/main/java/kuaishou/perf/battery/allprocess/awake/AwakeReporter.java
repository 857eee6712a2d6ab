/*
 * Turns alarm and wake-lock events into string maps and hands them to the battery stats provider,
 * with type 1 for alarms and 2 for wake-lock acquires. One eagerly created instance is shared. Its
 * context is set by AwakeMonitor.initMonitorInternal and must be set before any report.
 */
package kuaishou.perf.battery.allprocess.awake;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.os.WorkSource;

import com.velbeno.utility.AppUtils;
import com.velbeno.utility.StringUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import kuaishou.perf.battery.allprocess.awake.callsite.WakeLockAcquireCallSite;
import kuaishou.perf.battery.allprocess.upload.util.ReportUtil;
import kuaishou.perf.env.PerfConfig;
import kuaishou.perf.util.tool.PerfLog;

public final class AwakeReporter {
  private static AwakeReporter instance = new AwakeReporter();
  public Context context;
  private final long timeUnitMs = TimeUnit.SECONDS.toMillis(1);

  private HashMap<String, String> pendingExtras;

  public AwakeReporter() {
    pendingExtras = new HashMap<>();
  }

  public static AwakeReporter getInstance() {
    return instance;
  }

  /**
   * i is the alarm type and j its trigger time in milliseconds. triggerDur is the time left in
   * whole seconds.
   */
  public final void reportAlarm(int i, long j, PendingIntent pendingIntent, WorkSource workSource) {
    HashMap<String, String> hashMap = new HashMap<>();
    String versionName = PerfConfig.getInstance().getVersionName();
    if (StringUtils.equals((CharSequence) "null", (CharSequence) versionName)) {
      versionName = AppUtils.getProcessName(context);
    }
    hashMap.put("process", versionName);
    if (workSource != null) {
      hashMap.put("worksrc", workSource.toString());
    }
    // Integer division truncates toward zero. A trigger at 125000 ms with elapsedRealtime at 5000
    // gives 120; a trigger already past gives a negative value.
    hashMap.put("triggerDur", String.valueOf((j - SystemClock.elapsedRealtime()) / timeUnitMs));
    hashMap.put("type", String.valueOf(i));
    // The intent's action is read by reflection from API 18 up. Any failure is printed, and the
    // report is still sent without an action.
    if (Build.VERSION.SDK_INT >= 18 && pendingIntent != null) {
      try {
        Intent intent = kuaishou.perf.util.reflect.app.PendingIntent.getIntent.call(pendingIntent);
        if (intent != null) {
          hashMap.put("action", intent.getAction());
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    ReportUtil.reportToBatteryStatsProvider(context, hashMap, 1);
  }

  /**
   * The throwable supplies the call stack of the acquire. iBinder and th must be non-null, since
   * both are dereferenced before reporting.
   */
  public final void reportWakeLockAcquire(Throwable th, IBinder iBinder, int i, String str) {
    ReportUtil.reportToBatteryStatsProvider(context,
      new WakeLockAcquireCallSite(
        iBinder.toString(),
        th.getStackTrace(),
        i,
        str
      ).toMap(),
      2);
    PerfLog.logFormat("[wake lock] ACQUIRE_POWER_ACTION");
  }
}

/*
 * Schedules one-shot wake-up alarms through AlarmManager. Each alarm fires a broadcast whose
 * action is the task's tag and whose target is AlarmReceiver in this package. Scheduled tasks sit
 * in a static map keyed by tag, so the receiving side can find a task again with getAlarm. cancel
 * reverses schedule by dropping both the system alarm and the map entry.
 */
package com.kwai.chat.kwailink.os.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.kwai.chat.kwailink.base.AppContext;
import com.kwai.chat.kwailink.debug.FileLogger;
import com.kwai.chat.kwailink.receiver.AlarmReceiver;

import java.util.HashMap;

public class AlarmScheduler
{
    /**
     * Keyed by tag, so scheduling a second task with the same tag replaces the first entry.
     */
    private static HashMap<String, AlarmTask> alarms;
    
    static {
        AlarmScheduler.alarms = new HashMap<String, AlarmTask>();
    }
    
    public static boolean schedule(final AlarmTask alarmTask) {
        boolean success = false;
        try {
            final AlarmManager alarmManager = (AlarmManager)AppContext.getContext().getSystemService(Context.ALARM_SERVICE);
            final Intent intent = new Intent(alarmTask.tag);
            intent.setClassName(AppContext.getContext().getPackageName(), AlarmReceiver.class.getName());
            intent.setPackage(AppContext.getContext().getPackageName());
            // Request code 0 plus the tag as action makes the same tag resolve to the same
            // PendingIntent. FLAG_UPDATE_CURRENT reuses it, and AlarmManager then replaces the
            // earlier alarm instead of adding one.
            final PendingIntent broadcast = PendingIntent.getBroadcast(AppContext.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmTask.pendingIntent = broadcast;
            // The alarm type used below is 2 (ELAPSED_REALTIME_WAKEUP), so the trigger time is
            // measured from boot. For example, elapsedRealtime 100000 and a timeout of 5000 give a
            // trigger at 105000.
            final long triggerAt = SystemClock.elapsedRealtime() + alarmTask.timeoutMillis;
            try {
                // API 23+ uses the exact call that may fire in Doze. API 19–22 uses setExact
                // because set became inexact there. Older releases use set, which is exact on
                // those releases.
                if (Build.VERSION.SDK_INT >= 23) {
                    alarmManager.setExactAndAllowWhileIdle(2, triggerAt, broadcast);
                }
                else if (Build.VERSION.SDK_INT >= 19) {
                    alarmManager.setExact(2, triggerAt, broadcast);
                }
                else {
                    alarmManager.set(2, triggerAt, broadcast);
                }
            }
            catch (Throwable t) {
                FileLogger.warn("AlarmClockService", "setAlarm exception " + t.getMessage());
                try {
                    alarmManager.set(2, triggerAt, broadcast);
                }
                catch (Throwable t2) {
                    FileLogger.warn("AlarmClockService", "try set exception " + t2.getMessage());
                }
            }
            // The task is recorded and true returned whenever control reaches here, including when
            // both set attempts only logged an exception.
            synchronized (AlarmScheduler.class) {
                AlarmScheduler.alarms.put(alarmTask.tag, alarmTask);
                success = true;
            }
        }
        catch (Exception ex) {
            FileLogger.warn("AlarmClockService", "set exception " + ex.getMessage());
        }
        return success;
    }
    
    /**
     * Clears pendingIntent after cancelling, so a repeated cancel skips the AlarmManager call and
     * only removes the tag again. All errors are swallowed.
     */
    public static void cancel(final AlarmTask alarmTask) {
        try {
            final AlarmManager alarmManager = (AlarmManager)AppContext.getContext().getSystemService(Context.ALARM_SERVICE);
            if (alarmTask.pendingIntent != null) {
                alarmManager.cancel(alarmTask.pendingIntent);
                alarmTask.pendingIntent = null;
            }
            synchronized (AlarmScheduler.class) {
                AlarmScheduler.alarms.remove(alarmTask.tag);
            }
        }
        catch (Throwable t) {}
    }
    
    /**
     * Returns null when no task with that tag is scheduled.
     */
    public static AlarmTask getAlarm(final String key) {
        return AlarmScheduler.alarms.get(key);
    }
}

/*
 * Receives battery events sent through ContentResolver.call, possibly from other processes, and
 * routes them to the MainProcessBackgroundBatteryReporter singleton. A call without extras is a
 * control request that reads or writes the awake-monitor switch preference. A call with extras
 * carries a string map under EVENT_MAP and is dispatched by method name to the CPU, wake-lock or
 * alarm handler. The standard query, insert, update and delete entry points do nothing.
 */
package kuaishou.perf.battery.allprocess.upload;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.velbeno.utility.StringUtils;

import java.util.HashMap;

import kuaishou.perf.util.tool.DebugHelper;
import kuaishou.perf.util.tool.PerfLog;

public class BatteryStatsProvider extends ContentProvider {
    /**
     * Bundle key under which senders store the serialized HashMap of event fields.
     */
    public static final String EVENT_MAP = "event_msg";



    /**
     * Synchronized, so calls arriving on concurrent binder threads reach the reporter one at a
     * time for this provider instance.
     */
    @Override
    public synchronized Bundle call(@NonNull String method, String arg, Bundle extras) {
        if (extras == null) {
            if (StringUtils.equals("switch:getter", method)) {
                PerfLog.log("switch stat get");
                Bundle bundle = new Bundle();
                // When the preference has never been written, the switch reads as on.
                bundle.putBoolean("switch:key", DebugHelper.preferences.getBoolean("IS_AWAKE_MONITOR_SWITCH_OPEN", true));
                return bundle;
            } else if(StringUtils.equals("switch:setter",method)){
                PerfLog.log("switch stat setting");
                // Only the exact text "true" turns the switch on; any other arg turns it off.
                if(StringUtils.equals(arg,"true")){
                    DebugHelper.setSwitch(true);
                }else{
                    DebugHelper.setSwitch(false);
                }
            }
            return null;
        }
        HashMap<String, String> event;
        Bundle bundle = extras;
        event = (HashMap<String, String>) bundle.getSerializable(EVENT_MAP);

        if (StringUtils.equals("battery:cpu", method)) {
            PerfLog.log("[__cpu_] cpu stats:" + event);
            String pid = event.get("pid");
            String processName = event.get("process");
            // The four CPU time fields arrive as decimal text and are parsed to long, so "150"
            // becomes 150. A missing or non-numeric value makes Long.parseLong throw
            // NumberFormatException.
            long utime = Long.parseLong(event.get("utime"));
            long stime = Long.parseLong(event.get("stime"));
            long cutime = Long.parseLong(event.get("cutime"));
            long cstime = Long.parseLong(event.get("cstime"));
            MainProcessBackgroundBatteryReporter.getInstance().onCpuStat(pid, processName, utime, stime, cutime, cstime);
        } else if (StringUtils.equals("battery:wlock:set", method)) {
            PerfLog.log("[__wake_lock_] set power wake lock:" + event);
            MainProcessBackgroundBatteryReporter.getInstance().onPowerWakeLockAcquireEvent(event);
        } else if (StringUtils.equals("battery:wlock:release", method)) {
            PerfLog.log("[__wake_lock] release power wake lock:" + event);
            MainProcessBackgroundBatteryReporter.getInstance().onPowerWakeLockRemoveEvent(event);
        } else if (StringUtils.equals("battery:alarm", method)) {
            PerfLog.log("[__alarm_ ] set %s ", event);
            MainProcessBackgroundBatteryReporter.getInstance().onAlarmReceived(event);
        }
        // An unrecognised method that arrives with extras is ignored, and every event path returns
        // null.
        return null;
    }




    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

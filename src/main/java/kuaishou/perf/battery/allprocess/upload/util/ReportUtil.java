/*
 * Sends a battery event map to the process's battery stats ContentProvider, picking the provider
 * call method from an integer type. The URI authority comes from AwakeConstants and the call goes
 * through ContentProviderCalls.call2.
 */
package kuaishou.perf.battery.allprocess.upload.util;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;

import kuaishou.perf.battery.allprocess.awake.AwakeConstants;
import kuaishou.perf.env.PerfConfig;
import kuaishou.perf.util.provider.ContentProviderCalls;

public class ReportUtil {

    //CPU占用费电
    private static final int BATTERY_CPU_COST = 0;
    /**
     * Each type constant selects one provider method string in reportToBatteryStatsProvider.
     */
    private static final int BATTERY_ALARM_COST = 1;
    private static final int BATTERY_WAKELOCK_ACQUIRE = 2;
    private static final int BATTERY_WAKELOCK_RELEASE = 3;

    private ReportUtil() {

    }

    /**
     * A null context falls back to the application in PerfConfig, and the call returns silently if
     * that is also null. The map is stored as a Serializable under event_msg, and the bundle is
     * passed as the call's extras.
     */
    public static void reportToBatteryStatsProvider(Context context, HashMap<String, String> eventMsg, int type) {
        if (context == null)
            context = PerfConfig.getInstance().application;
        if (context == null)
            return;
        Uri callUri = Uri.parse("content://" + AwakeConstants.authoritySuffix);
        Bundle extra = new Bundle();
        extra.putSerializable("event_msg", eventMsg);
        // Types outside 0..3 match no case, so nothing is sent.
        switch (type) {
            case BATTERY_CPU_COST:
                ContentProviderCalls.call2(context, callUri, "battery:cpu", null, extra);
                break;
            case BATTERY_ALARM_COST:
                ContentProviderCalls.call2(context, callUri, "battery:alarm", null, extra);
                break;
            case BATTERY_WAKELOCK_ACQUIRE:
                ContentProviderCalls.call2(context, callUri, "battery:wlock:set", null, extra);
                break;
            case BATTERY_WAKELOCK_RELEASE:
                ContentProviderCalls.call2(context, callUri, "battery:wlock:release", null, extra);
                break;
        }
    }

}

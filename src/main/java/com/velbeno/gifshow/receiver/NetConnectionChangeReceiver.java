/*
 * On each connectivity broadcast it schedules system info collection on AsyncExecutor ten seconds
 * later through the main looper, then updates the static networkType and lastNetworkType. A
 * FeedPayEvent carrying the new type is posted on EventBus only when the previous type was
 * "unknown" and the new one differs.
 */
package com.velbeno.gifshow.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.kwai.async.AsyncExecutor;
import com.velbeno.gifshow.events.FeedPayEvent;
import com.velbeno.gifshow.log.SystemInfoCollector;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.utility.concurrent.SafeRunnable;

import org.greenrobot.eventbus.EventBus;

public class NetConnectionChangeReceiver extends BroadcastReceiver {
    /**
     * Starts empty, so the first broadcast never posts the event.
     */
    public static String lastNetworkType = "";
    public static String networkType = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        new Handler(Looper.getMainLooper()).postDelayed(new SafeRunnable() {
            @Override
            public final void doRun() {
                AsyncExecutor.submit(SystemInfoCollector::collect);
            }
        }, 10000L);
        networkType = NetworkUtil.getNetworkType(context);
        if ("unknown".equals(lastNetworkType) && !lastNetworkType.equals(networkType)) {
            EventBus.getDefault().post(new FeedPayEvent(networkType));
        }
        lastNetworkType = networkType;
    }
}

/*
 * Success handler for a play-config request that stamps the elapsed request time onto the
 * QLivePlayConfig, logs the config in debug builds, and then passes it to the callback. startTime
 * must come from SystemClock.elapsedRealtime when the request started, because the subtraction
 * uses that same clock.
 */
package com.velbeno.plugin.live;

import android.os.Looper;
import android.os.SystemClock;
import android.util.LogPrinter;

import com.velbeno.gifshow.core.ResultCallback;
import com.velbeno.gifshow.entity.QLivePlayConfig;
import com.velbeno.utility.Log;
import com.velbeno.utility.config.Defaults;

import io.reactivex.functions.Consumer;

final class PlayConfigCostConsumer implements Consumer {
    private final long startTime;
    private final ResultCallback callback;

    PlayConfigCostConsumer(long startTime, ResultCallback resultCallback) {
        this.startTime = startTime;
        this.callback = resultCallback;
    }

    @Override
    public final void accept(Object obj) {
        long startTime = this.startTime;
        ResultCallback callback = this.callback;
        QLivePlayConfig config = (QLivePlayConfig) obj;
        // For example, a start of 10000 ms and a current elapsedRealtime of 10350 ms store a cost
        // of 350 ms; the field is set even when the callback is null.
        config.mRequestCostTime = SystemClock.elapsedRealtime() - startTime;
        // Debug builds dump the main looper state around the config log.
        if (Defaults.debugMode) {
            LogPrinter printer = new LogPrinter(6, "mainloop");
            Looper.getMainLooper().dump(printer, "mainloop");
        }
        if (Defaults.debugMode) {
            Log.e("liveapi", config.toString());
        }
        if (Defaults.debugMode) {
            LogPrinter printer = new LogPrinter(6, "mainloop");
            Looper.getMainLooper().dump(printer, "mainloop");
        }
        if (callback != null) {
            callback.onSuccess(config);
        }
    }
}

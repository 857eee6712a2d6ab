/*
 * Success handler that records the request cost on the QLivePlayConfig as elapsedRealtime now
 * minus the startTime given at construction, then passes the config to onSuccess. Unlike
 * PlayConfigCostConsumer, it does no debug logging.
 */
package com.velbeno.plugin.live;

import android.os.SystemClock;

import com.velbeno.gifshow.core.ResultCallback;
import com.velbeno.gifshow.entity.QLivePlayConfig;

import io.reactivex.functions.Consumer;

final class PlayConfigTimedConsumer implements Consumer {
    private final long startTime;
    private final ResultCallback callback;

    PlayConfigTimedConsumer(long startTime, ResultCallback resultCallback) {
        this.startTime = startTime;
        this.callback = resultCallback;
    }

    @Override
    public final void accept(Object obj) {
        long startTime = this.startTime;
        ResultCallback callback = this.callback;
        QLivePlayConfig config = (QLivePlayConfig) obj;
        config.mRequestCostTime = SystemClock.elapsedRealtime() - startTime;
        if (callback != null) {
            callback.onSuccess(config);
        }
    }
}

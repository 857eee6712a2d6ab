/*
 * Success handler used by fetchLivePlayConfig: in debug mode it logs the QLivePlayConfig through
 * Log.e under the liveapi tag, then hands the config to the callback's onSuccess unless the
 * callback is null.
 */
package com.velbeno.plugin.live;

import com.velbeno.gifshow.core.ResultCallback;
import com.velbeno.gifshow.entity.QLivePlayConfig;
import com.velbeno.utility.Log;
import com.velbeno.utility.config.Defaults;

import io.reactivex.functions.Consumer;

final class PlayConfigLogConsumer implements Consumer {
    private final ResultCallback callback;

    PlayConfigLogConsumer(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public final void accept(Object obj) {
        ResultCallback callback = this.callback;
        QLivePlayConfig config = (QLivePlayConfig) obj;
        if (Defaults.debugMode) {
            Log.e("liveapi", config.toString());
        }
        if (callback != null) {
            callback.onSuccess(config);
        }
    }
}

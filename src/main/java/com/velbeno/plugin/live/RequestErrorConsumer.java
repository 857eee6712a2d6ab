/*
 * Error handler for fetchLivePlayConfig that sends the Throwable from the request chain to the
 * callback's onError; nothing happens when the callback is null.
 */
package com.velbeno.plugin.live;

import com.velbeno.gifshow.core.ResultCallback;

import io.reactivex.functions.Consumer;

final class RequestErrorConsumer implements Consumer {
    private final ResultCallback callback;

    RequestErrorConsumer(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public final void accept(Object obj) {
        ResultCallback callback = this.callback;
        Throwable throwable = (Throwable) obj;
        if (callback != null) {
            callback.onError(throwable);
        }
    }
}

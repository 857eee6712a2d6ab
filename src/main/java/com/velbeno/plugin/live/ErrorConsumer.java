/*
 * Error handler for LiveApiProvider.likeFeed that forwards the Throwable from the request chain to
 * the callback's onError; a null callback makes the call a no-op.
 */
package com.velbeno.plugin.live;

import com.velbeno.gifshow.core.ResultCallback;

import io.reactivex.functions.Consumer;

final class ErrorConsumer implements Consumer {
    private final ResultCallback callback;

    ErrorConsumer(ResultCallback resultCallback) {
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

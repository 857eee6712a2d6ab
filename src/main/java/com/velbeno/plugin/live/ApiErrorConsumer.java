/*
 * RxJava error handler that casts each emitted object to Throwable and forwards it to the wrapped
 * ResultCallback's onError, doing nothing when the callback is null.
 */
package com.velbeno.plugin.live;

import com.velbeno.gifshow.core.ResultCallback;

import io.reactivex.functions.Consumer;

final class ApiErrorConsumer implements Consumer {
    private final ResultCallback callback;

    ApiErrorConsumer(ResultCallback resultCallback) {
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

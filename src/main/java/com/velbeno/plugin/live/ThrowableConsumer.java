/*
 * Casts each RxJava error to Throwable and passes it to the wrapped ResultCallback's onError; a
 * null callback makes the call a no-op, and the error is not rethrown.
 */
package com.velbeno.plugin.live;

import com.velbeno.gifshow.core.ResultCallback;

import io.reactivex.functions.Consumer;

final class ThrowableConsumer implements Consumer {
    private final ResultCallback callback;

    ThrowableConsumer(ResultCallback resultCallback) {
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

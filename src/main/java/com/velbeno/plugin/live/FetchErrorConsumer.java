/*
 * Forwards a stream error, cast to Throwable, to ResultCallback.onError; when no callback was
 * supplied, the error is neither reported nor rethrown here.
 */
package com.velbeno.plugin.live;

import com.velbeno.gifshow.core.ResultCallback;

import io.reactivex.functions.Consumer;

final class FetchErrorConsumer implements Consumer {
    private final ResultCallback callback;

    FetchErrorConsumer(ResultCallback resultCallback) {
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

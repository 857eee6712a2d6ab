/*
 * Success handler that ignores the emitted item and always reports Boolean true to the callback's
 * onSuccess, skipping the call when the callback is null.
 */
package com.velbeno.plugin.live;

import com.velbeno.gifshow.core.ResultCallback;

import io.reactivex.functions.Consumer;

final class SuccessConsumer implements Consumer {
    private final ResultCallback callback;

    SuccessConsumer(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public final void accept(Object obj) {
        ResultCallback callback = this.callback;
        if (callback != null) {
            callback.onSuccess(Boolean.valueOf(true));
        }
    }
}

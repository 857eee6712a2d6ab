/*
 * RxJava Consumer that ignores the emitted value and reports success to the BooleanCallback; a
 * null callback makes each emission a no-op.
 */
package com.kwai.imsdk.internal;

import com.kwai.imsdk.BooleanCallback;

import io.reactivex.functions.Consumer;

public final class NotifySuccessConsumer implements Consumer<Object> {
    final ImCore imCore;
    final BooleanCallback callback;

    public NotifySuccessConsumer(ImCore imCore, BooleanCallback booleanCallback) {
        this.imCore = imCore;
        this.callback = booleanCallback;
    }

    @Override
    public final void accept(Object result) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}

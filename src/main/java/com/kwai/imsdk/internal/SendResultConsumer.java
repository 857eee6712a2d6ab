package com.kwai.imsdk.internal;

import com.kwai.imsdk.BooleanCallback;

import io.reactivex.functions.Consumer;

/**
 * Reports the result of SendMessageCallable on the callback: true when the server accepted the
 * message, false when it refused it. A null callback turns this into a no-op.
 */
public final class SendResultConsumer implements Consumer<Boolean> {
    final ImCore imCore;
    final BooleanCallback callback;

    public SendResultConsumer(ImCore imCore, BooleanCallback callback) {
        this.imCore = imCore;
        this.callback = callback;
    }

    @Override
    public final void accept(Boolean sent) {
        if (callback != null) {
            if (sent.booleanValue()) {
                callback.onSuccess();
            } else {
                callback.onFailure();
            }
        }
    }
}

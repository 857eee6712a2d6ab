/*
 * RxJava consumer that turns a Boolean result into a BooleanCallback call: onSuccess for true,
 * onFailure for false.
 */
package com.kwai.imsdk;

import io.reactivex.functions.Consumer;

public final class BooleanResultConsumer implements Consumer {

    final KwaiIMManager manager;

    final BooleanCallback callback;

    public BooleanResultConsumer(KwaiIMManager manager, BooleanCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        // The emitted value must be a Boolean; with a null callback the result is dropped.
        Boolean success = (Boolean) obj;
        if (this.callback != null) {
            if (success.booleanValue()) {
                this.callback.onSuccess();
            } else {
                this.callback.onFailure();
            }
        }

    }

}

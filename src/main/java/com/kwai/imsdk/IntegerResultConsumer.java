/*
 * RxJava consumer that forwards an emitted Integer to a ValueCallback's onValue; with a null
 * callback the value is dropped.
 */
package com.kwai.imsdk;

import io.reactivex.functions.Consumer;

public final class IntegerResultConsumer implements Consumer {

    final KwaiIMManager manager;

    final ValueCallback callback;

    public IntegerResultConsumer(KwaiIMManager manager, ValueCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        // Emitting anything but an Integer throws ClassCastException here.
        Integer value = (Integer) obj;
        if (this.callback != null) {
            this.callback.onValue(value);
        }

    }

}

/*
 * RxJava consumer that hands an emitted List to a ValueCallback's onValue; nothing happens without
 * a callback.
 */
package com.kwai.imsdk;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class ListResultConsumer implements Consumer {

    final KwaiIMManager manager;

    final ValueCallback callback;

    public ListResultConsumer(KwaiIMManager manager, ValueCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        // The value must be a List; any other type throws ClassCastException.
        List list = (List) obj;
        if (this.callback != null) {
            this.callback.onValue(list);
        }

    }

}

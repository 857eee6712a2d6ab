/*
 * RxJava consumer that reports only the Boolean first element of an emitted Pair to a
 * StateCallback's onResult.
 */
package com.kwai.imsdk;

import android.util.Pair;

import io.reactivex.functions.Consumer;

public final class PairResultConsumer implements Consumer {

    final KwaiIMManager manager;

    final StateCallback callback;

    public PairResultConsumer(KwaiIMManager manager, StateCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        Pair pair = (Pair) obj;
        if (this.callback != null) {
            StateCallback callback = this.callback;
            boolean success = ((Boolean) pair.first).booleanValue();
            // The second element is read but not delivered, so callers get only the success flag.
            Object second = pair.second;
            callback.onResult(success);
        }

    }

}

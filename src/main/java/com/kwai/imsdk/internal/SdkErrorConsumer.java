/*
 * RxJava error consumer that logs each Throwable with MyLog and, if a BooleanCallback was
 * supplied, calls its onFailure; a null callback means logging only.
 */
package com.kwai.imsdk.internal;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.imsdk.BooleanCallback;

import io.reactivex.functions.Consumer;

public final class SdkErrorConsumer implements Consumer<Throwable> {
    private BooleanCallback callback;

    @Override
    public final void accept(Throwable e) {
        MyLog.error(e);
        if(this.callback != null) {
            BooleanCallback callback = this.callback;
            e.getMessage();
            callback.onFailure();
        }

    }

    public SdkErrorConsumer(BooleanCallback callback) {
        this.callback = callback;
    }
}

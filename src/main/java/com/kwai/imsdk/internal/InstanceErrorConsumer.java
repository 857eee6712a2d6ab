/*
 * RxJava error consumer that logs each Throwable with MyLog and, if a ValueCallback was supplied,
 * calls its onFailure; a null callback means logging only.
 */
package com.kwai.imsdk.internal;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.imsdk.ValueCallback;

import io.reactivex.functions.Consumer;

public final class InstanceErrorConsumer implements Consumer<Throwable> {
    private ValueCallback callback;

    @Override
    public final void accept(Throwable e) {
        MyLog.error(e);
        if(this.callback != null) {
            ValueCallback callback = this.callback;
            e.getMessage();
            callback.onFailure();
        }

    }

    public InstanceErrorConsumer(ValueCallback callback) {
        this.callback = callback;
    }
}

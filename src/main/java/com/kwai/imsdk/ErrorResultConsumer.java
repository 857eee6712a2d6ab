/*
 * Error consumer that logs a throwable through its base class and then signals failure to the
 * optional StateCallback.
 */
package com.kwai.imsdk;

import com.kwai.imsdk.internal.util.ThrowableConsumer;

public final class ErrorResultConsumer extends ThrowableConsumer {

    final KwaiIMManager manager;

    final StateCallback callback;

    public ErrorResultConsumer(KwaiIMManager manager, StateCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void accept(Throwable obj) {
        logThrowable(obj);
    }

    @Override
    public final void logThrowable(Throwable throwable) {
        super.logThrowable(throwable);
        if (this.callback != null) {
            StateCallback callback = this.callback;
            // onFailure takes no arguments, so the error detail reaches only the log.
            throwable.getMessage();
            callback.onFailure();
        }

    }

}

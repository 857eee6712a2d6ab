/*
 * Takes an error from the permission request and passes the waiting emitter to
 * HomeActivity.onPermissionError; the error value itself is not used.
 */
package com.velbeno.gifshow;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

final class PermissionErrorAction implements Consumer {
    private final ObservableEmitter emitter;

    PermissionErrorAction(ObservableEmitter onSubscribe) {
        this.emitter = onSubscribe;
    }

    @Override
    public final void accept(Object obj) {
        HomeActivity.onPermissionError(this.emitter);
    }
}

/*
 * RxJava error consumer for token registration that logs the message RequestUtils builds from the
 * error; the stored register callback is not called.
 */
package com.velbeno.gifshow.push;

import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.push.callback.PushListener;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;

import io.reactivex.functions.Consumer;

final class RegisterFailureConsumer implements Consumer {

    private final PushListener.RegisterCallback callback;

    RegisterFailureConsumer(PushListener.RegisterCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object object) {
        // The cast holds because RxJava's error path always passes a Throwable.
        DebugLog.debug("【GameZonePush】","register failed:" + RequestUtils.getErrorMessage((Throwable) object));
    }
}

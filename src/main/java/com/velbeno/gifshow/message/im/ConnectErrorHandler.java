/*
 * RxJava error handler for the service-token request. It ignores the error and connects to IM with
 * whatever token and security are currently stored in preferences.
 */
package com.velbeno.gifshow.message.im;

import com.smile.gifshow.AppPreferences;

import io.reactivex.functions.Consumer;

final class ConnectErrorHandler implements Consumer {
    private final ImSessionManager manager;

    ConnectErrorHandler(ImSessionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(Object throwable) {
        manager.connectIm(
                AppPreferences.getMessageLoginServiceToken(),
                AppPreferences.getMessageLoginSecurity()
        );
    }
}

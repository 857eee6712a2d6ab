/*
 * RxJava success handler for the service-token request. It resets the retry counter and connects
 * to IM with the received pair, taking the service token first and the security second.
 */
package com.velbeno.gifshow.message.im;

import android.util.Pair;

import io.reactivex.functions.Consumer;

final class TokenResultHandler implements Consumer {
    private final ImSessionManager manager;

    TokenResultHandler(ImSessionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(Object loginInfo) {
        final Pair<String, String> loginInfoPair = (Pair<String, String>) loginInfo;
        manager.retryCount = 0;
        manager.connectIm(loginInfoPair.first, loginInfoPair.second);
    }
}

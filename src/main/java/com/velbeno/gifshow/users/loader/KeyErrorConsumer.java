/*
 * Error hook on key-pair generation that marks the LoginHelper's key as unavailable. From then on
 * its fetchKeyPair stops trying and hands out an empty pair.
 */
package com.velbeno.gifshow.users.loader;

import io.reactivex.functions.Consumer;

final class KeyErrorConsumer implements Consumer<Throwable> {
    private final LoginHelper loginHelper;

    KeyErrorConsumer(LoginHelper loginHelper) {
        this.loginHelper = loginHelper;
    }

    @Override
    public final void accept(Throwable error) {
        this.loginHelper.keyUnavailable = true;
    }
}

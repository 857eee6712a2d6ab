/*
 * Stores a freshly generated key pair on the LoginHelper, where fetchKeyPair reuses it and
 * signRequest signs later requests with its private key.
 */
package com.velbeno.gifshow.users.loader;

import io.reactivex.functions.Consumer;

import java.security.KeyPair;

final class KeyPairConsumer implements Consumer<KeyPair> {
    private final LoginHelper loginHelper;

    KeyPairConsumer(LoginHelper loginHelper) {
        this.loginHelper = loginHelper;
    }

    @Override
    public final void accept(KeyPair keyPair) {
        this.loginHelper.keyPair = keyPair;
    }
}

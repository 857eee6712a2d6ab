/*
 * When the observed call succeeds, opens RegisterFragment's user info setting step; the emitted
 * result is ignored.
 */
package com.velbeno.gifshow.login.fragment;

import io.reactivex.functions.Consumer;

final class RegisterSubmitConsumer implements Consumer {

    private final RegisterFragment fragment;

    RegisterSubmitConsumer(RegisterFragment registerFragment) {
        fragment = registerFragment;
    }

    @Override
    public final void accept(Object result) {
        fragment.openUserInfoSetting();
    }
}

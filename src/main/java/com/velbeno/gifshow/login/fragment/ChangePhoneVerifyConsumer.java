/*
 * Ignores the emitted value and hands the progress fragment and phone to finishVerify, letting the
 * verify fragment finish the flow with both.
 */
package com.velbeno.gifshow.login.fragment;

import com.velbeno.gifshow.fragment.ProgressFragment;

import io.reactivex.functions.Consumer;

final class ChangePhoneVerifyConsumer implements Consumer {
    private final ChangePhoneVerifyFragment verifyFragment;
    private final ProgressFragment progressFragment;
    private final String phone;

    ChangePhoneVerifyConsumer(ChangePhoneVerifyFragment changePhoneVerifyFragment, ProgressFragment progressFragment, String str) {
        this.verifyFragment = changePhoneVerifyFragment;
        this.progressFragment = progressFragment;
        this.phone = str;
    }

    @Override
    public final void accept(Object obj) {
        verifyFragment.finishVerify(progressFragment, phone);
    }
}

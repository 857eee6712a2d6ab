/*
 * Error consumer for the third-party login that ThirdPartyLoginCallback starts. It dismisses that
 * call's progress dialog and does nothing else with the error.
 */
package com.velbeno.gifshow.users.loader;

import com.velbeno.gifshow.fragment.ProgressFragment;

import io.reactivex.functions.Consumer;

final class ProgressDismissConsumer implements Consumer<Object> {
    private final ProgressFragment progressFragment;

    ProgressDismissConsumer(ProgressFragment progressFragment) {
        this.progressFragment = progressFragment;
    }

    @Override
    public final void accept(Object error) {
        this.progressFragment.dismiss();
    }
}

/*
 * Behaves the same as the refresh consumer: each emitted item, whatever its value, triggers
 * refreshShareState on the forward presenter.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import io.reactivex.functions.Consumer;

final class ForwardUpdateConsumer implements Consumer {
    private final ForwardPresenter presenter;

    ForwardUpdateConsumer(ForwardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        this.presenter.refreshShareState();
    }
}

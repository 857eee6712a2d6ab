/*
 * Ignores the emitted value and calls the presenter's refreshShareState, so any event on its
 * stream re-reads the share state.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import io.reactivex.functions.Consumer;

final class ForwardRefreshConsumer implements Consumer {
    private final ForwardPresenter presenter;

    ForwardRefreshConsumer(ForwardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        this.presenter.refreshShareState();
    }
}

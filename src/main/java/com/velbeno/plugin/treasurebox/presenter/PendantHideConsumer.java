package com.velbeno.plugin.treasurebox.presenter;

import io.reactivex.functions.Consumer;

/**
 * Refreshes the pendant through the caller context's fragment; the emitted value is ignored.
 */
final class PendantHideConsumer implements Consumer {
    private final TreasureBoxPresenter presenter;

    PendantHideConsumer(TreasureBoxPresenter treasureBoxPresenter) {
        this.presenter = treasureBoxPresenter;
    }

    @Override
    public final void accept(Object obj) {
        // liveContext must already be injected; a null fragment makes this a no-op.
        if (this.presenter.liveContext.fragment != null) {
            this.presenter.liveContext.fragment.updatePendant();
        }
    }
}

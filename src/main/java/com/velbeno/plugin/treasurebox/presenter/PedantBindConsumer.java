/*
 * Binds the pendant with a null visibility flag on each open event, which skips the fake-box
 * branch of bindPendant.
 */
package com.velbeno.plugin.treasurebox.presenter;

import io.reactivex.functions.Consumer;

final class PedantBindConsumer implements Consumer {
    private final TreasureBoxPedantPresenter presenter;

    PedantBindConsumer(TreasureBoxPedantPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object o) {
        presenter.bindPendant(null);
    }
}

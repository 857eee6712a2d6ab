/*
 * Subscribed to the common model's refresh subject; every emission, whatever its value, reruns the
 * presenter's updatePendant.
 */
package com.velbeno.plugin.treasurebox.presenter;

import io.reactivex.functions.Consumer;

final class PedantRefreshConsumer implements Consumer {
    private final TreasureBoxPedantPresenter presenter;

    PedantRefreshConsumer(TreasureBoxPedantPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object o) {
        presenter.updatePendant();
    }
}

/*
 * Ignores the emitted value and calls onReady on every callback registered in the presenter's
 * controller; with no controller it does nothing.
 */
package com.velbeno.plugin.treasurebox.presenter;

import com.velbeno.plugin.treasurebox.controller.TreasureBoxController.TreasureBoxCallback;

import io.reactivex.functions.Consumer;

final class ChestViewsClearConsumer implements Consumer {
    private final TreasureBoxPresenter presenter;

    ChestViewsClearConsumer(TreasureBoxPresenter treasureBoxPresenter) {
        this.presenter = treasureBoxPresenter;
    }

    @Override
    public final void accept(Object obj) {
        if (this.presenter.controller != null) {
            // Walks the map's values, so callbacks are reached in the map's own iteration order.
            for (TreasureBoxCallback callback : this.presenter.controller.callbacks.values()) {
                callback.onReady();
            }
        }
    }
}

package com.velbeno.plugin.treasurebox.presenter;

import io.reactivex.functions.Consumer;

/**
 * Refreshes the pendant through the common model's refresh signal; the emitted value is ignored.
 */
final class PendantHideConsumer implements Consumer {
    private final TreasureBoxPresenter presenter;

    PendantHideConsumer(TreasureBoxPresenter treasureBoxPresenter) {
        this.presenter = treasureBoxPresenter;
    }

    @Override
    public final void accept(Object obj) {
        if (this.presenter.commonModel != null) {
            this.presenter.commonModel.refresh();
        }
    }
}

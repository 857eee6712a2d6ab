/*
 * Read-only accessor that returns the presenter it was built with. The provider registers it under
 * the TreasureBoxPresenter type, so injected code can look up the presenter itself.
 */
package com.velbeno.plugin.treasurebox.presenter;

import com.smile.gifshow.annotation.provider.v2.Accessor;

final class PresenterAccessor extends Accessor<TreasureBoxPresenter> {
    final TreasureBoxPresenterProvider outer;
    final TreasureBoxPresenter presenter;

    PresenterAccessor(TreasureBoxPresenterProvider treasureBoxPresenterProvider, TreasureBoxPresenter treasureBoxPresenter) {
        this.outer = treasureBoxPresenterProvider;
        this.presenter = treasureBoxPresenter;
    }

    @Override
    public final TreasureBoxPresenter get() {
        return this.presenter;
    }
}

/*
 * Exposes the presenter's pendantView field to the annotation provider under
 * TREASURE_BOX_PENDANT_VIEW. set writes the field and get reads it back, so injected presenters
 * share the same view instance as the TreasureBoxPresenter.
 */
package com.velbeno.plugin.treasurebox.presenter;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.velbeno.plugin.treasurebox.widget.LiveTreasureBoxPendantView;

final class PendantViewAccessor extends Accessor<LiveTreasureBoxPendantView> {
    final TreasureBoxPresenterProvider outer;
    final TreasureBoxPresenter presenter;

    PendantViewAccessor(TreasureBoxPresenterProvider treasureBoxPresenterProvider, TreasureBoxPresenter treasureBoxPresenter) {
        this.outer = treasureBoxPresenterProvider;
        this.presenter = treasureBoxPresenter;
    }

    @Override
    public final void set(LiveTreasureBoxPendantView liveTreasureBoxPendantView) {
        // Replaces the field directly; a presenter that was injected earlier keeps the view it
        // already received.
        this.presenter.pendantView = liveTreasureBoxPendantView;
    }

    @Override
    public final LiveTreasureBoxPendantView get() {
        return this.presenter.pendantView;
    }
}

/*
 * Exposes the presenter's commonModel field to the annotation provider: set writes the field and
 * get reads it back. Consumers looked up under TREASURE_BOX_COMMON_MODEL therefore share the
 * presenter's instance.
 */
package com.velbeno.plugin.treasurebox.presenter;

import com.smile.gifshow.annotation.provider.v2.Accessor;

final class CommonModelAccessor extends Accessor<TreasureBoxCommonModel> {
    final TreasureBoxPresenterProvider outer;
    final TreasureBoxPresenter presenter;

    CommonModelAccessor(TreasureBoxPresenterProvider treasureBoxPresenterProvider, TreasureBoxPresenter treasureBoxPresenter) {
        this.outer = treasureBoxPresenterProvider;
        this.presenter = treasureBoxPresenter;
    }

    @Override
    public final void set(TreasureBoxCommonModel treasureBoxCommonModel) {
        // Writes the presenter's field directly, so later get calls and direct reads of
        // presenter.commonModel both see the new model.
        this.presenter.commonModel = treasureBoxCommonModel;
    }

    @Override
    public final TreasureBoxCommonModel get() {
        return this.presenter.commonModel;
    }
}

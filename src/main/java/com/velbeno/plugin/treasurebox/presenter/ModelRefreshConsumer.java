/*
 * On any value it disposes the presenter's modelDisposable and then calls showFirstGetDialog with
 * bySync false for its stored box, so the dialog itself is shown instead of starting more sync
 * work.
 */
package com.velbeno.plugin.treasurebox.presenter;

import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.plugin.treasurebox.LiveTreasureBoxModel;

import io.reactivex.functions.Consumer;

final class ModelRefreshConsumer implements Consumer<Object> {
    private final LiveTreasureBoxPresenter presenter;
    private final LiveTreasureBoxModel model;

    ModelRefreshConsumer(LiveTreasureBoxPresenter presenter, LiveTreasureBoxModel model) {
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public void accept(Object o) throws Exception {
        LiveTreasureBoxPresenter presenter = this.presenter;
        LiveTreasureBoxModel model = this.model;
        DisposableHelper.dispose(presenter.modelDisposable);
        presenter.showFirstGetDialog(model, false);
    }
}

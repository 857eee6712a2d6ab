/*
 * Disposes the presenter's modelDisposable whenever any value arrives and ignores the value; it
 * reads the field at call time, so it ends whichever subscription is stored then.
 */
package com.velbeno.plugin.treasurebox.presenter;

import com.velbeno.gifshow.util.DisposableHelper;

import io.reactivex.functions.Consumer;

final class DisposeConsumer implements Consumer<Object> {

    private final LiveTreasureBoxPresenter presenter;

    DisposeConsumer(LiveTreasureBoxPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        DisposableHelper.dispose(this.presenter.modelDisposable);
    }
}

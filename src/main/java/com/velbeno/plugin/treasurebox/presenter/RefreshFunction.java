/*
 * Builds the subscription that onBind stores in refreshDisposable: it subscribes a
 * BoxExistsRefreshConsumer to treasureState.openSubject and returns that handle, ignoring its
 * input.
 */
package com.velbeno.plugin.treasurebox.presenter;

import com.google.common.base.Function;

import io.reactivex.disposables.Disposable;

final class RefreshFunction implements Function<Void, Disposable> {

    private final LiveTreasureBoxPresenter presenter;

    RefreshFunction(LiveTreasureBoxPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Disposable apply(Void o) {
        LiveTreasureBoxPresenter presenter = this.presenter;
        return presenter.treasureState.openSubject.subscribe(new BoxExistsRefreshConsumer(presenter));
    }
}

/*
 * Passed to DisposableHelper.disposeAndThen in onBind. It subscribes PedantBindConsumer to the
 * common model's open subject and returns that subscription, which onBind stores as
 * clickDisposable.
 */
package com.velbeno.plugin.treasurebox.presenter;

import com.google.common.base.Function;

final class PedantSubscribeFunction implements Function {
    private final TreasureBoxPedantPresenter presenter;

    PedantSubscribeFunction(TreasureBoxPedantPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object apply(Object o) {
        TreasureBoxPedantPresenter pedant = presenter;
        return pedant.commonModel.openSubject.subscribe(new PedantBindConsumer(pedant));
    }
}

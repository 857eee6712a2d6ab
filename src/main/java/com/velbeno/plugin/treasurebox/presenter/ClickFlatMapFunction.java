/*
 * Serves as the retryWhen handler of pendant clicks. The error stream is flat-mapped through
 * LoginCheckFunction, whose output decides whether the click flow resubscribes.
 */
package com.velbeno.plugin.treasurebox.presenter;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class ClickFlatMapFunction implements Function {
    private final TreasureBoxPedantPresenter presenter;

    ClickFlatMapFunction(TreasureBoxPedantPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object apply(Object o) {
        TreasureBoxPedantPresenter pedant = presenter;
        return ((Observable) o).flatMap(new LoginCheckFunction(pedant));
    }
}

package com.velbeno.plugin.treasurebox.widget;

import io.reactivex.functions.Consumer;

/**
 * Redraws a box cell each time its box reports a change.
 */
final class ModelUpdateConsumer implements Consumer<Object> {
    private final BaseTreasureBoxView view;

    ModelUpdateConsumer(BaseTreasureBoxView view) {
        this.view = view;
    }

    @Override
    public final void accept(Object model) {
        if (this.view.model != null) {
            this.view.updateView();
        }
    }
}

/*
 * Shared consumer that discards every value; the constructor is private, so callers use NO_OP.
 */
package com.velbeno.plugin.treasurebox.presenter;

import io.reactivex.functions.Consumer;

final class NoOpConsumer implements Consumer {
    static final Consumer NO_OP = new NoOpConsumer();

    private NoOpConsumer() {
    }

    @Override
    public final void accept(Object obj) {
    }
}

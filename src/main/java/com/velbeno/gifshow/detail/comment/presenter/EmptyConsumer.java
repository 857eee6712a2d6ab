package com.velbeno.gifshow.detail.comment.presenter;

import io.reactivex.functions.Consumer;

/**
 * A single shared instance. Every error it receives is dropped, like its profile and kwaishell twins.
 */
final class EmptyConsumer implements Consumer {
    static final Consumer INSTANCE = new EmptyConsumer();

    private EmptyConsumer() {
    }

    @Override
    public final void accept(Object error) {
    }
}

package com.velbeno.gifshow.detail.comment.presenter;

import io.reactivex.functions.Consumer;

/**
 * A single shared instance. Every error it receives goes to CommentActionPresenter.onDeleteError.
 */
final class EmptyConsumer implements Consumer {
    static final Consumer INSTANCE = new EmptyConsumer();

    private EmptyConsumer() {
    }

    @Override
    public final void accept(Object error) {
        CommentActionPresenter.onDeleteError();
    }
}

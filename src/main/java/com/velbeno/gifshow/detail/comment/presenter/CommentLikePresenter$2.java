/*
 * Error handler for the cancel-like request. After the base class handles the error, it restores
 * the liked state that was removed optimistically, and sets the comment's entry in the shared map
 * to false so that further taps are accepted.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;

final class CommentLikePresenter$2 extends ErrorDialogConsumer {
    final CommentLikePresenter presenter;

    CommentLikePresenter$2(CommentLikePresenter commentLikePresenter) {
        this.presenter = commentLikePresenter;
    }

    @Override
    public final void accept(Object object) {
        this.handleError((Throwable)object);
    }

    @Override
    public final void handleError(Throwable throwable) {
        super.handleError(throwable);
        this.presenter.setLiked();
        this.presenter.likeStates.put(this.presenter.comment.getId(), false);
    }
}

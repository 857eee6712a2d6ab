/*
 * Error handler for the like request. After the base class handles the error, it rolls back the
 * optimistic like by unliking the comment, and puts false for the comment in the shared map so
 * that a later tap can send again.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;

final class CommentLikePresenter$1 extends ErrorDialogConsumer {
    final CommentLikePresenter presenter;

    CommentLikePresenter$1(CommentLikePresenter commentLikePresenter) {
        this.presenter = commentLikePresenter;
    }

    @Override
    public final void accept(Object obj) {
        handleError((Throwable) obj);
    }

    @Override
    public final void handleError(Throwable e) {
        super.handleError(e);
        this.presenter.setUnliked();
        this.presenter.likeStates.put(this.presenter.comment.getId(), Boolean.valueOf(false));
    }
}

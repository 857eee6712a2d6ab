/*
 * Deferred task posted by CommentMenuDialogListener. When it runs, it reports the presenter's
 * comment, read at that moment, to the callback as a click.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

final class CommentReplyRunnable implements Runnable {

    private final GameReviewCommentClickPresenter presenter;

    CommentReplyRunnable(GameReviewCommentClickPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        presenter.callback.onCommentClick(presenter.comment);
    }
}

/*
 * Runnable, posted 200 ms after a reply or resend choice, that calls onReply on the presenter's
 * comment with showKeyboard set to false.
 */
package com.velbeno.gifshow.detail.comment.presenter;

final class CommentReplyRunnable implements Runnable {
    private final CommentClickPresenter presenter;

    CommentReplyRunnable(CommentClickPresenter commentClickPresenter) {
        this.presenter = commentClickPresenter;
    }

    @Override
    public final void run() {
        CommentClickPresenter commentClickPresenter = this.presenter;
        // The comment is read when this runs, not when it was posted.
        commentClickPresenter.callerContext.onReply(commentClickPresenter.comment, false);
    }
}

/*
 * Turns a tap on the reply-author view into a click on the presenter's frame view, reusing that
 * view's click handling.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import android.view.View;

final class CommentReplyAuthorClickListener implements View.OnClickListener {

    private final GameReviewCommentReplyAuthorPresenter presenter;

    CommentReplyAuthorClickListener(GameReviewCommentReplyAuthorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        presenter.mFrameView.performClick();
    }
}

/*
 * Forwards a long press on a comment row to the presenter's action callback, passing the row's
 * comment.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import android.view.View;

final class CommentItemLongClickListener implements View.OnLongClickListener {

    private final GameReviewCommentItemLayoutPresenter presenter;

    CommentItemLongClickListener(GameReviewCommentItemLayoutPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean onLongClick(View view) {
        // True marks the long press as consumed. With no callback bound, it stays false and the
        // press is left unhandled here.
        boolean ret = false;
        if (presenter.callback != null) {
            presenter.callback.onCommentLongClick(presenter.comment);
            ret = true;
        }
        return ret;
    }
}

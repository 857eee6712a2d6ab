/*
 * Sends a click on the author view to the bound callback's openUserProfile. It passes the
 * presenter's current comment and that comment's user, both read at click time, so the presenter
 * must be bound before the click.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import android.view.View;

final class AuthorClickListener implements View.OnClickListener {
    private final GameReviewCommentAuthorPresenter presenter;

    AuthorClickListener(GameReviewCommentAuthorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        GameReviewCommentAuthorPresenter presenter =
                AuthorClickListener.this.presenter;
        presenter.callback.openUserProfile(
                presenter.comment,
                presenter.comment.getUser());
    }
}

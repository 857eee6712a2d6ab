/*
 * Opens a user profile through the avatar presenter's callback when clicked. The user is fixed
 * when the listener is built. The comment and callback are read from the presenter at click time,
 * so they must be bound by then.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import android.view.View;

import com.velbeno.gifshow.entity.QUser;

final class AvatarClickListener implements View.OnClickListener {
    private final GameReviewCommentAvatarPresenter presenter;
    private final QUser user;

    AvatarClickListener(
            GameReviewCommentAvatarPresenter presenter,
            QUser user) {
        this.presenter = presenter;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        GameReviewCommentAvatarPresenter presenter = this.presenter;
        QUser user = this.user;
        presenter.callback.openUserProfile(presenter.comment, user);
    }
}

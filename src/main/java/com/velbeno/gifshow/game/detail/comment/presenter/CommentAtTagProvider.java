/*
 * Builds an at-mention tag from the presenter's current comment, reading the comment anew on each
 * get call.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import com.google.common.base.Supplier;

final class CommentAtTagProvider implements Supplier<String> {

    private final GameReviewCommentContentPresenter presenter;

    CommentAtTagProvider(GameReviewCommentContentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final String get() {
        // Comment 5 by user 7 gives "c_5_7_at_{user_id}".
        return String.format("c_%s_%s_at_%s",
                presenter.comment.getId(), presenter.comment.getUser().getId(), "{user_id}");
    }
}

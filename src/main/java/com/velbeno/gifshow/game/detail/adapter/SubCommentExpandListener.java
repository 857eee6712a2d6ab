/*
 * Expands a top-level comment's sub comments. If the comment has a sub list, showAllComment runs
 * on it. The adapter then rebuilds its rows, notifies the whole list, and posts a
 * CommentNotifyRunnable to the fragment's recycler view.
 */
package com.velbeno.gifshow.game.detail.adapter;

import com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentSubMoreItemPresenter;
import com.velbeno.gifshow.gamelive.model.QGameReviewComment;

final class SubCommentExpandListener
        implements GameReviewCommentSubMoreItemPresenter.ActionCallback {
    private final GameReviewCommentAdapter adapter;

    SubCommentExpandListener(GameReviewCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAction(QGameReviewComment comment) {
        GameReviewCommentAdapter adapter = this.adapter;
        if (comment.hasSub()) {
            comment.mSubComment.showAllComment();
        }
        // The rebuild comes before notifyDataSetChanged, so the redraw reads the new rows rather
        // than the old ones.
        adapter.rebuildVisibleComments();
        adapter.notifyDataSetChanged();
        adapter.detailFragment.recyclerView.post(new CommentNotifyRunnable(adapter));
    }
}

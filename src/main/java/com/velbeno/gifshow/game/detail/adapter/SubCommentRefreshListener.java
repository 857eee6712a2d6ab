/*
 * Refreshes the comment rows after the sub-comment more row is used, and clears the animation flag
 * on that comment's sub comments that are now off screen. The on-screen range is the layout
 * manager's first and last visible positions minus the fragment adapter's header count, which
 * turns list positions into this adapter's row positions. The adapter is then notified and a
 * CommentRefreshRunnable is posted.
 */
package com.velbeno.gifshow.game.detail.adapter;

import android.support.v7.widget.LinearLayoutManager;

import com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentSubMoreItemPresenter;
import com.velbeno.gifshow.gamelive.model.QGameReviewComment;

final class SubCommentRefreshListener
        implements GameReviewCommentSubMoreItemPresenter.ActionCallback {
    private final GameReviewCommentAdapter adapter;

    SubCommentRefreshListener(GameReviewCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAction(QGameReviewComment comment) {
        GameReviewCommentAdapter adapter = this.adapter;
        // Rows are rebuilt first so that indexOfVisible below returns the new positions.
        adapter.rebuildVisibleComments();
        if (comment != null && comment.hasSub()) {
            int i;
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) adapter.detailFragment.recyclerView.getLayoutManager();
            int c = linearLayoutManager.findFirstVisibleItemPosition();
            int b = adapter.detailFragment.recyclerAdapter.getHeaderCount();
            int e = linearLayoutManager.findLastVisibleItemPosition();
            int b2 = adapter.detailFragment.recyclerAdapter.getHeaderCount();
            // Example: with 1 header and list positions 3 to 9 visible, rows 2 to 8 are on screen.
            int i2 = c - b;
            int i3 = e - b2;

            // Only sub comments still on screen keep their animation flag.
            for (QGameReviewComment qGameReviewComment : comment.mSubComment.mComments ) {
                if (qGameReviewComment.getEntity().mDoAnim) {
                    i = adapter.indexOfVisible(qGameReviewComment);
                    // A sub comment missing from the rows gives -1, which falls below the range
                    // whenever the first visible position is at or past the header count, so its
                    // flag is cleared too.
                    if (i < i2 || i > i3) {
                        qGameReviewComment.getEntity().mDoAnim = false;
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
        adapter.detailFragment.recyclerView.post(new CommentRefreshRunnable(adapter));
    }
}

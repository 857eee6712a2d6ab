package com.velbeno.gifshow.game.detail.adapter;

import com.velbeno.gifshow.game.detail.comment.CommentListScrollHelper;

/**
 * Posted to the recycler view after a sub-list refresh, so it runs once the current frame's work
 * is done.
 */
final class CommentRefreshRunnable
        implements Runnable {
    private final GameReviewCommentAdapter adapter;

    CommentRefreshRunnable(GameReviewCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        // Only reads the scroll helper; nothing else is done with it.
        CommentListScrollHelper helper = adapter.detailFragment.commentController;
    }
}

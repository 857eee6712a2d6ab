package com.velbeno.gifshow.game.detail.adapter;

import com.velbeno.gifshow.game.detail.comment.CommentListScrollHelper;

/**
 * Posted to the recycler view after sub comments are expanded.
 */
final class CommentNotifyRunnable implements Runnable {
    private final GameReviewCommentAdapter adapter;

    CommentNotifyRunnable(GameReviewCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        // Only reads the scroll helper; nothing else is done with it.
        CommentListScrollHelper helper = this.adapter.detailFragment.commentController;
    }
}

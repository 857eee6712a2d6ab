/*
 * Runnable that sets the comment container's vertical translation to the full panel height,
 * shifting it down by one panel.
 */
package com.velbeno.gifshow.detail.presenter.comment;

import com.velbeno.gifshow.detail.comment2.CommentFragment;

final class CommentTranslateTask implements Runnable {
    private final SlidePlayCommentPresenter presenter;

    CommentTranslateTask(SlidePlayCommentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        // The translation is absolute, so running this twice leaves the same position.
        this.presenter.mCommentContainer.setTranslationY((float) CommentFragment.PANEL_HEIGHT);
    }
}

/*
 * Back-press skip policy for the comment presenter: when the comment panel is shown, a back press
 * hides it and is reported as handled.
 */
package com.velbeno.gifshow.detail.presenter.comment;

import com.velbeno.gifshow.fragment.callback.SkipPolicy;

final class CommentBackPressListener implements SkipPolicy {
    private final SlidePlayCommentPresenter presenter;

    CommentBackPressListener(SlidePlayCommentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean isSkipEnabled() {
        SlidePlayCommentPresenter slidePlayCommentPresenter = this.presenter;
        // Returns true only after hideComment has run; with the panel hidden, false leaves the
        // press unconsumed.
        if (slidePlayCommentPresenter.commentShown) {
            slidePlayCommentPresenter.hideComment();
            return true;
        }
        return false;
    }
}

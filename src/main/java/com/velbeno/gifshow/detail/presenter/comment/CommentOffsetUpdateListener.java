/*
 * Animator listener that passes each animated float value to the comment presenter as the icon
 * progress.
 */
package com.velbeno.gifshow.detail.presenter.comment;

import android.animation.ValueAnimator;

final class CommentOffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final SlidePlayCommentPresenter presenter;

    CommentOffsetUpdateListener(SlidePlayCommentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values; any other boxed type makes this cast throw.
        this.presenter.applyIconProgress(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}

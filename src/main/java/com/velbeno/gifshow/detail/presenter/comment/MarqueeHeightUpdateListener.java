/*
 * Animator listener that sets the marquee ViewSwitcher's layout height to each animated integer
 * value, so the switcher's height follows the animation.
 */
package com.velbeno.gifshow.detail.presenter.comment;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

final class MarqueeHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final SlidePlayCommentMarqueePresenter presenter;

    MarqueeHeightUpdateListener(SlidePlayCommentMarqueePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        SlidePlayCommentMarqueePresenter slidePlayCommentMarqueePresenter = this.presenter;
        ViewGroup.LayoutParams layoutParams = slidePlayCommentMarqueePresenter.mViewSwitcher.getLayoutParams();
        // The values must be Integers, as LayoutParams.height takes an int pixel size; a float
        // animator makes this cast throw.
        layoutParams.height = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        // Passing the params back through setLayoutParams requests a new layout pass, which
        // changing the field alone would not do.
        slidePlayCommentMarqueePresenter.mViewSwitcher.setLayoutParams(layoutParams);
    }
}

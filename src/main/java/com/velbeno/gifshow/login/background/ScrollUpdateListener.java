/*
 * Animation update listener that scrolls the given background view vertically to each animated
 * integer value, keeping horizontal scroll at zero.
 */
package com.velbeno.gifshow.login.background;

import android.animation.ValueAnimator;

final class ScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final ScrollingBackgroundView view;

    ScrollUpdateListener(ScrollingBackgroundView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.view.scrollTo(0, (Integer) animation.getAnimatedValue());
    }
}

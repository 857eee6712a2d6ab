package com.velbeno.gifshow.widget;

import android.animation.ValueAnimator;

/**
 * Part of CleanUpView's animation: slides the broom stroke by the animated offset.
 */
public final class CleanUpView$5 implements ValueAnimator.AnimatorUpdateListener {

    private final CleanUpView mView;

    public CleanUpView$5(CleanUpView view) {
        mView = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        mView.offset = (Float) animation.getAnimatedValue();
        mView.invalidate();
    }
}

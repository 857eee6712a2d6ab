package com.velbeno.gifshow.widget;

import android.animation.ValueAnimator;

/**
 * Part of CleanUpView's animation: turns the arc by the animated degree.
 */
public final class CleanUpView$4 implements ValueAnimator.AnimatorUpdateListener {

    private final CleanUpView mView;

    public CleanUpView$4(CleanUpView view) {
        mView = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        mView.rotateDegree = (Integer) animation.getAnimatedValue();
        mView.invalidate();
    }
}

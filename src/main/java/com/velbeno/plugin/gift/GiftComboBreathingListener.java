/*
 * Update listener that scales a GiftComboAnimationView's drawn radius and label size by the
 * animated float and requests a redraw, as the view's own tapScaleListener does.
 */
package com.velbeno.plugin.gift;

import android.animation.ValueAnimator;

public final class GiftComboBreathingListener implements ValueAnimator.AnimatorUpdateListener {
    final GiftComboAnimationView view;

    public GiftComboBreathingListener(GiftComboAnimationView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = ((Float) animation.getAnimatedValue()).floatValue();
        view.currentRadius = view.circleRadius * value;
        view.centerTextSize = value * view.fittedTextSize;
        view.invalidate();
    }
}

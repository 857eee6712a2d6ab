/*
 * Shared quintic ease-out used by SwipeAnimator: the view moves fast at first and slows as it
 * nears its target.
 */
package com.velbeno.gifshow.util.swipe;

import android.view.animation.Interpolator;

final class SwipeInterpolator implements Interpolator {

    static final Interpolator INSTANCE = new SwipeInterpolator();

    private SwipeInterpolator() {
    }

    @Override
    public float getInterpolation(float input) {
        // Quintic ease-out: (t - 1)^5 + 1
        input -= 1.0f;
        return input * input * input * input * input + 1.0f;
    }
}

/*
 * Linearly interpolates one value between two endpoints and writes it to the target as alpha.
 */
package org.wysaid.animation;

public final class FloatAnimation extends TargetedAnimation {

    private float startValue;
    private float endValue;

    public FloatAnimation(float startValue, float endValue, long duration) {
        this.startValue = startValue;
        this.endValue = endValue;
        setDuration(duration);
    }

    @Override
    public final void apply(float t, AnimationTarget target) {
        // Example: from 0 to 1 at t = 0.3 the alpha is 0.3.
        target.setAlpha(startValue + (endValue - startValue) * t);
    }
}

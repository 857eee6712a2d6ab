/*
 * Scales the target on both axes from 0.1 to 1.0, with a default duration of 300 in the same units
 * as dt.
 */
package org.wysaid.animation;

public final class ScaleAnimation extends TargetedAnimation {

    private float startScaleX = 0.1f;
    private float startScaleY = 0.1f;
    private float endScaleX = 1.0f;
    private float endScaleY = 1.0f;

    public ScaleAnimation() {
        setDuration(300);
    }
    
    @Override
    public final void apply(float t, AnimationTarget target) {
        // At t = 0.5 each axis is 0.1 + 0.9 * 0.5 = 0.55.
        target.setScale(startScaleX + (endScaleX - startScaleX) * t, startScaleY + (endScaleY - startScaleY) * t);
    }
}

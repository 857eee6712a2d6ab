/*
 * Adapts update to apply, dropping dt so subclasses only map progress onto an AnimationTarget; the
 * default apply does nothing.
 */
package org.wysaid.animation;

public abstract class TargetedAnimation extends Animation<AnimationTarget> {

    @Override
    public void update(float t, long dt, AnimationTarget target) {
        apply(t, target);
    }

    public void apply(float t, AnimationTarget target) {
        
    }
}

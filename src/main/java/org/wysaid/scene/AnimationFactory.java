/*
 * Shortcuts for alpha animations: fade-in goes from 0 to 1 and fade-out from 1 to 0 over the given
 * duration.
 */
package org.wysaid.scene;

import org.wysaid.animation.FloatAnimation;

public final class AnimationFactory {

    public static FloatAnimation fadeIn(final long duration) {
        return new FloatAnimation(0.0f, 1.0f, duration);
    }

    public static FloatAnimation fadeOut(final long duration) {
        return new FloatAnimation(1.0f, 0.0f, duration);
    }
}

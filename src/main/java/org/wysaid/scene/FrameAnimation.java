/*
 * Turns animation progress into a frame index on the owning SpriteNode, ignoring the target
 * argument, which SpriteNode passes as null.
 */
package org.wysaid.scene;

import org.wysaid.animation.AnimationTarget;
import org.wysaid.animation.TargetedAnimation;

final class FrameAnimation extends TargetedAnimation {

    final SpriteNode owner;
    final int frameCount;

    FrameAnimation(SpriteNode owner, int count) {
        this.owner = owner;
        this.frameCount = count;
    }

    @Override
    public final void apply(float t, AnimationTarget target) {
        int frame = (int) (frameCount * t);
        // With 10 frames, t = 0.55 gives frame 5 and t = 1 gives 10, clamped to 9.
        int clamped = Math.max(Math.min(frameCount - 1, frame), 0);
        owner.setFrame(clamped);
    }

}

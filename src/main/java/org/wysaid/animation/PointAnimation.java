/*
 * Moves the target in a straight line between two points, with progress t scaling the offset on
 * each axis.
 */
package org.wysaid.animation;

public class PointAnimation extends TargetedAnimation {

    protected float startX = 0.0f;
    protected float startY = 0.0f;
    protected float endX = 0.0f;
    protected float endY = 0.0f;

    public PointAnimation(float startX, float startY, float endX, float endY, long duration) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        setDuration(duration);
    }

    @Override
    public void apply(float t, AnimationTarget target) {
        float x = startX;
        float y = startY;

        // An axis with equal endpoints keeps its start value exactly; from (0, 0) to (100, 40) at
        // t = 0.25 the position is (25, 10).
        if (startX != endX) {
            x += (endX - startX) * t;
        }
        if (startY != endY) {
            y += (endY - startY) * t;
        }
        target.setPosition(x, y);
    }
}

/*
 * Moves the target along a cubic Bézier curve whose x start, end and control values come from the
 * constructor while the y values are fixed.
 */
package org.wysaid.animation;

public final class BezierAnimation extends PointAnimation {

    protected float controlX1 = 0f;
    protected float controlY1 = 0f;
    protected float controlX2 = 0f;
    protected float controlY2 = 0f;

    public BezierAnimation(float startX, float endX, float c1X, float c2X, long duration) {
        super(startX, 640.0f, endX, 80.0f, duration);
        controlX1 = c1X;
        controlY1 = 200.0f;
        controlX2 = c2X;
        controlY2 = 500.0f;
    }

    @Override
    public final void apply(float t, AnimationTarget target) {
        float it = 1.0f - t;

        float x = it * it * it * startX
                + 3 * it * it * t * controlX1
                + 3 * it * t * t * controlX2
                + t * t * t * endX;

        // At t = 0.5 the weights are 1/8, 3/8, 3/8 and 1/8, so y = (640 + 600 + 1500 + 80) / 8 =
        // 352.5.
        float y = it * it * it * startY
                + 3 * it * it * t * controlY1
                + 3 * it * t * t * controlY2
                + t * t * t * endY;

        target.setPosition(x, y);
    }
}

package com.velbeno.gifshow.message;

/**
 * A layout manager that names the adapter position a snapping list settles on.
 */
public interface SnapPositionFinder {
    /** The position to scroll to after a fling with these velocities. */
    int calcTargetPosition(int velocityX, int velocityY);

    /** The position to settle on when a drag ends without a fling. */
    int getSnapPosition();
}

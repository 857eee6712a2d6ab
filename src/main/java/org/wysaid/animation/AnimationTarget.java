/*
 * Receiver for the values targeted animations compute: opacity, position and scale.
 */
package org.wysaid.animation;

public interface AnimationTarget {

    void setAlpha(float alpha);
    void setPosition(float vx, float vy);
    void setScale(float sx, float sy);
}

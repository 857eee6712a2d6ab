/*
 * No-op listener base so subclasses override only the callbacks they need.
 */
package org.wysaid.animation;

public abstract class AnimationListenerAdapter implements Animation.AnimationListener {

    @Override
    public void onEnd() {
    }

    @Override
    public void onCancel() {

    }
}

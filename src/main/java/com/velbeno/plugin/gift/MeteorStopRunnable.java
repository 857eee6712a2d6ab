/*
 * Runnable whose run only calls onAnimationEnd on the stored GiftAnimContainerView end listener.
 */
package com.velbeno.plugin.gift;

final class MeteorStopRunnable implements Runnable {
    final MeteorView view;
    final GiftAnimContainerView.AnimationEndListener listener;

    MeteorStopRunnable(MeteorView view, GiftAnimContainerView.AnimationEndListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.onAnimationEnd();
    }
}

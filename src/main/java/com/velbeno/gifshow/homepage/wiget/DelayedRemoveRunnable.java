/*
 * Deferred task that, when run, asks the owning listener's HideViewAnimator to slide the stored
 * view out and detach it from its parent.
 */
package com.velbeno.gifshow.homepage.wiget;

import android.view.View;

final class DelayedRemoveRunnable implements Runnable {
    private final ReEnableListener owner;
    private final View target;

    DelayedRemoveRunnable(ReEnableListener owner, View target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void run() {
        ReEnableListener listener = this.owner;
        View view = this.target;
        listener.animator.slideOutAndRemove(view);
    }
}

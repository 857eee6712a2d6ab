/*
 * Runnable that holds a flag fixed at construction. When run, it asks the presenter to emit its
 * visible card position only if that flag was true; otherwise it does nothing.
 */
package com.velbeno.gifshow.homepage.follow;

final class AutoPlayRunnable implements Runnable {
    private final HomeFollowLiveAutoPlayPresenter owner;
    private final boolean enabled;

    AutoPlayRunnable(HomeFollowLiveAutoPlayPresenter owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        HomeFollowLiveAutoPlayPresenter target = this.owner;
        if (enabled) {
            target.emitVisibleCardPosition();
        }
    }
}

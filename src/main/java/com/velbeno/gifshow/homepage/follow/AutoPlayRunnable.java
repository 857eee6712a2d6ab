package com.velbeno.gifshow.homepage.follow;

final class AutoPlayRunnable implements Runnable {
    private final HomeFollowLiveAutoPlayPresenter$3 owner;
    private final boolean enabled;

    AutoPlayRunnable(HomeFollowLiveAutoPlayPresenter$3 owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        HomeFollowLiveAutoPlayPresenter$3 target = this.owner;
        // Only a true flag emits the visible card position. When it is false, running this does
        // nothing.
        if (enabled) {
            target.this$0.emitVisibleCardPosition();
        }
    }
}

package com.velbeno.plugin.live;

/**
 * Runnable that calls hideLoading() on the fragment.
 */
final class ApplyPendingTask implements Runnable {
    private final LivePlayFragment$15 fragment;

    ApplyPendingTask(LivePlayFragment$15 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Runs on every call with no state check.
        fragment.this$0.hideLoading();
    }
}

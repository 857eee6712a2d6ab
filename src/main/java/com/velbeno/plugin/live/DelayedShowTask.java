package com.velbeno.plugin.live;

/**
 * Runnable that shows chat comments again.
 * <p>
 * Re-shows the comment list if the fragment is still active.
 */
final class DelayedShowTask implements Runnable {
    private final LivePlayFragment$12 task;

    DelayedShowTask(LivePlayFragment$12 task) {
        this.task = task;
    }

    @Override
    public final void run() {
        LivePlayFragment$12 self = task;
        // Checked when the task runs, not when it is posted, so a fragment that went inactive in
        // between does not show comments again.
        if (self.host.isActive() && self.host.livePresenterContext.chatPresenter != null) {
            self.host.livePresenterContext.chatPresenter.setCommentsVisible(true);
        }
    }
}

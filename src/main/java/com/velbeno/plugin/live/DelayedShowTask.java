package com.velbeno.plugin.live;

/**
 * Runnable that shows chat comments again.
 * <p>
 * Re-shows the comment list if the fragment is still active.
 */
final class DelayedShowTask implements Runnable {
    private final LivePlayFragment task;

    DelayedShowTask(LivePlayFragment task) {
        this.task = task;
    }

    @Override
    public final void run() {
        LivePlayFragment self = task;
        // Checked when the task runs, not when it is posted, so a fragment that went inactive in
        // between does not show comments again.
        if (self.isFragmentAvailable() && self.livePresenterContext.messageService != null) {
            self.livePresenterContext.messageService.setMessagesVisible(true);
        }
    }
}

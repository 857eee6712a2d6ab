/*
 * Render listener for the fragment. The first frame cancels any pending task and hides loading,
 * and each rendered video frame stores a new pending task and posts it on the main handler to run
 * 300 ms later.
 */
package com.velbeno.plugin.live;

/* synthetic */ final class LivePlayFragment$15 implements LivePlayerController.RenderListener {
    final /* synthetic */ LivePlayFragment this$0;

    LivePlayFragment$15(LivePlayFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onFirstFrame() {
        this.this$0.cancelPendingTask();
        this.this$0.hideLoading();
    }

    @Override
    public final void onVideoRendered() {
        this.this$0.pendingTimeoutTask = new ApplyPendingTask(this);
        this.this$0.mainHandler.postDelayed(this.this$0.pendingTimeoutTask, 300);
    }
}

/*
 * Buffering listener that shows the loading view while the player buffers, then hides the loading
 * and cover views and drops any pause snackbar when buffering ends. During buffering it may also
 * queue a delayed hint suggesting a lower quality.
 */
package com.velbeno.plugin.live;

import android.view.View;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.utility.CollectionUtils;

/* synthetic */ final class LivePlayFragment$16 implements LivePlayerController.BufferingListener {
    /**
     * A single task instance is shared, so removeCallbacks in either callback can cancel an
     * earlier post.
     */
    Runnable resolutionToastTask = new LivePlayFragment$16$1(this);
    final /* synthetic */ LivePlayFragment this$0;

    LivePlayFragment$16(LivePlayFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onBufferingStart() {
        // Cancelling first keeps repeated buffering starts from stacking toast tasks.
        this.this$0.mLiveLoadingView.removeCallbacks(this.resolutionToastTask);
        this.this$0.mLiveLoadingView.setVisibility(View.VISIBLE);
        // A pause snackbar takes priority. Otherwise the hint is queued for 5000 ms later, but
        // only with no adaptive manifests and a selected quality whose type is not "standard".
        if (this.this$0.snackbar != null && this.this$0.isPageSelected()) {
            this.this$0.snackbar = ToastUtil.show(this.this$0.snackbar);
        } else if (CollectionUtils.isEmpty(this.this$0.playConfig.mLiveAdaptiveManifests) && this.this$0.qualitySwitchPart.findSelectedUrls() != null && !this.this$0.qualitySwitchPart.findSelectedUrls().mType.equals("standard")) {
            this.this$0.mLiveLoadingView.postDelayed(this.resolutionToastTask, 5000);
        }
    }

    @Override
    public final void onBufferingEnd() {
        // If buffering ends within the 5000 ms, the queued hint is cancelled before it shows.
        this.this$0.mLiveLoadingView.removeCallbacks(this.resolutionToastTask);
        this.this$0.mLiveLoadingView.setVisibility(View.GONE);
        this.this$0.mCoverView.setVisibility(View.GONE);
        if (this.this$0.snackbar != null) {
            this.this$0.snackbar.dismiss(3);
            this.this$0.snackbar = null;
        }
    }
}

/*
 * Player error listener for the fragment. An error sets play state 2 and is logged. Completion of
 * the stream picks one recovery: a full restart, a new play-config request, or switching to the
 * next CDN URL and reloading.
 */
package com.velbeno.plugin.live;

import com.velbeno.gifshow.GifshowApplication;

/* synthetic */ final class LivePlayFragment$13 implements LivePlayerController.ErrorListener {
    final /* synthetic */ LivePlayFragment this$0;

    LivePlayFragment$13(LivePlayFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onError2(int code, int msg) {
        this.this$0.updatePlayState(2);
        this.this$0.playLogger.onLivePlayerError(code, msg);
    }

    @Override
    public final void onCompleted() {
        // Completion is ignored only for the current item in slide play. In every other case the
        // first matching recovery runs.
        if (!this.this$0.isSlidePlay || !this.this$0.isCurrentItem) {
            if (this.this$0.needsRestart) {
                this.this$0.doStartPlay();
            } else if (this.this$0.cdnSwitchMonitor.shouldRefreshConfig()) {
                GifshowApplication.getLogManager().logCustomEvent("LivePlayer.tryReconnect", "onCriticalError");
                this.this$0.livePlayer.requestPlayConfig(false);
            } else {
                this.this$0.cdnSwitchMonitor.switchToNextUrl();
                this.this$0.doReloadPlay();
            }
        }
    }
}

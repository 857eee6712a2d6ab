/*
 * Play callback for reconnect attempts. onRetry creates a fresh reconnect id, and the later
 * config-ready or error callback logs against that id, so each retry is tied to its outcome.
 */
package com.velbeno.plugin.live;

import android.view.View;
import com.velbeno.gifshow.entity.QLivePlayConfig;
import com.velbeno.plugin.live.log.LivePlayLogger;

import java.util.UUID;

/* synthetic */ final class LivePlayFragment$17 implements LivePlayerController.PlayCallback {
    /**
     * Null until the first retry.
     */
    String reconnectId;
    final /* synthetic */ LivePlayFragment this$0;

    LivePlayFragment$17(LivePlayFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onRetry() {
        this.reconnectId = UUID.randomUUID().toString();
        this.this$0.liveQosLogger.addRetryCount();
        this.this$0.playLogger.onTryReconnectStart(this.this$0.photo.getLiveStreamId(), this.reconnectId);
        this.this$0.mLiveLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onConfigReady(QLivePlayConfig config) {
        // Nothing happens when the fragment has no activity.
        if (this.this$0.getActivity() != null) {
            // The config-dependent refresh and the play-started flag apply only when the fragment
            // already has a play config. Playback restarts either way.
            if (this.this$0.playConfig != null) {
                LivePlayFragment.access$3200(this.this$0, config, true, this.reconnectId);
                LivePlayFragment.access$3100(this.this$0, config);
                this.this$0.applyAdaptiveUrls();
                this.this$0.longConnectionManager.refreshServers();
                this.this$0.isPlayStarted = true;
            }
            this.this$0.doStartPlay();
        }
    }

    @Override
    public final void onError3(Throwable throwable, boolean handled) {
        LivePlayLogger.onTryReconnectFail(throwable, this.this$0.photo.getLiveStreamId(), this.reconnectId);
        // Errors already handled are only logged. The fragment's play-error handling runs only for
        // unhandled ones.
        if (!handled) {
            this.this$0.handlePlayError(throwable);
        }
    }
}

/*
 * Error handler that runs its base class handling, then clears the shared
 * LiveRedPackRainManager.sCanRetry flag for every manager.
 */
package com.velbeno.plugin.redpackrain;

import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;

final class RetryFlagConsumer extends ErrorDialogConsumer {
    final LiveRedPackRainManager manager;

    RetryFlagConsumer(LiveRedPackRainManager manager) {
        this.manager = manager;
    }

    @Override
    public final void handleError(Throwable e) {
        super.handleError(e);
        LiveRedPackRainManager.sCanRetry = false;
    }
}

/*
 * Error consumer for a reward request that dismisses its ProgressFragment and then falls back to
 * ErrorDialogConsumer's error handling.
 */
package com.velbeno.gifshow.detail;

import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;

public final class ShareActionHandlerRewardCallback extends ErrorDialogConsumer {

	final PhotoActionHelper helper;
    final ProgressFragment progressFragment;

    public ShareActionHandlerRewardCallback(
            final PhotoActionHelper helper,
            final ProgressFragment progressFragment) {
        this.helper = helper;
        this.progressFragment = progressFragment;
    }

    /**
     * Every value is cast to Throwable, so a non-Throwable argument fails with ClassCastException
     * before any handling runs.
     */
    @Override
    public final void accept(Object e) {
        handleError((Throwable) e);
    }

    @Override
    public final void handleError(Throwable e) {
        // Dismissed first, so the progress UI is gone before the parent's handling runs.
        progressFragment.dismiss();
        super.handleError(e);
    }
}

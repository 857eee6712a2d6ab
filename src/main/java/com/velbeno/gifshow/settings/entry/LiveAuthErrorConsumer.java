/*
 * Handles a failed live-authority request by running the inherited error-dialog handling first and
 * then closing the live-auth presenter's loading indicator.
 */
package com.velbeno.gifshow.settings.entry;

import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;

final class LiveAuthErrorConsumer extends ErrorDialogConsumer {
    final LiveAuthItem.LiveAuthPresenter presenter;

    LiveAuthErrorConsumer(LiveAuthItem.LiveAuthPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        handleError((Throwable) obj);
    }

    @Override
    public final void handleError(Throwable th) {
        super.handleError(th);
        this.presenter.dismissLoading();
    }
}

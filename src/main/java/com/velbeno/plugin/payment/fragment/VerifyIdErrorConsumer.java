package com.velbeno.plugin.payment.fragment;

import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;

final class VerifyIdErrorConsumer extends ErrorDialogConsumer {
    final VerifyIdFragment fragment;

    VerifyIdErrorConsumer(VerifyIdFragment verifyIdFragment) {
        this.fragment = verifyIdFragment;
    }

    @Override
    public final void handleError(Throwable throwable) {
        VerifyIdFragment verifyIdFragment = this.fragment;
        // Uses the same isAdded() guard as the success path. When it fails, no dialog is dismissed and
        // no error is shown.
        if (verifyIdFragment.isAdded()) {
            verifyIdFragment.progressFragment.dismiss();
            // The progress dialog is dismissed first so the error dialog is not shown beneath it.
            super.handleError(throwable);
        }
    }
}

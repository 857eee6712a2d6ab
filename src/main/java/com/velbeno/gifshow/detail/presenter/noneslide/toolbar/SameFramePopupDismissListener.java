/*
 * Clears the same-frame presenter's shared bubbleShown flag when its dialog is dismissed, so the
 * flag reads false once the popup closes.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import android.content.DialogInterface;

final class SameFramePopupDismissListener implements DialogInterface.OnDismissListener {
    private final SameFramePopupWindowPresenter presenter;

    SameFramePopupDismissListener(SameFramePopupWindowPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.presenter.bubbleShown.set(false);
    }
}

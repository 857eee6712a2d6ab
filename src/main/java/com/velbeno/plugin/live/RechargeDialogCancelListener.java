/*
 * When the recharge dialog is cancelled, gives the gift popup back the dismiss and scroll
 * listeners saved in the helper, then dismisses the popup too.
 */
package com.velbeno.plugin.live;

import android.content.DialogInterface;

public final class RechargeDialogCancelListener implements DialogInterface.OnCancelListener {
    final LiveRechargePopupHelper helper;

    public RechargeDialogCancelListener(LiveRechargePopupHelper liveRechargePopupHelper) {
        this.helper = liveRechargePopupHelper;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // The listeners are restored before the dismiss call so they are in place for it;
        // popupView must already be set.
        this.helper.popupView.setOnDismissListener(this.helper.onDismissListener);
        this.helper.popupView.setOnScrollListener(this.helper.onScrollListener);
        this.helper.popupView.dismiss();
    }
}

/*
 * Installed by showRecharge on the recharge dialog. When the dialog goes away, the popup gets its
 * saved dismiss and scroll listeners back and the helper drops its dialog reference.
 */
package com.velbeno.plugin.live;

import android.content.DialogInterface;

public final class RechargeDialogDismissListener implements DialogInterface.OnDismissListener {
    final LiveRechargePopupHelper helper;

    public RechargeDialogDismissListener(LiveRechargePopupHelper liveRechargePopupHelper) {
        this.helper = liveRechargePopupHelper;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.helper.popupView.setOnDismissListener(this.helper.onDismissListener);
        this.helper.popupView.setOnScrollListener(this.helper.onScrollListener);
        // Clearing it keeps RechargePopupHideListener from dismissing a dialog that is already
        // gone.
        this.helper.fragment = null;
    }
}

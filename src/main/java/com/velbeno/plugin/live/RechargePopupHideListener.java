/*
 * When the gift popup hides, dismisses the recharge dialog if one is open. helper.fragment is set
 * in showRecharge and cleared when that dialog is dismissed.
 */
package com.velbeno.plugin.live;

import com.velbeno.widget.CommonPopupView;

public final class RechargePopupHideListener implements CommonPopupView.OnHideListener {
    final LiveRechargePopupHelper helper;

    public RechargePopupHideListener(LiveRechargePopupHelper liveRechargePopupHelper) {
        this.helper = liveRechargePopupHelper;
    }

    @Override
    public final void onHide() {
        if (this.helper.fragment != null) {
            this.helper.fragment.dismiss();
        }
    }
}

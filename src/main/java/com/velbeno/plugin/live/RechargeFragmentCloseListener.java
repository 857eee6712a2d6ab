/*
 * When the recharge fragment reports that it is closing, closes the recharge dialog and the gift
 * popup together; the boolean argument is ignored.
 */
package com.velbeno.plugin.live;

import com.velbeno.gifshow.fragment.FragmentBackHandler;

public final class RechargeFragmentCloseListener implements LiveRechargeFragment.CloseListener {
    final LiveRechargePopupHelper helper;
    final FragmentBackHandler backHandler;

    public RechargeFragmentCloseListener(LiveRechargePopupHelper liveRechargePopupHelper, FragmentBackHandler fragmentBackHandler) {
        this.helper = liveRechargePopupHelper;
        this.backHandler = fragmentBackHandler;
    }

    @Override
    public final void close(boolean z) {
        this.backHandler.dismiss();
        // The popup's saved listeners are restored before it is dismissed, as in the cancel path,
        // so its own dismiss listener handles this dismissal.
        this.helper.popupView.setOnDismissListener(this.helper.onDismissListener);
        this.helper.popupView.setOnScrollListener(this.helper.onScrollListener);
        this.helper.popupView.dismiss();
    }
}

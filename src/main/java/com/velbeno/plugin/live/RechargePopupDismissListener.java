/*
 * When the channel popup closes, forgets it and rotates the channel arrow back to 0 degrees over
 * 200 ms, undoing RechargePopupClickListener.
 */
package com.velbeno.plugin.live;

import android.widget.PopupWindow;

final class RechargePopupDismissListener implements PopupWindow.OnDismissListener {
    private final LiveRechargeFragment fragment;

    RechargePopupDismissListener(LiveRechargeFragment liveRechargeFragment) {
        this.fragment = liveRechargeFragment;
    }

    @Override
    public final void onDismiss() {
        LiveRechargeFragment liveRechargeFragment = this.fragment;
        // Nulling it makes the next tap create a fresh popup.
        liveRechargeFragment.providerPopup = null;
        liveRechargeFragment.channelArrow.animate().setDuration(200).rotation(0.0f);
    }
}

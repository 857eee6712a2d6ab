/*
 * Opens the payment channel popup under the tapped view and turns the channel arrow to -90 degrees
 * over 200 ms; RechargePopupDismissListener turns it back.
 */
package com.velbeno.plugin.live;

import android.view.View;

final class RechargePopupClickListener implements View.OnClickListener {
    private final LiveRechargeFragment fragment;

    RechargePopupClickListener(LiveRechargeFragment liveRechargeFragment) {
        this.fragment = liveRechargeFragment;
    }

    @Override
    public final void onClick(View view) {
        LiveRechargeFragment liveRechargeFragment = this.fragment;
        liveRechargeFragment.channelArrow.animate().setDuration(200).rotation(-90.0f);
        // The dismiss listener clears providerPopup, so after each dismissal the next tap builds a
        // new popup.
        if (liveRechargeFragment.providerPopup == null) {
            liveRechargeFragment.providerPopup = liveRechargeFragment.new ProviderSelectPopup(liveRechargeFragment.getActivity());
        }
        liveRechargeFragment.providerPopup.onDismissListener = new RechargePopupDismissListener(liveRechargeFragment);
        liveRechargeFragment.providerPopup.show(view);
    }
}

/*
 * Click handler that dismisses the recharge fragment it was built with, whatever view it is
 * attached to.
 */
package com.velbeno.plugin.live;

import android.view.View;

final class RechargeBackClickListener implements View.OnClickListener {
    private final LiveRechargeFragment fragment;

    RechargeBackClickListener(LiveRechargeFragment liveRechargeFragment) {
        this.fragment = liveRechargeFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.dismiss();
    }
}

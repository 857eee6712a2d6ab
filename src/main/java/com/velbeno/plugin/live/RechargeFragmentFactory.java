/*
 * Builds the LiveRechargeFragment shown as the content of the recharge dialog that showRecharge
 * opens. The fragment gets the source tag and the close listener the dialog supplies.
 */
package com.velbeno.plugin.live;

import android.support.v4.app.Fragment;

import com.velbeno.gifshow.fragment.FragmentBackHandler;

public final class RechargeFragmentFactory implements FragmentBackHandler.FragmentFactory {
    final LiveRechargePopupHelper helper;
    final String sourceTag;
    final LiveRechargeFragment.CloseListener closeListener;

    public RechargeFragmentFactory(LiveRechargePopupHelper liveRechargePopupHelper, String str, LiveRechargeFragment.CloseListener closeListener) {
        this.helper = liveRechargePopupHelper;
        this.sourceTag = str;
        this.closeListener = closeListener;
    }

    @Override
    public final Fragment createFragment() {
        LiveRechargeFragment liveRechargeFragment = new LiveRechargeFragment();
        String str = this.sourceTag;
        liveRechargeFragment.sourceTag = str;
        // A new fragment may not have its presenter yet; in that case the tag is kept only in
        // sourceTag.
        if (liveRechargeFragment.paymentPresenter != null) {
            liveRechargeFragment.paymentPresenter.source = str;
        }
        liveRechargeFragment.closeListener = this.closeListener;
        return liveRechargeFragment;
    }
}

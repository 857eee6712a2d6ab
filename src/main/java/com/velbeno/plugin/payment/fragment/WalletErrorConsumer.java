/*
 * Error handler for the wallet fetch: it removes the loading tip from the wallet fragment's root
 * view and, while the fragment has an activity and Defaults.enabled is false, finishes that
 * activity.
 */
package com.velbeno.plugin.payment.fragment;

import com.velbeno.gifshow.tips.TipsManager;
import com.velbeno.gifshow.tips.TipsType;
import com.velbeno.utility.config.Defaults;

import io.reactivex.functions.Consumer;

final class WalletErrorConsumer implements Consumer {
    private final MyWalletFragment walletFragment;

    WalletErrorConsumer(MyWalletFragment fragment) {
        this.walletFragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        MyWalletFragment fragment = this.walletFragment;
        TipsManager.hideTips(fragment.rootView, new TipsType[]{TipsType.LOADING});
        if (fragment.getActivity() != null && !Defaults.enabled) {
            fragment.getActivity().finish();
        }
    }
}

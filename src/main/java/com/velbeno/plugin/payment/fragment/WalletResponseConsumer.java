/*
 * Success handler for the wallet fetch: if the fragment still has an activity, it hides the
 * loading tip, stores the response as the fragment's wallet, then refreshes the coin view and
 * shows any property alert from it.
 */
package com.velbeno.plugin.payment.fragment;

import com.velbeno.gifshow.model.response.WalletResponse;
import com.velbeno.gifshow.tips.TipsManager;
import com.velbeno.gifshow.tips.TipsType;

import io.reactivex.functions.Consumer;

final class WalletResponseConsumer implements Consumer {
    private final MyWalletFragment walletFragment;

    WalletResponseConsumer(MyWalletFragment fragment) {
        this.walletFragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        MyWalletFragment fragment = this.walletFragment;
        WalletResponse walletResponse = (WalletResponse) obj;
        // A detached fragment is skipped entirely, so its loading tip is left untouched.
        if (fragment.getActivity() != null) {
            TipsManager.hideTips(fragment.rootView, new TipsType[]{TipsType.LOADING});
            fragment.wallet = walletResponse;
            fragment.updateKwaiCoinView(walletResponse);
            fragment.showPropertyAlert(walletResponse);
        }
    }
}

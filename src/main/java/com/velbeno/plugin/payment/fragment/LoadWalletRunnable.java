/*
 * Runnable that shows the loading tip over the wallet fragment's root view and requests the
 * wallet; WalletResponseConsumer handles the result and WalletErrorConsumer the failure, and each
 * hides that tip again.
 */
package com.velbeno.plugin.payment.fragment;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.tips.TipsManager;
import com.velbeno.gifshow.tips.TipsType;

final class LoadWalletRunnable implements Runnable {
    private final MyWalletFragment walletFragment;

    LoadWalletRunnable(MyWalletFragment fragment) {
        this.walletFragment = fragment;
    }

    @Override
    public final void run() {
        MyWalletFragment fragment = this.walletFragment;
        TipsManager.showTips(fragment.rootView, TipsType.LOADING);
        GifshowApplication.getPayment().fetchWallet().subscribe(new WalletResponseConsumer(fragment), new WalletErrorConsumer(fragment));
    }
}

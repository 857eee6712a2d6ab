/*
 * Runnable that runs once per wallet load and reconciles the coin count in the wallet fragment's
 * text view with the stored wallet value, animating from the stored value to the shown one and
 * saving it.
 */
package com.velbeno.plugin.payment.fragment;

import com.velbeno.utility.AnimUtils;

final class KwaiCoinAmountUpdater implements Runnable {
    private final MyWalletFragment walletFragment;

    KwaiCoinAmountUpdater(MyWalletFragment fragment) {
        this.walletFragment = fragment;
    }

    @Override
    public final void run() {
        MyWalletFragment fragment = this.walletFragment;
        if (fragment.walletLoaded) {
            // 8 is View.GONE; a hidden view or a missing wallet skips the comparison but still
            // clears the flag below.
            if (!(fragment.wallet == null || fragment.mKwaiCoinAmountView.getVisibility() == 8)) {
                // The view text must be a plain integer, or Long.valueOf throws
                // NumberFormatException.
                long newKwaiCoin = Long.valueOf(fragment.mKwaiCoinAmountView.getText().toString()).longValue();
                if (newKwaiCoin != fragment.wallet.mKwaiCoin) {
                    AnimUtils.animateNumber(fragment.mKwaiCoinAmountView, fragment.wallet.mKwaiCoin, newKwaiCoin);
                    fragment.wallet.mKwaiCoin = newKwaiCoin;
                }
            }
            fragment.walletLoaded = false;
        }
    }
}

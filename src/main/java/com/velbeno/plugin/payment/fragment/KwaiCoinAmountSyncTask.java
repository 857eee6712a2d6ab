/*
 * Runnable that makes the fragment's coin-amount label catch up to its stored kwaiCoinBalance,
 * starting a number animation only when the label's parsed value differs from that balance.
 */
package com.velbeno.plugin.payment.fragment;

import com.velbeno.utility.AnimUtils;

final class KwaiCoinAmountSyncTask implements Runnable {
    private final RechargeKwaiCoinListFragment rechargeFragment;

    KwaiCoinAmountSyncTask(RechargeKwaiCoinListFragment rechargeKwaiCoinListFragment) {
        this.rechargeFragment = rechargeKwaiCoinListFragment;
    }

    @Override
    public final void run() {
        RechargeKwaiCoinListFragment rechargeFragment = this.rechargeFragment;
        // The label must hold a decimal long, or Long.valueOf throws NumberFormatException out of
        // run.
        if (rechargeFragment.kwaiCoinBalance != Long.valueOf(rechargeFragment.mKwaiCoinAmount.getText().toString()).longValue()) {
            AnimUtils.animateNumber(rechargeFragment.mKwaiCoinAmount, rechargeFragment.kwaiCoinBalance, Long.valueOf(rechargeFragment.mKwaiCoinAmount.getText().toString()).longValue());
        }
    }
}

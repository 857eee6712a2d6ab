package com.velbeno.plugin.payment.fragment;

import android.support.v7.widget.GridLayoutManager;

/**
 * Every position spans one column of the two-column grid.
 */
final class RechargeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final RechargeKwaiCoinListFragment kwaiCoinListFragment;

    RechargeSpanSizeLookup(RechargeKwaiCoinListFragment rechargeKwaiCoinListFragment) {
        this.kwaiCoinListFragment = rechargeKwaiCoinListFragment;
    }

    @Override
    public final int getSpanSize(int position) {
        return 1;
    }
}

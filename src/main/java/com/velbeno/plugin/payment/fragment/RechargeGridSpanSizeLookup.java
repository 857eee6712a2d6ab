/*
 * Span lookup that returns one span for every grid position, so each item takes exactly one span.
 */
package com.velbeno.plugin.payment.fragment;

import android.support.v7.widget.GridLayoutManager;

final class RechargeGridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final RechargeKwaiCoinListFragment fragment;

    RechargeGridSpanSizeLookup(RechargeKwaiCoinListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getSpanSize(int position) {
        return 1;
    }
}

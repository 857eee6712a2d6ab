/*
 * Runs when the payment config load emits: it ignores the emitted value and reads the pay items
 * from the payment manager. If there are any, it appends a zero-amount custom entry, refreshes the
 * grid's spacing and span lookup, preselects a cell and hands that cell's amounts to the recharge
 * presenter. A null or empty item list leaves the fragment untouched.
 */
package com.velbeno.plugin.payment.fragment;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.model.response.PaymentConfigResponse;
import com.velbeno.plugin.payment.PaymentManager;
import com.velbeno.plugin.payment.adapter.CoinAdapter;
import com.velbeno.utility.UiUtils;

import io.reactivex.functions.Consumer;

final class RechargeAmountLoadConsumer implements Consumer {
    private final RechargeKwaiCoinListFragment rechargeFragment;

    RechargeAmountLoadConsumer(RechargeKwaiCoinListFragment rechargeKwaiCoinListFragment) {
        this.rechargeFragment = rechargeKwaiCoinListFragment;
    }

    @Override
    public final void accept(Object obj) {
        RechargeKwaiCoinListFragment rechargeFragment = this.rechargeFragment;
        rechargeFragment.amountList = ((PaymentManager) GifshowApplication.getPayment()).getPayItems();
        if (!(rechargeFragment.amountList == null || rechargeFragment.amountList.size() == 0)) {
            PaymentConfigResponse.RechargeItem customAmountItem = new PaymentConfigResponse.RechargeItem();
            customAmountItem.mFen = 0;
            customAmountItem.mKwaiCoin = 0;
            // Both mFen and mKwaiCoin are 0, which the binder and the click listener treat as the
            // custom-amount cell at the end.
            rechargeFragment.amountList.add(customAmountItem);
            rechargeFragment.mRechargeGridAmount.removeItemDecoration(rechargeFragment.spaceDecoration);
            rechargeFragment.mRechargeGridAmount.addItemDecoration(new CoinAdapter.SpacingDecoration(UiUtils.dpToPx(rechargeFragment.getContext(), 5.0f)));
            rechargeFragment.gridLayoutManager.setSpanSizeLookup(new RechargeGridSpanSizeLookup(rechargeFragment));
            // After the append the list holds at least two items, so index 1 is preselected; e.g.
            // three loaded items give size 4 and select the second one.
            int selectedPosition = rechargeFragment.amountList.size() > 1 ? 1 : 0;
            rechargeFragment.amountAdapter.items = rechargeFragment.amountList;
            rechargeFragment.mGiftCoinsNotice.setVisibility(8);
            rechargeFragment.amountAdapter.setSelectedPosition(selectedPosition);
            rechargeFragment.amountAdapter.notifyDataSetChanged();
            rechargeFragment.rechargePresenter.withAmount(rechargeFragment.amountList.get(selectedPosition).mKwaiCoin, rechargeFragment.amountList.get(selectedPosition).mFen);
        }
    }
}

/*
 * Binds one recharge grid cell: it picks a label string from the item's fen value, splits it at
 * the opening parenthesis into a main title and an optional secondary title, and marks the cell
 * activated when its adapter position equals the bound position.
 */
package com.velbeno.plugin.payment.fragment;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.model.response.PaymentConfigResponse;
import com.velbeno.plugin.payment.adapter.CoinAdapter;
import com.velbeno.plugin.payment.bindphone.PaymentAmountConverter;

final class RechargeAmountBinder implements CoinAdapter.ViewHolderBinder {
    private final RechargeKwaiCoinListFragment rechargeFragment;

    RechargeAmountBinder(RechargeKwaiCoinListFragment rechargeKwaiCoinListFragment) {
        this.rechargeFragment = rechargeKwaiCoinListFragment;
    }

    @Override
    public final void bind(CoinAdapter.CoinViewHolder viewHolder, Object item, int position) {
        String str;
        RechargeKwaiCoinListFragment rechargeFragment = this.rechargeFragment;
        PaymentConfigResponse.RechargeItem rechargeItem = (PaymentConfigResponse.RechargeItem) item;
        // An mFen of 0 marks the custom-amount entry appended by RechargeAmountLoadConsumer, which
        // gets the fixed other-amount label instead of a price.
        if (rechargeItem.mFen == 0) {
            str = rechargeFragment.getString(R.string.other_recharge_amount);
        } else if (rechargeItem.mFen == GifshowApplication.getPayment().getFrozenCoins()) {
            // When the price equals the frozen-coins value, the coin part becomes the cash amount
            // followed by "+" and the first-time gift coins.
            Long yuan = Long.valueOf((long) PaymentAmountConverter.fenToYuan(rechargeItem.mFen));
            str = rechargeFragment.getString(R.string.recharge_item, yuan, PaymentAmountConverter.toCashAmount(rechargeItem.mFen) + "+" + ((com.velbeno.plugin.payment.PaymentManager) GifshowApplication.getPayment()).getFirstTimeGiftCoins());
        } else {
            str = rechargeFragment.getString(R.string.recharge_item, Long.valueOf((long) PaymentAmountConverter.fenToYuan(rechargeItem.mFen)), Long.valueOf(rechargeItem.mKwaiCoin));
        }
        // For a label shaped like "A (B)", the title becomes "A" and the secondary title "(B)";
        // with no "(" the secondary title is hidden, and any text after a second "(" is dropped.
        String[] parts = str.split("\\(");
        viewHolder.title.setText(parts[0].trim());
        if (parts.length < 2) {
            viewHolder.secondaryTitle.setVisibility(8);
        } else {
            viewHolder.secondaryTitle.setText(("(" + parts[1]).trim());
            viewHolder.secondaryTitle.setVisibility(0);
        }
        viewHolder.itemView.setActivated(viewHolder.getAdapterPosition() == position);
    }
}

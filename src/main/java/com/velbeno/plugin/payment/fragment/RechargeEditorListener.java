/*
 * Receives the custom amount typed in a floating editor on the recharge list. A valid whole-yuan
 * entry becomes the presenter's amount and is written into the last grid item, the custom slot,
 * which is then redrawn and logged.
 */
package com.velbeno.plugin.payment.fragment;

import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.fragment.FloatEditorFragment;
import com.velbeno.gifshow.model.response.PaymentConfigResponse;
import com.velbeno.plugin.payment.bindphone.PaymentAmountConverter;
import com.velbeno.plugin.payment.bindphone.PaymentLogger;

final class RechargeEditorListener implements FloatEditorFragment.EditorListener {
    final RechargeKwaiCoinListFragment kwaiCoinListFragment;

    @Override
    public void onHeightChanged(FloatEditorFragment.HeightChangeEvent event) {
    }

    RechargeEditorListener(RechargeKwaiCoinListFragment rechargeKwaiCoinListFragment) {
        this.kwaiCoinListFragment = rechargeKwaiCoinListFragment;
    }

    @Override
    public void onEntry(FloatEditorFragment.EntryResult result) {
        // Cancelled entries are ignored without feedback; invalid ones have already had a toast
        // from isValidAmount and are only debug-logged here.
        if (!result.cancelled) {
            String text = result.text;
            if (this.kwaiCoinListFragment.isValidAmount(text)) {
                // The text is whole yuan and times 100 gives fen, so "50" becomes 5000.
                // isValidAmount caps the input at 100000000, so the product cannot overflow a
                // long.
                long value = Long.valueOf(text).longValue();
                this.kwaiCoinListFragment.rechargePresenter.withAmount(PaymentAmountConverter.toCashAmount(value * 100), value * 100);
                // The last adapter position is the custom slot appended in onCreateView; it takes
                // the presenter's resulting coin and fen values.
                PaymentConfigResponse.RechargeItem rechargeItem = (PaymentConfigResponse.RechargeItem) this.kwaiCoinListFragment.amountAdapter.getItemAt(this.kwaiCoinListFragment.amountAdapter.getItemCount() - 1);
                rechargeItem.mKwaiCoin = this.kwaiCoinListFragment.rechargePresenter.kwaiCoin;
                rechargeItem.mFen = this.kwaiCoinListFragment.rechargePresenter.moneyFen;
                this.kwaiCoinListFragment.amountAdapter.notifyDataSetChanged();
                PaymentLogger.logRechargeClick(rechargeItem);
                return;
            }
            DebugLog.debug("ks://recharge_list", "recharge", "dataInvalid", "true", "money", text);
        }
    }

    @Override
    public void onTextChanged2(FloatEditorFragment.TextChangeEvent event) {
    }
}

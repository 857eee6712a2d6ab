/*
 * Handles taps in the recharge grid. The last position is the custom-amount entry and opens a
 * float editor whose result goes to RechargeEditorListener. Any other position first rewrites the
 * custom entry's amounts, then passes the tapped item's coins and fen to the fragment's recharge
 * presenter and logs the click.
 */
package com.velbeno.plugin.payment.fragment;

import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.fragment.FloatEditorFragment;
import com.velbeno.gifshow.model.response.PaymentConfigResponse;
import com.velbeno.plugin.payment.adapter.CoinAdapter;
import com.velbeno.plugin.payment.bindphone.PaymentAmountConverter;
import com.velbeno.plugin.payment.bindphone.PaymentLogger;

final class RechargeAmountClickListener implements CoinAdapter.OnItemClickListener {
    private final RechargeKwaiCoinListFragment rechargeFragment;

    RechargeAmountClickListener(RechargeKwaiCoinListFragment rechargeKwaiCoinListFragment) {
        this.rechargeFragment = rechargeKwaiCoinListFragment;
    }

    @Override
    public final void onItemClick(Object item, int position) {
        RechargeKwaiCoinListFragment rechargeFragment = this.rechargeFragment;
        PaymentConfigResponse.RechargeItem rechargeItem = (PaymentConfigResponse.RechargeItem) item;
        // Relies on the custom-amount entry being last, where RechargeAmountLoadConsumer appends
        // it.
        if (position == rechargeFragment.amountAdapter.getItemCount() - 1) {
            FloatEditorFragment.Arguments arguments = new FloatEditorFragment.Arguments().setEnableAtFriends(false).setEnableEmoji(false).setCancelWhileKeyboardHidden(false).setFinishButtonText(rechargeFragment.getString(R.string.ok)).setKeyboardType(2).setShowEmojiFirst(false).setHintText(rechargeFragment.getString(R.string.input_recharge_amount));
            FloatEditorFragment editorFragment = new FloatEditorFragment();
            editorFragment.setArguments(arguments.build());
            editorFragment.listener = new RechargeEditorListener(rechargeFragment);
            editorFragment.show(rechargeFragment.getActivity().getSupportFragmentManager(), rechargeFragment.getClass().getName());
        } else {
            PaymentConfigResponse.RechargeItem moneyItem = rechargeFragment.amountAdapter.getItemAt(rechargeFragment.amountAdapter.getItemCount() - 1);
            // mFen becomes 0 unless isCustomAmount is true and the entry's fen differs from the
            // frozen coins, in which case the last saved recharge money is restored; e.g. with
            // isCustomAmount false it is 0, so the binder shows the other-amount label.
            moneyItem.mFen = (!rechargeFragment.isCustomAmount || GifshowApplication.getPayment().getFrozenCoins() == moneyItem.mFen) ? 0 : AppPreferences.getLastRechargeMoney();
            moneyItem.mKwaiCoin = PaymentAmountConverter.toCashAmount(moneyItem.mFen);
            // The tapped preset's amounts, not the custom entry's, are sent on.
            rechargeFragment.rechargePresenter.withAmount(rechargeItem.mKwaiCoin, rechargeItem.mFen);
            PaymentLogger.logRechargeClick(rechargeItem);
        }
    }
}

/*
 * Dialog button handler that logs a deposit action for the gift box's photo and live stream. It
 * then asks the payment plugin from ImplRegistry to open the coin recharge list with the source
 * "send_gift".
 */
package com.velbeno.plugin.gift;

import android.content.DialogInterface;

import com.velbeno.gifshow.plugin.impl.payment.PaymentPlugin;
import com.velbeno.utility.impl.ImplRegistry;

final class RechargeClickListener implements DialogInterface.OnClickListener {
    private final GiftBoxView giftBoxView;

    RechargeClickListener(GiftBoxView giftBoxView) {
        this.giftBoxView = giftBoxView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        GiftBoxView giftBoxView = this.giftBoxView;
        giftBoxView.logger.onPayDeposit(giftBoxView.photo, 2, giftBoxView.liveStreamId);
        ((PaymentPlugin) ImplRegistry.getInstance(PaymentPlugin.class))
            .startRechargeKwaiCoinListActivity(giftBoxView.getContext(), "send_gift");
    }
}

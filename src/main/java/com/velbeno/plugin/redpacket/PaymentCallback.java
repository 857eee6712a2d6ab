package com.velbeno.plugin.redpacket;

import com.velbeno.gifshow.model.response.WalletResponse;
import com.velbeno.gifshow.plugin.impl.payment.WalletCallback;

final class PaymentCallback implements WalletCallback {
	private final RedPacketManager owner;

	PaymentCallback(RedPacketManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onWalletLoaded(WalletResponse walletResponse) {
		// The recharge callback is dropped at the first wallet load, and the send panel reopens
		// only when a listener exists.
		this.owner.releasePayment();
		if (this.owner.listener != null) {
			this.owner.showSendPanel(false, false);
		}
	}
}

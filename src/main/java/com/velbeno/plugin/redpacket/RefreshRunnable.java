/*
 * Fetches the wallet through the payment service unless a fetch is already running, using the
 * manager's sendInProgress flag as a guard that ResetFlagConsumer clears on success.
 */
package com.velbeno.plugin.redpacket;

import com.velbeno.gifshow.GifshowApplication;

final class RefreshRunnable implements Runnable {
	private final RedPacketManager owner;

	RefreshRunnable(RedPacketManager owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// skip while a previous request has not finished yet
		if (!this.owner.sendInProgress) {
			// The flag is set before subscribing so that a second run arriving in the meantime is
			// skipped.
			this.owner.sendInProgress = true;
			GifshowApplication.getPayment().fetchWallet().subscribe(new ResetFlagConsumer(this.owner), new SendFlagResetConsumer(this.owner));
		}
	}
}

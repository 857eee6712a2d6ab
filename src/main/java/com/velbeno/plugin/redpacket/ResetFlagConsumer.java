/*
 * Success consumer that ignores the value it receives and clears the manager's sendInProgress
 * flag, so RefreshRunnable can fetch again.
 */
package com.velbeno.plugin.redpacket;

import io.reactivex.functions.Consumer;

final class ResetFlagConsumer implements Consumer {
	private final RedPacketManager owner;

	ResetFlagConsumer(RedPacketManager owner) {
		this.owner = owner;
	}

	@Override
	public final void accept(Object object) {
		this.owner.sendInProgress = false;
	}
}

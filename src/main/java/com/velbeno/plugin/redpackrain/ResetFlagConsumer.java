/*
 * Shared success consumer for the wallet fetch started by RainSubscribeTask; it clears sCanRetry
 * so that another fetch can start.
 */
package com.velbeno.plugin.redpackrain;

import io.reactivex.functions.Consumer;

final class ResetFlagConsumer implements Consumer {
	static final Consumer INSTANCE = new ResetFlagConsumer();

	private ResetFlagConsumer() {
	}

	@Override
	public final void accept(Object value) {
		LiveRedPackRainManager.sCanRetry = false;
	}
}

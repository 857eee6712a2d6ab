/*
 * Starts at most one wallet fetch at a time. sCanRetry acts as an in-flight flag: it is set before
 * subscribing and cleared by ResetFlagConsumer on success, and errors go to RetryFlagConsumer with
 * the manager.
 */
package com.velbeno.plugin.redpackrain;

import com.velbeno.gifshow.GifshowApplication;

final class RainSubscribeTask implements Runnable {
	private final LiveRedPackRainManager manager;

	RainSubscribeTask(LiveRedPackRainManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		LiveRedPackRainManager manager = this.manager;
		if (!LiveRedPackRainManager.sCanRetry) {
			LiveRedPackRainManager.sCanRetry = true;
			GifshowApplication.getPayment().fetchWallet().subscribe(ResetFlagConsumer.INSTANCE, new RetryFlagConsumer(manager));
		}

	}
}

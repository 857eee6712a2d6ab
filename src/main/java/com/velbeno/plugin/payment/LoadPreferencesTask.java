/*
 * Runnable that calls loadPreferences; init posts it when it runs off the main thread.
 */
package com.velbeno.plugin.payment;

final class LoadPreferencesTask implements Runnable {
	final PaymentManager manager;

	LoadPreferencesTask(PaymentManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		manager.loadPreferences();
	}
}

/*
 * Error handler for the sync pass started in BoxSubscribeFunction; it only logs the error text.
 */
package com.velbeno.plugin.treasurebox.presenter;

import io.reactivex.functions.Consumer;

final class SyncModelErrorConsumer implements Consumer {
	private final LiveTreasureBoxPresenter presenter;

	SyncModelErrorConsumer(LiveTreasureBoxPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void accept(Object error) {
		// The argument must be a Throwable for this cast to succeed.
		TreasureBoxCommonModel.logDebug("【syncModelWithExistsData】 error: " + ((Throwable) error).toString());
	}
}

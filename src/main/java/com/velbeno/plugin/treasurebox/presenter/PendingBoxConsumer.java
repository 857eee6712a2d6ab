/*
 * Starts the presenter's box timer on each emission, ignoring the emitted value.
 */
package com.velbeno.plugin.treasurebox.presenter;

import io.reactivex.functions.Consumer;

final class PendingBoxConsumer implements Consumer {
	private final LiveTreasureBoxPresenter presenter;

	PendingBoxConsumer(LiveTreasureBoxPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void accept(Object flag) {
		LiveTreasureBoxPresenter presenter = this.presenter;
		// Skipped when no timer exists or when hasKShell(true) reports true.
		if (presenter.boxTimer != null && !presenter.treasureState.hasKShell(true)) {
			presenter.boxTimer.start();
		}
	}
}

/*
 * Restarts the presenter's event subscription each time the consumed stream emits, ignoring the
 * emitted value.
 */
package com.velbeno.plugin.treasurebox.presenter;

import io.reactivex.functions.Consumer;

final class BoxExistsRefreshConsumer implements Consumer {
	private final LiveTreasureBoxPresenter presenter;

	BoxExistsRefreshConsumer(LiveTreasureBoxPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void accept(Object obj) {
		presenter.subscribeToEvents();
	}
}

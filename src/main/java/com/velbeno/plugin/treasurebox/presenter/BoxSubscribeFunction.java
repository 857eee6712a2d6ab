/*
 * Ignores its input and starts one sync pass over the presenter and the stored response, returning
 * the Disposable of the new subscription.
 */
package com.velbeno.plugin.treasurebox.presenter;

import com.google.common.base.Function;
import com.velbeno.plugin.treasurebox.model.TreasureBoxResponse;

import io.reactivex.Observable;

final class BoxSubscribeFunction implements Function {
	private final LiveTreasureBoxPresenter presenter;
	private final TreasureBoxResponse model;

	BoxSubscribeFunction(LiveTreasureBoxPresenter presenter, TreasureBoxResponse model) {
		this.presenter = presenter;
		this.model = model;
	}

	@Override
	public final Object apply(Object data) {
		LiveTreasureBoxPresenter presenter = this.presenter;
		TreasureBoxResponse model = this.model;
		// Emissions pass through markWaitingBoxesCountingDown; results go to
		// SyncWatchedTimeConsumer, and errors are only logged by SyncModelErrorConsumer.
		return Observable.create(new SyncObservable(presenter, model))
				.map(LiveTreasureBoxPresenter::markWaitingBoxesCountingDown)
				.subscribe(new SyncWatchedTimeConsumer(presenter), new SyncModelErrorConsumer(presenter));
	}
}

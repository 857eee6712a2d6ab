/*
 * Ignores its argument and subscribes to the model's mOpenedDoneSubject, returning that
 * subscription.
 */
package com.velbeno.plugin.treasurebox.presenter;

import com.google.common.base.Function;
import com.velbeno.plugin.treasurebox.LiveTreasureBoxModel;

final class OpenedDoneSubscribeFunction implements Function {
	private final LiveTreasureBoxPresenter presenter;
	private final LiveTreasureBoxModel model;

	OpenedDoneSubscribeFunction(LiveTreasureBoxPresenter presenter, LiveTreasureBoxModel model) {
		this.presenter = presenter;
		this.model = model;
	}

	@Override
	public final Object apply(Object cancellable) {
		LiveTreasureBoxPresenter presenter = this.presenter;
		LiveTreasureBoxModel model = this.model;
		// BaseTreasureBoxView pushes true into this subject when the opened animation ends, so
		// ModelRefreshConsumer runs after the animation; errors go to DisposeConsumer.
		return model.mOpenedDoneSubject.subscribe(new ModelRefreshConsumer(presenter, model), new DisposeConsumer(presenter));
	}
}

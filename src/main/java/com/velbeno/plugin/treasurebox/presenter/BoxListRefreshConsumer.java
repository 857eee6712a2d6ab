/*
 * Logs the emitted refresh reason, then has the presenter reload the box list.
 */
package com.velbeno.plugin.treasurebox.presenter;

import io.reactivex.functions.Consumer;

final class BoxListRefreshConsumer implements Consumer {
	private final LiveTreasureBoxPresenter presenter;

	BoxListRefreshConsumer(LiveTreasureBoxPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void accept(Object reason) {
		LiveTreasureBoxPresenter presenter = this.presenter;
		// A value that is not a String fails this cast, so the refresh below never runs.
		TreasureBoxCommonModel.logDebug("【mBoxListRefresh】reason:" + ((String) reason));
		presenter.refreshBoxList();
	}
}

/*
 * Sends every message it receives straight to the treasure box debug log.
 */
package com.velbeno.plugin.treasurebox.presenter;

final class LogMessageConsumer implements MessageCallback {
	private final LiveTreasureBoxPresenter presenter;

	LogMessageConsumer(LiveTreasureBoxPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onMessage(String msg) {
		TreasureBoxCommonModel.logDebug(msg);
	}
}

package com.velbeno.plugin.redpackrain;

final class RainEndNotifyTask implements Runnable {
	private final LiveRedPackRainManager callback;

	RainEndNotifyTask(LiveRedPackRainManager callback) {
		this.callback = callback;
	}

	/**
	 * Tells the manager's listener the rain ended. It does nothing when no listener
	 * is set.
	 */
	@Override
	public final void run() {
		LiveRedPackRainManager manager = this.callback;
		if (manager.listener != null) {
			manager.listener.onRainEnd();
		}

	}
}

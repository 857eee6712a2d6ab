package com.velbeno.plugin.redpackrain;

final class RainEndNotifyTask implements Runnable {
	private final LiveRedPackRainManager$2$2 callback;

	RainEndNotifyTask(LiveRedPackRainManager$2$2 callback) {
		this.callback = callback;
	}

	/**
	 * Reaches the manager through the callback's outer instances. It does nothing when no listener
	 * is set.
	 */
	@Override
	public final void run() {
		LiveRedPackRainManager manager = this.callback.this$1.this$0;
		if (manager.listener != null) {
			manager.listener.onRainEnd();
		}

	}
}

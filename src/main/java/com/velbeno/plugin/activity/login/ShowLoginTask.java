/*
 * Timer task that switches to the UI thread and runs WeChatSsoRunnable for its activity.
 */
package com.velbeno.plugin.activity.login;

import java.util.TimerTask;

final class ShowLoginTask extends TimerTask {

	final WeChatSSOActivity activity;

	ShowLoginTask(WeChatSSOActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.runOnUiThread(new WeChatSsoRunnable(this));
	}
}

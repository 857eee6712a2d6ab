/*
 * Passes a follow click from a dialog to the manager's listener, calling follow() only when that
 * listener implements RedPacketManager.FollowHandler; a null or other listener makes the click do
 * nothing.
 */
package com.velbeno.plugin.redpacket;

final class LuckCallbackListener implements SnatchRedPacketSlowDialog.FollowClickListener {
	private final RedPacketManager owner;

	LuckCallbackListener(RedPacketManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick() {
		if (this.owner.listener instanceof RedPacketManager.FollowHandler) {
			((RedPacketManager.FollowHandler) this.owner.listener).follow();
		}
	}
}

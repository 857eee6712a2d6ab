/*
 * Opens the luck list for one packet from the slow-snatch dialog: it closes that dialog if the
 * manager holds one, asks the manager to show the luck dialog for the stored packet, notifies the
 * manager's listener if set, then logs a click.
 */
package com.velbeno.plugin.redpacket;

import android.view.View;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.model.RedPacket;

final class SeeLuckClickListener implements SnatchRedPacketSlowDialog.LuckClickListener {
	private final RedPacketManager owner;
	private final RedPacket packet;

	SeeLuckClickListener(RedPacketManager owner, RedPacket packet) {
		this.owner = owner;
		this.packet = packet;
	}

	@Override
	public final void onClick(View view) {
		if (this.owner.slowSnatchDialog != null) {
			this.owner.slowSnatchDialog.dismiss();
		}
		this.owner.showLuckDialog(this.packet);
		if (this.owner.listener != null) {
			this.owner.listener.onLuckShown();
		}
		// only log clicks that come from the button itself
		if (view != null) {
			ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
			elementPackage.name = "slow_grab_see_red_pack_luck";
			elementPackage.type = 1;
			ClientLogger.logClickEvent(1, elementPackage, null);
		}
	}
}

/*
 * Dialog button handler for the go-to-gift action: it marks the popup as shown and logs a click
 * event.
 */
package com.velbeno.plugin.treasurebox.presenter;

import android.content.DialogInterface;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.plugin.treasurebox.TreasureBoxLogUtils;

final class GoToGiftClickListener implements DialogInterface.OnClickListener {
	private final LiveTreasureBoxPresenter presenter;

	GoToGiftClickListener(LiveTreasureBoxPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// PopupDismissCallback checks this flag, so only after this click does closing the dialog
		// dismiss the popup and show the gift box again.
		presenter.popupShown = true;
		ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
		elementPackage.action = 30240;
		elementPackage.name = "CLICK_CHEST_GOTOGIFT";
		ClientLogger.logClickEvent(1, elementPackage, TreasureBoxLogUtils.buildLogPackage());
	}
}

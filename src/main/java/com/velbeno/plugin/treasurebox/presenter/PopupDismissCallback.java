/*
 * Dialog dismiss handler that removes the popup and shows the gift box again, but only after
 * GoToGiftClickListener has set popupShown.
 */
package com.velbeno.plugin.treasurebox.presenter;

import android.content.DialogInterface;

final class PopupDismissCallback implements DialogInterface.OnDismissListener {
	private final LiveTreasureBoxPresenter presenter;

	PopupDismissCallback(LiveTreasureBoxPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		LiveTreasureBoxPresenter presenter = this.presenter;
		if (presenter.popupShown) {
			presenter.dismissPopup();
			TreasureBoxCommonModel treasureState = presenter.treasureState;
			if (treasureState.callerContext != null) {
				if (treasureState.callerContext.giftBoxController != null) {
					treasureState.callerContext.giftBoxController.showGiftBox();
				}
			}
			// Clearing the flag makes later dismissals do nothing until the gift button sets it
			// again.
			presenter.popupShown = false;
		}
	}
}

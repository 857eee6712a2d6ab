/*
 * Runs when the popup is shown: it marks the treasure state ready and, if a caller context exists,
 * hides the comments and the floating controls.
 */
package com.velbeno.plugin.treasurebox.presenter;

import com.velbeno.widget.CommonPopupView;

final class PopupDismissListener implements CommonPopupView.OnShowListener {
	private final LiveTreasureBoxPresenter presenter;

	PopupDismissListener(LiveTreasureBoxPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onShow() {
		LiveTreasureBoxPresenter presenter = this.presenter;
		// ready is set even when callerContext is null; only the hiding steps depend on it.
		presenter.treasureState.ready = true;
		if (presenter.treasureState.callerContext != null) {
			if (presenter.getCommentsCallback() != null) {
				presenter.getCommentsCallback().onCommentsHidden();
			}
			if (presenter.treasureState.callerContext.floatElementsController != null) {
				presenter.treasureState.callerContext.floatElementsController.hideControls();
			}
		}
	}
}

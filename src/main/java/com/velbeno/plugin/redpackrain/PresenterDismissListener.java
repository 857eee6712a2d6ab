/*
 * Dismiss callback that sets the presenter's pendant visibility to 0 each time the dialog it is
 * attached to closes.
 */
package com.velbeno.plugin.redpackrain;

import android.content.DialogInterface;

final class PresenterDismissListener implements DialogInterface.OnDismissListener {
	private final LiveRedPackRainPresenter presenter;

	PresenterDismissListener(LiveRedPackRainPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		this.presenter.setPendantVisibility(0);
	}
}

package com.velbeno.plugin.redpackrain;

import android.view.View;

final class GrabResultDismissListener implements View.OnClickListener {
	private final LiveRedPackRainGrabResultDialog dialog;

	GrabResultDismissListener(LiveRedPackRainGrabResultDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Any click on the attached view closes the grab result dialog.
	 */
	@Override
	public final void onClick(View view) {
		this.dialog.dismiss();
	}
}

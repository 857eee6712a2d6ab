/*
 * Handles the login result for the description dialog. Only a RESULT_OK result with the current
 * user now logged in hides the login button and asks the manager for a grab token for the dialog's
 * room; any other result changes nothing.
 */
package com.velbeno.plugin.redpackrain;

import android.app.Activity;
import android.content.Intent;

import android.view.View;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.page.router.ActivityResultCallback;

final class LoginResultCallback implements ActivityResultCallback {
	private final LiveRedPackRainDescriptionDialog dialog;

	LoginResultCallback(LiveRedPackRainDescriptionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		LiveRedPackRainDescriptionDialog dialog = this.dialog;
		if (resultCode == Activity.RESULT_OK && GifshowApplication.currentUser.isLogined()) {
			dialog.mLoginBt.setVisibility(View.GONE);
			dialog.manager.fetchGrabToken(dialog.roomId);
		}

	}
}

/*
 * Handles the result of an account-binding screen for one AccountPlatform, choosing which toast to
 * show from the result code and the platform's login state afterwards.
 */
package com.velbeno.gifshow.util;

import android.app.Activity;
import android.content.Intent;

import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.account.platform.AccountPlatform;
import com.velbeno.page.router.ActivityResultCallback;

final class AccountBindResultHandler implements ActivityResultCallback {
	private final AccountPlatform accountManager;

	AccountBindResultHandler(AccountPlatform accountPlatform) {
		this.accountManager = accountPlatform;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		AccountPlatform platform = accountManager;
		if (resultCode == Activity.RESULT_CANCELED && data != null
				&& data.getSerializableExtra("exception") != null) {
			ToastUtil.info(GifshowApplication.getAppContext().getString(R.string.cancelled));
		}
		// Independent of the cancel check above, so a single result can show both the cancelled
		// and the bind-success toast.
		if (platform.isLogined()) {
			AppPreferences.markQqFriendsPermissionRequested();
			ToastUtil.notify(GifshowApplication.getAppContext().getString(R.string.bind_success));
		}
	}
}

/*
 * Runs blockUser on the helper after a login round trip: a RESULT_OK for the login request
 * triggers it directly, and any other result still triggers it as long as a user is logged in at
 * that moment.
 */
package com.velbeno.gifshow.detail;

import android.app.Activity;
import android.content.Intent;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.login.fragment.LoginDialogFragment;
import com.velbeno.page.router.ActivityResultCallback;

final class PhotoLoginResultRetry implements ActivityResultCallback {
    private final PhotoActionHelper presenter;

    PhotoLoginResultRetry(PhotoActionHelper photoActionHelper) {
        this.presenter = photoActionHelper;
    }

    @Override
    public final void onActivityResult(int requestCode, int i, Intent intent) {
        PhotoActionHelper photoActionHelper = this.presenter;
        if (requestCode == LoginDialogFragment.REQUEST_CODE_LOGIN && i == Activity.RESULT_OK) {
            photoActionHelper.blockUser();
        } else {
            if (GifshowApplication.currentUser.isLogined()) {
                photoActionHelper.blockUser();
            }
        }
    }
}

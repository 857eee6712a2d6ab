/*
 * Callback handed to the login flow; when the activity result arrives, it runs
 * PhotoActionHelper.report() again for the helper that created it.
 */
package com.velbeno.gifshow.detail;

import android.app.Activity;
import android.content.Intent;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.login.fragment.LoginDialogFragment;
import com.velbeno.page.router.ActivityResultCallback;

final class LoginResultCallback implements ActivityResultCallback {
    private final PhotoActionHelper owner;

    LoginResultCallback(PhotoActionHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(int request, int result, Intent intent) {
        PhotoActionHelper owner = this.owner;

        // Because && binds tighter than ||, this reads as (the login request returned RESULT_OK)
        // or (the user is already logged in); any other result does nothing.
        if (request == LoginDialogFragment.REQUEST_CODE_LOGIN && result == Activity.RESULT_OK
                || GifshowApplication.currentUser.isLogined()) {
            owner.report();
        }
    }
}

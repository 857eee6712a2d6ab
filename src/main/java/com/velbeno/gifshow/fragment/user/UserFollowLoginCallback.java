/*
 * Registered for the result of a login screen opened from a follow tap; requestCode, resultCode
 * and data are all ignored.
 */
package com.velbeno.gifshow.fragment.user;

import android.content.Intent;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.page.router.ActivityResultCallback;

/** Repeats the follow tap once the login it started has succeeded. */
final class UserFollowLoginCallback implements ActivityResultCallback {
    private final UserFollowPresenter presenter;

    UserFollowLoginCallback(UserFollowPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Success is read from the current user's login state, not from resultCode, so a cancelled
        // login leaves the follow undone.
        if (GifshowApplication.currentUser.isLogined()) {
            this.presenter.onFollowClick();
        }
    }
}

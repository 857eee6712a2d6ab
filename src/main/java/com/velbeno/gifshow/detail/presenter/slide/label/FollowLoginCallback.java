/*
 * A result handler for the login screen opened from the follow button; when that screen returns,
 * it follows the author only if a user is now logged in.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import android.content.Intent;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.page.router.ActivityResultCallback;

/** Follows the author once the login started by the follow button has succeeded. */
final class FollowLoginCallback implements ActivityResultCallback {
    private final SlidePlayBottomFollowPresenter presenter;

    FollowLoginCallback(SlidePlayBottomFollowPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The login state is read instead of requestCode or resultCode, so a cancelled or failed
        // login leaves the author unfollowed.
        if (GifshowApplication.currentUser.isLogined()) {
            this.presenter.follow();
        }
    }
}

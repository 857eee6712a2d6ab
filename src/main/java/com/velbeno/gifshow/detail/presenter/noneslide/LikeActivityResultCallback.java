/*
 * Activity-result callback for the like presenter that undoes the like once the login flow reports
 * success.
 */
package com.velbeno.gifshow.detail.presenter.noneslide;

import android.app.Activity;
import android.content.Intent;

import com.velbeno.gifshow.login.fragment.LoginDialogFragment;
import com.velbeno.page.router.ActivityResultCallback;

final class LikeActivityResultCallback implements ActivityResultCallback {
    private final LikePresenter likePresenter;

    LikeActivityResultCallback(LikePresenter likePresenter) {
        this.likePresenter = likePresenter;
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        LikePresenter presenter = this.likePresenter;
        // Unlikes only for request code 513 with RESULT_OK. Any other result leaves the like
        // in place.
        if (i == LoginDialogFragment.REQUEST_CODE_LOGIN && i2 == Activity.RESULT_OK) {
            // unlike is the same call the like click listener makes for a video that is already
            // liked.
            presenter.unlike();
        }
    }
}

/*
 * Completes a follow after login. The callback receives activity results and, only for the login
 * request, calls follow() again. That is the same call the follow button makes, so the follow
 * resumes without a second tap.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import android.app.Activity;
import android.content.Intent;

import com.velbeno.gifshow.login.fragment.LoginDialogFragment;
import com.velbeno.page.router.ActivityResultCallback;

final class FollowActivityResultListener implements ActivityResultCallback {
    private final FollowPresenter presenter;

    FollowActivityResultListener(FollowPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Refreshes only when request 513 returns RESULT_OK. Cancelled results and other
        // requests are ignored.
        if (requestCode == LoginDialogFragment.REQUEST_CODE_LOGIN && resultCode == Activity.RESULT_OK) {
            this.presenter.follow();
        }
    }
}

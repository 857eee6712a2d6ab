/*
 * Resumes a follow after the login screen returns. Whatever the result codes, it rechecks the
 * current user's login state. Only if the user is now logged in does it replay the follow click on
 * the same view.
 */
package com.velbeno.plugin.live.mvps.followuser;

import android.content.Intent;
import android.view.View;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.page.router.ActivityResultCallback;

final class FollowLoginCallback implements ActivityResultCallback {
    private final LiveAudienceFollowUserPresenter presenter;
    private final View view;

    FollowLoginCallback(LiveAudienceFollowUserPresenter presenter, View view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(GifshowApplication.currentUser.isLogined()){
            presenter.onFollowButtonClick(view);
        }
    }
}

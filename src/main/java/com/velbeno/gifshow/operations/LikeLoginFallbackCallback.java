/*
 * Activity-result callback that PhotoLikeOperation.like registers when a logged-out user likes a
 * photo and the previous page is not a profile activity (login source 18). When the activity
 * returns, it calls like again with the same activity and flag, so the like resumes after login
 * without a second tap.
 */
package com.velbeno.gifshow.operations;

import android.app.Activity;
import android.content.Intent;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.login.fragment.LoginDialogFragment;
import com.velbeno.page.router.ActivityResultCallback;

final class LikeLoginFallbackCallback implements ActivityResultCallback {

    private final PhotoLikeOperation operation;

    private final GifshowActivity activity;

    private final boolean flag;

    LikeLoginFallbackCallback(PhotoLikeOperation photoLikeOperation, GifshowActivity gifshowActivity, boolean flag) {
        this.operation = photoLikeOperation;
        this.activity = gifshowActivity;
        this.flag = flag;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Retry the like once login succeeded or the user is logged in anyway.
        if ((requestCode == LoginDialogFragment.REQUEST_CODE_LOGIN && resultCode == Activity.RESULT_OK) || GifshowApplication.currentUser.isLogined()) {
            // like repeats its own login check, so a retry made while still logged out starts
            // login again. If neither condition holds, the like is dropped.
            this.operation.like(this.activity, this.flag);
        }
    }
}

/*
 * Activity-result callback that PhotoLikeOperation.like registers when a logged-out user likes a
 * photo and the previous page is a profile activity (login source 27). Its retry behaviour matches
 * LikeLoginFallbackCallback; only the source code sent to login differs.
 */
package com.velbeno.gifshow.operations;

import android.app.Activity;
import android.content.Intent;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.login.fragment.LoginDialogFragment;
import com.velbeno.page.router.ActivityResultCallback;

final class LikeLoginResultCallback implements ActivityResultCallback {

    private final PhotoLikeOperation operation;

    private final GifshowActivity activity;

    private final boolean flag;

    LikeLoginResultCallback(PhotoLikeOperation photoLikeOperation, GifshowActivity gifshowActivity, boolean flag) {
        this.operation = photoLikeOperation;
        this.activity = gifshowActivity;
        this.flag = flag;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        PhotoLikeOperation photoLikeOperation = this.operation;
        GifshowActivity gifshowActivity = this.activity;
        boolean flag = this.flag;
        // Retry the like once login succeeded or the user is logged in anyway.
        if ((requestCode == LoginDialogFragment.REQUEST_CODE_LOGIN && resultCode == Activity.RESULT_OK) || GifshowApplication.currentUser.isLogined()) {
            // Example: the request code matches and the result is RESULT_OK, but currentUser still
            // reports logged out. Then like starts login again rather than sending the request,
            // because it checks login first.
            photoLikeOperation.like(gifshowActivity, flag);
        }
    }
}

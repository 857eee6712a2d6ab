package com.velbeno.gifshow.profile.activity;

import android.app.Activity;
import android.content.Intent;

import com.velbeno.page.router.ActivityResultCallback;

/**
 * Result of the login flow started by MyProfileActivity. On success the page continues through
 * replaceFragment; otherwise it closes.
 */
final class LoginResultListener implements ActivityResultCallback {

    private final MyProfileActivity activity;

    LoginResultListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        MyProfileActivity activity = this.activity;
        if (resultCode == Activity.RESULT_OK) {
            activity.replaceFragment();
        } else {
            activity.finish();
        }
    }
}

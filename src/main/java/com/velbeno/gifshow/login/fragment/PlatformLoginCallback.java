package com.velbeno.gifshow.login.fragment;

import android.content.Intent;

import com.velbeno.page.router.ActivityResultCallback;

/**
 * The result of the partner app's login screen opened from the login dialog: handed to the dialog,
 * which closes on any answer but a cancel and records the login on RESULT_OK.
 */
final class PlatformLoginCallback implements ActivityResultCallback {
    private final LoginDialogFragment dialog;

    PlatformLoginCallback(LoginDialogFragment loginDialogFragment) {
        this.dialog = loginDialogFragment;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        dialog.onResult(resultCode);
    }
}

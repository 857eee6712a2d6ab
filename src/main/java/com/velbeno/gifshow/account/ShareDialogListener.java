/*
 * Activity result callback that reopens the share dialog in the stored style, with the stored
 * helper, activity and listener, once the user is logged in.
 */
package com.velbeno.gifshow.account;

import android.content.Intent;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.page.router.ActivityResultCallback;

final class ShareDialogListener implements ActivityResultCallback {
    private final KwaiShareHelper kwaiShareHelper;
    private final KwaiShareHelper.ShareDialogStyle shareDialogStyle;
    private final GifshowActivity activity;
    private final ShareListener callbackListener;

    ShareDialogListener(KwaiShareHelper kwaiShareHelper, KwaiShareHelper.ShareDialogStyle shareDialogStyle, GifshowActivity activity, ShareListener callbackListener) {
        this.kwaiShareHelper = kwaiShareHelper;
        this.shareDialogStyle = shareDialogStyle;
        this.activity = activity;
        this.callbackListener = callbackListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Show the share dialog only once the user has logged in
        if (GifshowApplication.currentUser.isLogined()) {
            shareDialogStyle.showShareDialog(kwaiShareHelper, activity, callbackListener);
        }
    }
}

/*
 * Runs when the platform login screen returns. Only if the platform now reports a login does it
 * open the platform friends page for the stored friend source from the current activity. The
 * outcome is read from isLogined alone, so the request code, result code and intent play no part.
 */
package com.velbeno.plugin.search.pagelist;

import android.content.Intent;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.PlatformFriendsActivity;
import com.velbeno.gifshow.account.platform.AccountPlatform;
import com.velbeno.gifshow.model.config.FriendSource;
import com.velbeno.page.router.ActivityResultCallback;

final class FriendLoginCallback implements ActivityResultCallback {
    private final AccountPlatform accountPlatform;
    private final FriendSource friendSource;

    FriendLoginCallback(AccountPlatform accountPlatform, FriendSource friendSource) {
        this.accountPlatform = accountPlatform;
        this.friendSource = friendSource;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        AccountPlatform platform = this.accountPlatform;
        FriendSource source = this.friendSource;
        if (platform.isLogined()) {
            PlatformFriendsActivity.start(GifshowApplication.getCurrentActivity(), source);
        }
    }
}

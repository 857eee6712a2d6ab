/*
 * Runs when the login screen launched for a tab returns. Whatever the request or result code, it
 * forwards the tab position to the adapter's listener only if a user is now logged in.
 */
package com.velbeno.gifshow.homepage;

import android.content.Intent;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.page.router.ActivityResultCallback;

final class LoginResultListener implements ActivityResultCallback {
    private final HomeTabAdapter tabAdapter;
    private final int position;

    LoginResultListener(HomeTabAdapter tabAdapter, int position) {
        this.tabAdapter = tabAdapter;
        this.position = position;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent result) {
        if (GifshowApplication.currentUser.isLogined()) {
            tabAdapter.tabClickListener.onClick(position);
        }
    }
}

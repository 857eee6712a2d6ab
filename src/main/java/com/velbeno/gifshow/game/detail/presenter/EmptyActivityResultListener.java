/*
 * A shared, stateless activity-result callback whose handler does nothing. It is passed to
 * startForResult wherever the returned result is not needed.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.content.Intent;

import com.velbeno.page.router.ActivityResultCallback;

final class EmptyActivityResultListener implements ActivityResultCallback {
    static final ActivityResultCallback INSTANCE = new EmptyActivityResultListener();

    private EmptyActivityResultListener() {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

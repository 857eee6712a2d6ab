/*
 * A shared ActivityResultCallback that does nothing with any result; the private constructor makes
 * INSTANCE the only instance.
 */
package com.velbeno.gifshow.detail.comment.presenter;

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

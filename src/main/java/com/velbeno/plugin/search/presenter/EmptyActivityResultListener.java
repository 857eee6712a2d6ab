/*
 * Supplies one shared ActivityResultCallback that ignores every result, for callers that must pass
 * a callback but need no reaction.
 */
package com.velbeno.plugin.search.presenter;

import android.content.Intent;

import com.velbeno.page.router.ActivityResultCallback;

final class EmptyActivityResultListener implements ActivityResultCallback {
    static final ActivityResultCallback INSTANCE = new EmptyActivityResultListener();

    /**
     * Private so INSTANCE stays the only instance.
     */
    private EmptyActivityResultListener() {
    }

    @Override // com.velbeno.page.router.ActivityResultCallback
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

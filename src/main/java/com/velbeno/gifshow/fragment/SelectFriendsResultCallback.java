/*
 * Hands the friend-selection screen's result to the editor, along with the AtFriendsHelper this
 * callback was built with; requestCode is ignored, so any result routed here reaches the editor.
 */
package com.velbeno.gifshow.fragment;

import android.content.Intent;

import com.velbeno.gifshow.account.AtFriendsHelper;
import com.velbeno.page.router.ActivityResultCallback;

final class SelectFriendsResultCallback implements ActivityResultCallback {
    private final FloatEditorFragment editor;
    private final AtFriendsHelper helper;

    SelectFriendsResultCallback(FloatEditorFragment editor, AtFriendsHelper helper) {
        this.editor = editor;
        this.helper = helper;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        editor.onSelectFriendsResult(helper, resultCode, data);
    }
}

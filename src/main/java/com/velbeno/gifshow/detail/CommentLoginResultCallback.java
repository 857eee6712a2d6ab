/*
 * Passes the result of the login started from CommentEditorListener.onEntry back to that listener
 * along with the editor entry waiting to be sent; handleFriendsResult sends it only for request
 * 513 with a -1 result.
 */
package com.velbeno.gifshow.detail;

import android.content.Intent;

import com.velbeno.gifshow.fragment.FloatEditorFragment;
import com.velbeno.page.router.ActivityResultCallback;

final class CommentLoginResultCallback implements ActivityResultCallback {
    private final PhotoCommentController.CommentEditorListener listener;
    private final FloatEditorFragment.EntryResult commentEvent;

    CommentLoginResultCallback(PhotoCommentController.CommentEditorListener listener, FloatEditorFragment.EntryResult entryResult) {
        this.listener = listener;
        this.commentEvent = entryResult;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.listener.handleFriendsResult(this.commentEvent, requestCode, resultCode);
    }
}

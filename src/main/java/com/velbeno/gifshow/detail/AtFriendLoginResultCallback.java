/*
 * Reopens the comment editor once a login begun from the editor's at-friend prompt comes back
 * successful. AtFriendLoginTask creates it with the editor state captured when login started, and
 * it hands that same draft text, emoji-first flag, dismiss listener and text limit back to
 * PhotoCommentController.showEditor.
 */
package com.velbeno.gifshow.detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.velbeno.gifshow.login.fragment.LoginDialogFragment;
import com.velbeno.page.router.ActivityResultCallback;
import com.velbeno.utility.ThreadUtils;

final class AtFriendLoginResultCallback implements ActivityResultCallback {
    private final PhotoCommentController controller;
    private final DialogInterface.OnDismissListener dismissListener;
    private final boolean showEmojiFirst;
    private final int textLimit;
    private final String text;

    AtFriendLoginResultCallback(PhotoCommentController controller, String str, boolean z, DialogInterface.OnDismissListener onDismissListener, int i) {
        this.controller = controller;
        this.text = str;
        this.showEmojiFirst = z;
        this.dismissListener = onDismissListener;
        this.textLimit = i;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        final String commentContent = this.text;
        final boolean showEmojiDirectly = this.showEmojiFirst;
        final DialogInterface.OnDismissListener onDismiss = this.dismissListener;
        // Any request code other than 513, or any result other than Activity.RESULT_OK,
        // leaves the editor closed.
        if (requestCode == LoginDialogFragment.REQUEST_CODE_LOGIN && resultCode == Activity.RESULT_OK) {
            // The reopen is posted with a zero delay, so it runs on a later turn instead of inside
            // the result dispatch itself.
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // A finishing activity gets no editor; the cast requires controller.context to
                    // be a PhotoDetailActivity.
                    if (!((PhotoDetailActivity) controller.context).isFinishing()) {
                        controller.showEditor(commentContent, showEmojiDirectly, onDismiss, textLimit);
                    }
                }
            }, 0L);
        }
    }
}

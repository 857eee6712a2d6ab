/*
 * Runs when the comment editor asks for a login from its at-friend action: it starts the login
 * with the photo's full source, the string "photo_comment", request type 10 and the at-friend
 * prompt, and attaches an AtFriendLoginResultCallback holding the same editor state so the editor
 * reopens after a successful login.
 */
package com.velbeno.gifshow.detail;

import android.content.DialogInterface;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;

final class AtFriendLoginTask implements Runnable {
    private final PhotoCommentController controller;
    private final DialogInterface.OnDismissListener dismissListener;
    private final boolean showEmojiFirst;
    private final int textLimit;
    private final String text;

    AtFriendLoginTask(PhotoCommentController controller, String str, boolean z, DialogInterface.OnDismissListener onDismissListener, int i) {
        this.controller = controller;
        this.text = str;
        this.showEmojiFirst = z;
        this.dismissListener = onDismissListener;
        this.textLimit = i;
    }

    @Override
    public final void run() {
        String commentContent = this.text;
        boolean showEmojiDirectly = this.showEmojiFirst;
        DialogInterface.OnDismissListener onDismiss = this.dismissListener;
        // The prompt comes from the login_prompt_at string resource, read through the application
        // context.
        String string = GifshowApplication.getAppContext().getString(R.string.login_prompt_at);
        String fullSource = controller.photo.getFullSource();
        // controller.context must be a PhotoDetailActivity, or this cast throws.
        GifshowApplication.currentUser.loginWithPhotoInfo(fullSource, "photo_comment", controller.photo, 10, string, (PhotoDetailActivity) controller.context, new AtFriendLoginResultCallback(controller, commentContent, showEmojiDirectly, onDismiss, textLimit));
    }
}

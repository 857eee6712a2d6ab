package com.velbeno.gifshow.detail;

import android.content.DialogInterface;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;

/**
 * Runs as the editor's onLoginRequired. It keeps the editor's arguments so
 * AtFriendLoginResultCallback can reopen the editor with the same draft, emoji setting, dismiss
 * listener and limit.
 */
final class AtFriendLoginTask implements Runnable {
    private final PhotoCommentController controller;
    private final DialogInterface.OnDismissListener dismissListener;
    private final boolean showEmojiFirst;
    private final int textLimit;
    private final String text;

    AtFriendLoginTask(PhotoCommentController controller2, String str, boolean z, DialogInterface.OnDismissListener onDismissListener, int i) {
        this.controller = controller2;
        this.text = str;
        this.showEmojiFirst = z;
        this.dismissListener = onDismissListener;
        this.textLimit = i;
    }

    @Override
    public final void run() {
        PhotoCommentController controller2 = this.controller;
        String commentContent = this.text;
        boolean showEmojiDirectly = this.showEmojiFirst;
        DialogInterface.OnDismissListener onDismiss = this.dismissListener;
        int textLimit2 = this.textLimit;
        String string = GifshowApplication.getAppContext().getString(R.string.login_prompt_at);
        String fullSource = controller2.photo.getFullSource();
        // controller2.context must be a PhotoDetailActivity, or this cast throws.
        GifshowApplication.currentUser.loginWithPhotoInfo(fullSource, "photo_comment", controller2.photo, 10, string, (PhotoDetailActivity) controller2.context, new AtFriendLoginResultCallback(controller2, commentContent, showEmojiDirectly, onDismiss, textLimit2));
    }
}

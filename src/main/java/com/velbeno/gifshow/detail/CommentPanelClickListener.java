package com.velbeno.gifshow.detail;

import android.view.View;

/**
 * Set as the editor's atClickListener. It logs only when a comment presenter exists, since
 * getCommentPanel returns null otherwise.
 */
final class CommentPanelClickListener implements View.OnClickListener {
    private final PhotoCommentController controller;

    CommentPanelClickListener(PhotoCommentController controller2) {
        this.controller = controller2;
    }

    @Override
    public final void onClick(View view) {
        PhotoCommentController controller2 = this.controller;
        if (controller2.getCommentPanel() != null) {
            controller2.getCommentPanel().logClickAt();
        }
    }
}

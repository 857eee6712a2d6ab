/*
 * Installed as the floating editor's at-button listener; a click is logged through the comment
 * panel's logger when a comment presenter exists, and otherwise ignored.
 */
package com.velbeno.gifshow.detail;

import android.view.View;

final class CommentPanelClickListener implements View.OnClickListener {
    private final PhotoCommentController controller;

    CommentPanelClickListener(PhotoCommentController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        if (controller.getCommentPanel() != null) {
            controller.getCommentPanel().logClickAt();
        }
    }
}

/*
 * Relays comment bubbles from the audience controller to each non-null listener in the presenter's
 * messageListeners. Null bubbles are dropped, and so is every bubble while the live lock-screen
 * toggle is selected. The class holds only the presenter, whose shared list and caller context it
 * reads.
 */
package com.velbeno.plugin.live.mvps.comments;

import com.velbeno.plugin.live.controller.AudienceController;
import com.velbeno.plugin.live.widget.LiveCommentBubble;

final class CommentWidgetListener implements AudienceController.ControllerListener {
    private final LiveAudienceCommentsPresenter presenter;

    CommentWidgetListener(LiveAudienceCommentsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onCommentBubble(LiveCommentBubble bubble) {
        if (!presenter.callerContext.floatElementsController.mLiveLockScreen.isSelected() && bubble != null) {
            for (AudienceController.ControllerListener listener : presenter.messageListeners) {
                if (listener != null) {
                    listener.onCommentBubble(bubble);
                }
            }
        }
    }
}
